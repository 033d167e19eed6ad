/*
 * Builds landmark groups from BeautyActivity's static landmarkPoints and faceCoords, so the hub
 * must have filled those before this screen starts. A MakeupView wraps the decoded picture. Each
 * MakeupTask subclass paints one region into it on a background thread, using colorIndex and
 * intensity as they are at that moment, then invalidates it on the main thread. makeupType picks
 * both the palette and the colour array that colorIndex indexes.
 */
package org.beltavex.accessories.accessories;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.beauty.editor.MakeupView;
import app.beauty.editor.RecyclerItemClickListener;
import app.core.util.ImageDecoder;
import app.face.FaceRegions;
import app.face.LandmarkPoint;
import app.kit.PaletteAdapter;
import app.ui.LipsProgressListener;
import app.ui.LipsSeekBarListener;
import app.ui.SaveResultClickListener;

import java.util.ArrayList;
import java.util.List;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Lip colour, blush or foundation, after the "isBlushChecked" extra, on the face the hub found. A
 * swatch tap or the slider's release redraws; Done returns the picture with resultCode.
 */
public class BeautyLipsActivity extends AppCompatActivity {
    /**
     * Index into the colour array of the current type; it must stay below that array's length,
     * because the tasks index the array directly.
     */
    public int colorIndex = 0;
    public BeautyActivity.MakeupType makeupType;
    /**
     * Percent of the full colour, set by the slider (0 to 100).
     */
    public int intensity = 50;
    public MakeupView makeupView;
    /**
     * The hub takes the returned picture only when this equals its lipRequestCode, 200.
     */
    public int resultCode = 200;
    /**
     * Lips, left cheek, right cheek and face outline, as the hub names them, and the eyes. They
     * stay empty when the hub found no face, and then nothing is painted.
     */
    public List<LandmarkPoint> lipPoints = new ArrayList<>();
    public List<LandmarkPoint> leftCheekPoints = new ArrayList<>();
    public List<LandmarkPoint> rightCheekPoints = new ArrayList<>();
    public List<LandmarkPoint> outlinePoints = new ArrayList<>();
    public List<LandmarkPoint> leftEyePoints = new ArrayList<>();
    public List<LandmarkPoint> rightEyePoints = new ArrayList<>();
    public Bitmap sourceBitmap;
    public LinearLayout bitmapLayout;
    public RecyclerView colorRecycler;
    public SeekBar intensitySeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_lips);
        Preference.AdHelper.loadBanner(this, (RelativeLayout) findViewById(R.id.ll_banner));
        // A missing extra leaves makeupType null, which getColors treats as lips.
        makeupType = (BeautyActivity.MakeupType) getIntent().getSerializableExtra("isBlushChecked");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Loaded at screen width as the hub does, so the landmarks it found fit this picture.
        sourceBitmap = new ImageDecoder().decode(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
        // If a getter throws partway through, the groups assigned before it keep their points and
        // the rest stay empty.
        try {
            FaceRegions faceRegions = new FaceRegions(BeautyActivity.landmarkPoints, BeautyActivity.faceCoords);
            lipPoints = faceRegions.getLipPoints();
            leftCheekPoints = faceRegions.getLeftCheekPoints();
            rightCheekPoints = faceRegions.getRightCheekPoints();
            outlinePoints = faceRegions.getOutlinePoints();
            // In the 68-point layout, indices 36 to 41 and 42 to 47 are the six points around each
            // eye, which foundation leaves out.
            leftEyePoints = faceRegions.pick(36, 37, 38, 39, 40, 41);
            rightEyePoints = faceRegions.pick(42, 43, 44, 45, 46, 47);
        } catch (Exception e) {
            // The groups need all 68 points; the hub has already said it found no face.
            Toast.makeText(this, "Could not find face...", Toast.LENGTH_SHORT).show();
        }
        bitmapLayout = findViewById(R.id.linLipsBitmap);
        makeupView = new MakeupView(this, sourceBitmap);
        bitmapLayout.addView(makeupView);

        colorRecycler = findViewById(R.id.lipsRecycleView);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Passing true draws lip-style swatches for every makeup type, blush and foundation
        // included.
        colorRecycler.setAdapter(new PaletteAdapter(getColors(), true));
        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new LipsProgressListener(this)));

        intensitySeekBar = findViewById(R.id.lipsSeekBar);
        intensitySeekBar.setMax(100);
        // setMax comes before setProgress, so the starting value of 50 is read against a 0 to 100
        // range.
        intensitySeekBar.setProgress(intensity);
        // The listener is attached after the initial progress is set, so that first setProgress
        // fires no callback and starts no redraw.
        intensitySeekBar.setOnSeekBarChangeListener(new LipsSeekBarListener(this));

        findViewById(R.id.iv_done).setOnClickListener(new SaveResultClickListener(this));
        // Routes the back icon through onBackPressed, so it behaves the same as the system Back
        // key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // The swatches of the current makeup type.
    public int[] getColors() {
        // The constant comes first, so a null makeupType gives false instead of throwing; any type
        // other than BLUSH or FOUNDATION gets lip colours.
        if (BeautyActivity.MakeupType.BLUSH.equals(makeupType)) {
            return MakeupView.blushColors;
        } else if (BeautyActivity.MakeupType.FOUNDATION.equals(makeupType)) {
            return MakeupView.foundationColors;
        }
        return MakeupView.lipColors;
    }

    /** Redraws the makeup view off the main thread, then shows it. */
    public abstract class MakeupTask extends AsyncTask<Void, Void, Void> {
        public MakeupView view;

        public MakeupTask(MakeupView view) {
            this.view = view;
        }

        @Override
        public void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, where invalidate must be called; the view
            // then draws what doInBackground painted.
            this.view.invalidate();
        }
    }

    public class LipColorTask extends MakeupTask {

        public LipColorTask(MakeupView view) {
            super(view);
        }

        @Override
        public Void doInBackground(Void... params) {
            // A slight blur softens the lip line.
            this.view.paintAreas(MakeupView.lipColors[colorIndex], intensity, 0.03f, lipPoints);
            return null;
        }
    }

    public class BlushTask extends MakeupTask {

        public BlushTask(MakeupView view) {
            super(view);
        }

        @Override
        public Void doInBackground(Void... params) {
            // A wide blur makes each cheek a soft patch rather than a shape.
            this.view.paintAreas(MakeupView.blushColors[colorIndex], intensity, 0.25f, leftCheekPoints, rightCheekPoints);
            return null;
        }
    }

    public class FoundationTask extends MakeupTask {

        public FoundationTask(MakeupView view) {
            super(view);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The face outline without the eyes and the lips.
            this.view.evenArea(MakeupView.foundationColors[colorIndex], intensity, outlinePoints, leftEyePoints,
                    rightEyePoints, lipPoints);
            return null;
        }
    }
}
