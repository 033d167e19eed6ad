/*
 * Retouches the eyes in one photo. It decodes the image named by the "imagePath" extra to screen
 * width and places it in an EyeEditView. PrepareTask reads face landmarks and face rectangles from
 * static fields on BeautyActivity and builds per-eye paths, rectangles and scratch bitmaps on that
 * view. There are four tools: colour lens, enlarge, brighten and dark-circle removal. Tapping a
 * tool sets mode, resets the seek bar to 15 and starts that tool's background task; releasing the
 * seek bar runs the task for the current mode again. Each task redraws originalBitmap into the
 * view's result canvas, applies its effect at the current progress, and refreshes the view on the
 * UI thread.
 */
package org.beltavex.accessories.accessories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.beauty.common.ads.listener.AdCloseListener;
import app.ui.EyesNotFoundRunnable;
import app.ui.EyesProgressListener;
import app.core.util.ImageDecoder;
import app.kit.PaletteAdapter;
import app.beauty.editor.EyeEditView;
import app.beauty.editor.EyeEffects;
import app.beauty.editor.EyeLandmarks;
import app.face.LandmarkPoint;
import app.beauty.editor.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * The activity is the click listener for the tool, close and done buttons, and the touch listener
 * for the compare button. All state lives in public fields shared with the inner task classes.
 */
public class BeautyEyesActivity extends AppCompatActivity implements OnClickListener, OnTouchListener {

    public static Toast toast;
    public LinearLayout bottomLayout;
    public LinearLayout bottomMainLayout;
    public LinearLayout bitmapLayout;
    public LinearLayout doneLayout;
    public LinearLayout seekBarLayout;
    public LinearLayout recyclerLayout;
    /**
     * Index into EyeEffects.eyeColors that EyeColorTask tints the lens with; the colour tool sets
     * it to 5 when opened.
     */
    public int colorIndex = 0;
    public LinearLayout closeLayout;
    public LinearLayout colorLayout;

    public ImageView colorImage;
    public LinearLayout largeLayout;

    public ImageView largeImage;

    public LinearLayout brightLayout;

    public ImageView brightImage;
    public LinearLayout darkCircleLayout;

    public ImageView darkCircleImage;

    public ImageView compareImage;
    public ImageView doneImage;

    public TextView colorText;
    public TextView largeText;
    public TextView brightText;
    public TextView darkCircleText;

    public TextView titleText;
    public SeekBar eyeSeekBar;

    public EyeEditView eyeView;
    /**
     * Landmarks copied by reference from BeautyActivity.landmarkPoints in PrepareTask, replacing
     * this empty list.
     */
    public List<LandmarkPoint> facePoints = new ArrayList<>();
    public Bitmap sourceBitmap;
    /**
     * Four ints (left, top, right, bottom) for the largest detected face, clamped to the bitmap;
     * filled in PrepareTask.
     */
    public int[] faceBox;

    /**
     * Set once PrepareTask has finished on the UI thread.
     */
    public boolean dataReady;

    /**
     * Selects the tool the seek bar drives: 0 none, 1 colour, 2 enlarge, 3 brighten, 4 dark
     * circles.
     */
    public int mode = 0;

    /**
     * Set when PrepareTask starts.
     */
    public boolean loading;

    public Animation upperAnim;
    public RecyclerView eyeRecycler;
    public Animation fromRightAnim;
    public String savedPath;
    public boolean changed;
    public int noTitleFeature = Window.FEATURE_NO_TITLE;
    /**
     * Result code passed to setResult together with the saved file's URI.
     */
    public int resultCode = 100;
    /**
     * Used as a divisor when widening the face rectangle upward and when centring the lens, and as
     * a multiplier on strength for brightening, so changing it affects all three.
     */
    public int radiusDivisor = 2;
    /**
     * Multiplier from seek bar progress to paint alpha for the lens overlay: 15 gives 75 and the
     * maximum 35 gives 175, both within 0 to 255.
     */
    public int intensity = 5;
    public Context activityContext = this;
    public Context context;

    /**
     * Latest seek bar position; every task reads this when it runs, not when it is created.
     */
    public int progress = 23;
    /**
     * Upper bound of the seek bar, set again each time a tool closes or the result is saved.
     */
    public int maxProgress = 35;

    /**
     * Builds the screen, decodes the photo, attaches the edit view and starts preparation. The
     * bitmap must exist before its size sets the layout, and the view must exist before
     * PrepareTask fills in its eye data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before setContentView.
        requestWindowFeature(noTitleFeature);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_eyes);
        // Loads a banner ad into the ll_banner container.
        Preference.AdHelper.loadBanner(BeautyEyesActivity.this, (RelativeLayout) findViewById(R.id.ll_banner));
        getWindowManager();
        context = this;
        getIntent().getStringExtra("imagePath");

        bitmapLayout = (LinearLayout) findViewById(R.id.linEyeBitmap);

        colorLayout = (LinearLayout) findViewById(R.id.linEyeColor);
        colorLayout.setOnClickListener(this);

        largeLayout = (LinearLayout) findViewById(R.id.linEyeLarge);
        largeLayout.setOnClickListener(this);

        brightLayout = (LinearLayout) findViewById(R.id.linEyeBright);
        brightLayout.setOnClickListener(this);

        darkCircleLayout = (LinearLayout) findViewById(R.id.linEyeDarkCircle);
        darkCircleLayout.setOnClickListener(this);

        compareImage = findViewById(R.id.imgEyeCompare);
        compareImage.setOnTouchListener(this);

        doneLayout = (LinearLayout) findViewById(R.id.linIbDone);
        doneImage = findViewById(R.id.iv_done);
        closeLayout = (LinearLayout) findViewById(R.id.linIbClose);
        doneLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        doneImage.setOnClickListener(this);
        colorImage = findViewById(R.id.imgEyeColor);
        largeImage = findViewById(R.id.imgEyeLarge);
        brightImage = findViewById(R.id.imgEyeBright);
        darkCircleImage = findViewById(R.id.imgEyeDarkCircle);
        colorText = (TextView) findViewById(R.id.txtEyeColor);
        largeText = (TextView) findViewById(R.id.txtEyeLarge);
        brightText = (TextView) findViewById(R.id.txtEyeBright);
        titleText = findViewById(R.id.title_text);
        darkCircleText = (TextView) findViewById(R.id.txtEyeDarkCircle);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_slide_downs);
        upperAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_upper_anim);
        fromRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.act_from_right);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Decodes the photo scaled to the display width; this bitmap is both the displayed image
        // and the untouched reference the compare button shows on the main menu.
        sourceBitmap = new ImageDecoder().decode(getIntent().getStringExtra("imagePath"), metrics.widthPixels);
        // The bitmap container is sized exactly to the bitmap and centred, so view coordinates
        // match bitmap pixels, which the landmark and rectangle maths relies on.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bitmapLayout.setLayoutParams(layoutParams);

        eyeRecycler = findViewById(R.id.eyeRecycleView);
        eyeRecycler.setHasFixedSize(true);
        // The colour swatches scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL, false);
        eyeRecycler.setLayoutManager(linearLayoutManager);

        // Palette adapter over the same colour table that EyeColorTask indexes with colorIndex.
        PaletteAdapter adapter = new PaletteAdapter(EyeEffects.eyeColors, false);
        eyeRecycler.setAdapter(adapter);
        // Taps on swatches are routed through RecyclerItemClickListener to an EyesProgressListener
        // built with this activity.
        eyeRecycler.addOnItemTouchListener(new RecyclerItemClickListener(activityContext, new EyesProgressListener(this)));
        // The view is created from sourceBitmap; its originalBitmap and result canvas are used by
        // all the tasks below.
        eyeView = new EyeEditView(this, this.sourceBitmap);
        this.bitmapLayout.addView(this.eyeView);
        // execute runs on AsyncTask's serial executor, while the effect tasks below use the thread
        // pool executor.
        new PrepareTask(this.eyeView, false).execute(new Void[0]);
        eyeSeekBar = findViewById(R.id.eyeSeekBar);
        seekBarLayout = findViewById(R.id.linEyeSeekbar);
        recyclerLayout = findViewById(R.id.linEyeRecycleView);
        bottomLayout = findViewById(R.id.linEyeBottom);
        bottomMainLayout = findViewById(R.id.linEyeBottomMain);
        // Seek range is 0 to 35, starting at 23 until a tool resets it to 15.
        this.eyeSeekBar.setMax(maxProgress);
        this.eyeSeekBar.setProgress(progress);
        eyeSeekBar.setOnSeekBarChangeListener(new SeekBarListener());

        // The back arrow behaves like the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Records the seek position while dragging but applies the effect only when the finger is
     * lifted, so each drag starts at most one task.
     */
    public class SeekBarListener implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only stores the value; no redraw happens here.
            BeautyEyesActivity.this.progress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // With mode 0 (no tool opened yet) nothing runs. Each branch creates a fresh task
            // because an AsyncTask instance can be executed only once.
            if (mode == 1) {
                new EyeColorTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else if (mode == 2) {
                new LargeEyeTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else if (mode == 3) {
                new BrightEyeTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else if (mode == 4) {
                new DarkCircleTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    /**
     * One-shot preparation. In the background it picks the face and eye landmarks; on the UI
     * thread it builds the paths, lens rectangles, mask pixels and scratch bitmaps the effect
     * tasks need. Each stage is guarded by a flag on the view so it runs only once per view.
     */
    @SuppressLint("StaticFieldLeak")
    public class PrepareTask extends AsyncTask<Void, Void, Boolean> {
        public EyeEditView view;
        public BeautyEyesActivity activity = BeautyEyesActivity.this;

        public PrepareTask(EyeEditView view, boolean isStrictDetection) {
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            BeautyEyesActivity.this.loading = true;
        }

        @Override
        public Boolean doInBackground(Void... arg0) {
            try {
                // Reads the landmark list and the flat face-coordinate array from BeautyActivity's
                // static fields; both must already be set. If either is null, the exception is
                // caught below.
                BeautyEyesActivity.this.facePoints = BeautyActivity.landmarkPoints;
                // Faces are packed as groups of four ints (left, top, right, bottom), so the face
                // count is length / 4.
                int[] facesRect = BeautyActivity.faceCoords;
                BeautyEyesActivity.this.faceBox = new int[4];
                int maxArea = 0;
                // keep the face with the largest area
                for (int i = 0; i < facesRect.length / 4; i++) {
                    // For example, the group 10, 20, 110, 140 gives w = 100 and h = 120, an area
                    // of 12000, which replaces the kept face only if it is strictly larger than
                    // every earlier one. With equal areas, the first face wins.
                    int w = facesRect[(i * 4) + 2] - facesRect[i * 4];
                    int h = facesRect[(i * 4) + 3] - facesRect[(i * 4) + 1];
                    if (w * h > maxArea) {
                        // Left and top are clamped to at least 0, and right and bottom to the
                        // bitmap size, so the box stays inside the image.
                        BeautyEyesActivity.this.faceBox[0] = Math.max(0, facesRect[i * 4]);
                        BeautyEyesActivity.this.faceBox[1] = Math.max(0, facesRect[(i * 4) + 1]);
                        BeautyEyesActivity.this.faceBox[2] = Math.min(facesRect[(i * 4) + 2], BeautyEyesActivity.this.sourceBitmap.getWidth());
                        BeautyEyesActivity.this.faceBox[3] = Math.min(facesRect[(i * 4) + 3], BeautyEyesActivity.this.sourceBitmap.getHeight());
                        maxArea = w * h;
                    }
                }
                // The eye point lists are appended to, not replaced, so they must be empty before
                // this runs.
                this.view.eyeLandmarks = new EyeLandmarks(BeautyEyesActivity.this.facePoints, BeautyEyesActivity.this.faceBox);
                this.view.leftEyePoints.addAll(this.view.eyeLandmarks.getLeftEyePoints());
                this.view.rightEyePoints.addAll(this.view.eyeLandmarks.getRightEyePoints());
                // faceRect and eyeLandmarks.faceBounds are the same Rect object, so the widening
                // below changes both.
                this.view.faceRect = this.view.eyeLandmarks.faceBounds;
                // Each edge reads width() or height() after the edges set before it, so the order
                // matters. For a rect 100, 200, 300, 400: left becomes 100 - 200/8 = 75; top
                // becomes 200 - 200/2 = 100; width is now 225, so right becomes 300 + 28 = 328;
                // height is now 300, so bottom becomes 400 + 37 = 437, each clamped to the bitmap.
                this.view.faceRect.left = Math.max(0, this.view.faceRect.left - (this.view.faceRect.width() / 8));
                this.view.faceRect.top = Math.max(0, this.view.faceRect.top - (this.view.faceRect.height() / BeautyEyesActivity.this.radiusDivisor));
                this.view.faceRect.right = Math.max(0, Math.min(BeautyEyesActivity.this.sourceBitmap.getWidth(), this.view.faceRect.right + (this.view.faceRect.width() / 8)));
                this.view.faceRect.bottom = Math.max(0, Math.min(BeautyEyesActivity.this.sourceBitmap.getHeight(), this.view.faceRect.bottom + (this.view.faceRect.height() / 8)));
                return Boolean.valueOf(true);
            } catch (Exception e) {
                // On any failure, the no-eyes handler is posted to the UI thread, because
                // doInBackground is off the main thread. True is still returned, so onPostExecute
                // runs with whatever eye points were gathered.
                BeautyEyesActivity.this.runOnUiThread(new EyesNotFoundRunnable(this));
                return Boolean.valueOf(true);
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Both return paths above give true, so this block runs after either outcome; the
            // empty-point checks below are what skip work when no eyes were found.
            if (result.booleanValue()) {
                BeautyEyesActivity.this.dataReady = true;
                if (!this.view.prepared) {
                    // Lens setup needs points for both eyes; if either list is null or empty, the
                    // lens fields stay unset and EyeColorTask finds them null.
                    if (!(this.view.leftEyePoints == null || this.view.leftEyePoints.size() == 0 || this.view.rightEyePoints == null || this.view.rightEyePoints.size() == 0)) {
                        this.view.leftEyePath = EyeEffects.createPath(this.view.leftEyePoints);
                        this.view.rightEyePath = EyeEffects.createPath(this.view.rightEyePoints);
                        this.view.leftEyeRect = EyeEffects.getBounds(this.view.leftEyePath, this.view.originalBitmap);
                        this.view.rightEyeRect = EyeEffects.getBounds(this.view.rightEyePath, this.view.originalBitmap);
                        // Lens size is taken from the first computed left-eye rect only: 1.5 times
                        // its height, so a height of 40 gives 60.
                        if (this.view.needLensSize) {
                            this.view.needLensSize = false;
                            this.view.lensSize = (int) (((float) this.view.leftEyeRect.height()) * 1.5f);
                        }
                        // A centre is created only if none exists yet and the eye rect is
                        // non-null, so a centre already on the view is kept.
                        if (!(this.view.leftEyeCenter != null || this.view.leftEyeRect == null)) {
                            this.view.leftEyeCenter = new Point(this.view.leftEyeRect.centerX(), this.view.leftEyeRect.centerY());
                        }
                        // The lens rect is the union of the eye rect and a lensSize square centred
                        // on the eye. For an eye rect 100, 50, 160, 90 with centre 130, 70 and
                        // lensSize 60, the square is 100, 40, 160, 100, so the union is 100, 40,
                        // 160, 100.
                        this.view.leftLensRect = new Rect();
                        this.view.leftLensRect.left = this.view.leftEyeRect.left > this.view.leftEyeCenter.x - (this.view.lensSize / 2) ? this.view.leftEyeCenter.x - (this.view.lensSize / 2) : this.view.leftEyeRect.left;
                        this.view.leftLensRect.top = this.view.leftEyeRect.top > this.view.leftEyeCenter.y - (this.view.lensSize / 2) ? this.view.leftEyeCenter.y - (this.view.lensSize / 2) : this.view.leftEyeRect.top;
                        this.view.leftLensRect.right = this.view.leftEyeRect.right > this.view.leftEyeCenter.x + (this.view.lensSize / 2) ? this.view.leftEyeRect.right : this.view.leftEyeCenter.x + (this.view.lensSize / 2);
                        this.view.leftLensRect.bottom = this.view.leftEyeRect.bottom > this.view.leftEyeCenter.y + (this.view.lensSize / 2) ? this.view.leftEyeRect.bottom : this.view.leftEyeCenter.y + (this.view.lensSize / 2);
                        if (!(this.view.rightEyeCenter != null || this.view.rightEyeRect == null)) {
                            this.view.rightEyeCenter = new Point(this.view.rightEyeRect.centerX(), this.view.rightEyeRect.centerY());
                        }
                        this.view.rightLensRect = new Rect();
                        this.view.rightLensRect.left = this.view.rightEyeRect.left > this.view.rightEyeCenter.x - (this.view.lensSize / 2) ? this.view.rightEyeCenter.x - (this.view.lensSize / 2) : this.view.rightEyeRect.left;
                        this.view.rightLensRect.top = this.view.rightEyeRect.top > this.view.rightEyeCenter.y - (this.view.lensSize / 2) ? this.view.rightEyeCenter.y - (this.view.lensSize / 2) : this.view.rightEyeRect.top;
                        this.view.rightLensRect.right = this.view.rightEyeRect.right > this.view.rightEyeCenter.x + (this.view.lensSize / 2) ? this.view.rightEyeRect.right : this.view.rightEyeCenter.x + (this.view.lensSize / 2);
                        this.view.rightLensRect.bottom = this.view.rightEyeRect.bottom > this.view.rightEyeCenter.y + (this.view.lensSize / 2) ? this.view.rightEyeRect.bottom : this.view.rightEyeCenter.y + (this.view.lensSize / 2);
                        // One Options object with inMutable set is shared by both resource decodes
                        // below.
                        Options options = new Options();
                        options.inMutable = true;
                        // Any mask from an earlier run is recycled before a new one is decoded and
                        // scaled to lensSize by lensSize.
                        if (!(this.view.lensMask == null || this.view.lensMask.isRecycled())) {
                            this.view.lensMask.recycle();
                        }
                        this.view.lensMask = BitmapFactory.decodeResource(this.view.context.getResources(), R.drawable.eyelensmask, options);
                        this.view.lensMask = Bitmap.createScaledBitmap(this.view.lensMask, this.view.lensSize, this.view.lensSize, false);
                        // Holds lensSize times lensSize ARGB pixels in row order, with a stride
                        // equal to the width. EyeColorTask tints this array in place and writes it
                        // back to lensMask.
                        this.view.lensMaskPixels = new int[(this.view.lensMask.getWidth() * this.view.lensMask.getHeight())];
                        this.view.lensMask.getPixels(this.view.lensMaskPixels, 0, this.view.lensMask.getWidth(), 0, 0, this.view.lensMask.getWidth(), this.view.lensMask.getHeight());
                        if (!(this.view.lensBitmap == null || this.view.lensMask.isRecycled())) {
                            this.view.lensBitmap.recycle();
                        }
                        this.view.lensBitmap = BitmapFactory.decodeResource(this.view.context.getResources(), R.drawable.eye_lens, options);
                        this.view.lensBitmap = Bitmap.createScaledBitmap(this.view.lensBitmap, this.view.lensSize, this.view.lensSize, false);
                        if (!(this.view.leftLensBitmap == null || this.view.leftLensBitmap.isRecycled())) {
                            this.view.leftLensBitmap.recycle();
                        }
                        // Scratch bitmaps exactly the size of each lens rect; EyeColorTask
                        // composes each eye into them before drawing them onto the result.
                        this.view.leftLensBitmap = Bitmap.createBitmap(this.view.leftLensRect.width(), this.view.leftLensRect.height(), Config.ARGB_8888);
                        if (!(this.view.rightLensBitmap == null || this.view.rightLensBitmap.isRecycled())) {
                            this.view.rightLensBitmap.recycle();
                        }
                        this.view.rightLensBitmap = Bitmap.createBitmap(this.view.rightLensRect.width(), this.view.rightLensRect.height(), Config.ARGB_8888);
                        // Marks the view so a later PrepareTask skips the whole lens block.
                        this.view.prepared = true;
                    }
                }
                // Warp targets for enlarging are computed once from the eye points using the
                // view's affine radius and strength; LargeEyeTask reads these lists.
                if (!BeautyEyesActivity.this.eyeView.localAffined) {
                    BeautyEyesActivity.this.eyeView.leftAffinePoints = EyeEffects.localAffine(BeautyEyesActivity.this.eyeView.leftEyePoints, BeautyEyesActivity.this.eyeView.affineRadius, BeautyEyesActivity.this.eyeView.affineStrength);
                    BeautyEyesActivity.this.eyeView.rightAffinePoints = EyeEffects.localAffine(BeautyEyesActivity.this.eyeView.rightEyePoints, BeautyEyesActivity.this.eyeView.affineRadius, BeautyEyesActivity.this.eyeView.affineStrength);
                    BeautyEyesActivity.this.eyeView.localAffined = true;
                }
                // From here on, leftEyePath and rightEyePath are replaced by the brightening
                // outlines. The lens block above has already taken its bounds from the plain eye
                // paths.
                if (!BeautyEyesActivity.this.eyeView.brightenInit) {
                    BeautyEyesActivity.this.eyeView.brightenInit = true;
                    BeautyEyesActivity.this.eyeView.blendPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                    // Opaque white, so the filled path acts as a full-strength mask for the
                    // SRC_IN blend paint.
                    BeautyEyesActivity.this.eyeView.fillPaint.setColor(Color.WHITE);
                    BeautyEyesActivity.this.eyeView.fillPaint.setStyle(Style.FILL_AND_STROKE);
                    BeautyEyesActivity.this.eyeView.fillPaint.setAntiAlias(true);
                    if (!(BeautyEyesActivity.this.eyeView.leftEyePoints == null || BeautyEyesActivity.this.eyeView.leftEyePoints.size() == 0)) {
                        // The right-side path is built only inside this check on the left points,
                        // so an empty left list leaves both brightening paths as they were.
                        BeautyEyesActivity.this.eyeView.leftEyePath = EyeEffects.createPath(LandmarkPoint.expandPoints(BeautyEyesActivity.this.eyeView.leftEyePoints, 2, 20, false));
                        // Bounds of the outline from expandPoints, padded by 5, limited by
                        // originalBitmap.
                        BeautyEyesActivity.this.eyeView.leftBrightRect = EyeEffects.getBoundsWithPadding(BeautyEyesActivity.this.eyeView.leftEyePath, BeautyEyesActivity.this.eyeView.originalBitmap, 5);
                        // Shifts the path into the local coordinates of its padded rect, as
                        // brightenEye receives the path and the rect together. This is also why
                        // EyeColorTask builds its own eye paths from the points instead of using
                        // these.
                        BeautyEyesActivity.this.eyeView.leftEyePath.offset((float) (-BeautyEyesActivity.this.eyeView.leftBrightRect.left), (float) (-BeautyEyesActivity.this.eyeView.leftBrightRect.top));
                        if (!(BeautyEyesActivity.this.eyeView.rightEyePoints == null || BeautyEyesActivity.this.eyeView.rightEyePoints.size() == 0)) {
                            BeautyEyesActivity.this.eyeView.rightEyePath = EyeEffects.createPath(LandmarkPoint.expandPoints(BeautyEyesActivity.this.eyeView.rightEyePoints, 2, 20, false));
                            BeautyEyesActivity.this.eyeView.rightBrightRect = EyeEffects.getBoundsWithPadding(BeautyEyesActivity.this.eyeView.rightEyePath, BeautyEyesActivity.this.eyeView.originalBitmap, 5);
                            BeautyEyesActivity.this.eyeView.rightEyePath.offset((float) (-BeautyEyesActivity.this.eyeView.rightBrightRect.left), (float) (-BeautyEyesActivity.this.eyeView.rightBrightRect.top));
                        }
                    }
                }
                // Builds the smoothed curve region for each eye and a copy of it prepared with
                // that area's average colour. The right side is nested under the left check, as
                // above.
                if (!BeautyEyesActivity.this.eyeView.darkCircleInit) {
                    this.view.darkCircleInit = true;
                    this.view.blendPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                    if (!(this.view.leftEyePoints == null || this.view.leftEyePoints.size() == 0)) {
                        this.view.leftDarkCirclePath = EyeEffects.createCurvePath(LandmarkPoint.smoothPoints(this.view.leftEyePoints, 2, 20));
                        this.view.leftDarkCircleRect = EyeEffects.getBounds(this.view.leftDarkCirclePath, this.view.originalBitmap);
                        if (!(this.view.rightEyePoints == null || this.view.rightEyePoints.size() == 0)) {
                            this.view.rightDarkCirclePath = EyeEffects.createCurvePath(LandmarkPoint.smoothPoints(this.view.rightEyePoints, 2, 20));
                            this.view.rightDarkCircleRect = EyeEffects.getBounds(this.view.rightDarkCirclePath, this.view.originalBitmap);
                            // fillPaint is shared with brightening; its colour is set here to each
                            // region's average just before that region is prepared, so after this
                            // block it holds the right region's average.
                            this.view.fillPaint.setColor(EyeEffects.getAverageColor(this.view.originalBitmap, this.view.leftDarkCircleRect));
                            this.view.leftDarkCircleBitmap = Bitmap.createBitmap(this.view.leftDarkCircleRect.width(), this.view.leftDarkCircleRect.height(), Config.ARGB_8888);
                            // The left region bitmap is sized to leftDarkCircleRect and filled by
                            // prepareDarkCircle from originalBitmap, using fillPaint.
                            EyeEffects.prepareDarkCircle(this.view.effectHelper, this.view.leftDarkCirclePath, this.view.leftDarkCircleRect, this.view.originalBitmap, this.view.leftDarkCircleBitmap, this.view.fillPaint);
                            this.view.fillPaint.setColor(EyeEffects.getAverageColor(this.view.originalBitmap, this.view.rightDarkCircleRect));
                            this.view.rightDarkCircleBitmap = Bitmap.createBitmap(this.view.rightDarkCircleRect.width(), this.view.rightDarkCircleRect.height(), Config.ARGB_8888);
                            EyeEffects.prepareDarkCircle(this.view.effectHelper, this.view.rightDarkCirclePath, this.view.rightDarkCircleRect, this.view.originalBitmap, this.view.rightDarkCircleBitmap, this.view.fillPaint);
                            // Both curve paths are offset into their rects' local coordinates only
                            // after both regions are prepared, because prepareDarkCircle is given
                            // the paths in image coordinates.
                            this.view.leftDarkCirclePath.offset((float) (-this.view.leftDarkCircleRect.left), (float) (-this.view.leftDarkCircleRect.top));
                            this.view.rightDarkCirclePath.offset((float) (-this.view.rightDarkCircleRect.left), (float) (-this.view.rightDarkCircleRect.top));
                        }
                    }
                }
            }
        }
    }

    /**
     * Enlarges both eyes at the current strength using the warp points from PrepareTask.
     */
    @SuppressLint("StaticFieldLeak")
    public class LargeEyeTask extends AsyncTask<Void, Void, Void> {
        public EyeEditView view;

        public LargeEyeTask(EyeEditView view) {
            this.view = view;
        }

        @Override
        public Void doInBackground(Void... params) {
            // strength is taken from progress at the moment the task runs, not when it was
            // created.
            this.view.strength = BeautyEyesActivity.this.progress;
            // Restoring originalBitmap first makes each run start from the unedited base, so
            // moving the slider replaces the effect instead of stacking it.
            this.view.resultCanvas.drawBitmap(this.view.originalBitmap, 0.0f, 0.0f, null);
            // A side with no warp points is skipped; the lists must be non-null, which PrepareTask
            // ensures once it has run.
            if (!this.view.leftAffinePoints.isEmpty()) {
                EyeEffects.enlargeEye(this.view.resultCanvas, this.view.resultBitmap, this.view.leftEyePoints, this.view.leftAffinePoints, this.view.strength, this.view.effectParams);
            }
            if (!this.view.rightAffinePoints.isEmpty()) {
                EyeEffects.enlargeEye(this.view.resultCanvas, this.view.resultBitmap, this.view.rightEyePoints, this.view.rightAffinePoints, this.view.strength, this.view.effectParams);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after the background work, so the view can safely push the
            // result to its display and redraw.
            this.view.updateDisplay();
            this.view.invalidate();
        }
    }

    /**
     * Lightens under-eye areas by blending the prepared region bitmaps back onto the result at the
     * current progress.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class DarkCircleTask extends AsyncTask<Void, Void, Void> {
        public EyeEditView view;

        public DarkCircleTask(EyeEditView view) {
            this.view = view;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset to the unedited base, as in the other tasks.
            this.view.resultCanvas.drawBitmap(this.view.originalBitmap, 0.0f, 0.0f, null);
            // removeDarkCircle works on the left region prepared in PrepareTask and returns a
            // bitmap in that region's local coordinates, hence the draw at the rect's top-left.
            Bitmap tmp = EyeEffects.removeDarkCircle(this.view.effectHelper, this.view.leftDarkCircleBitmap, this.view.leftDarkCirclePath, this.view.fillPaint, this.view.blendPaint, BeautyEyesActivity.this.progress);
            // The right side is processed only if the left result exists and is not recycled.
            if (!(tmp == null || tmp.isRecycled())) {
                this.view.resultCanvas.drawBitmap(tmp, (float) this.view.leftDarkCircleRect.left, (float) this.view.leftDarkCircleRect.top, null);
                // tmp is reused for the right result; that right bitmap is recycled after it is
                // drawn.
                tmp = EyeEffects.removeDarkCircle(this.view.effectHelper, this.view.rightDarkCircleBitmap, this.view.rightDarkCirclePath, this.view.fillPaint, this.view.blendPaint, BeautyEyesActivity.this.progress);
                if (!(tmp == null || tmp.isRecycled())) {
                    this.view.resultCanvas.drawBitmap(tmp, (float) this.view.rightDarkCircleRect.left, (float) this.view.rightDarkCircleRect.top, null);
                    tmp.recycle();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.view.updateDisplay();
            this.view.invalidate();
        }
    }

    /**
     * Draws a tinted lens into each eye. The lens mask is recoloured, drawn over the lens image,
     * clipped to the eye outline, and drawn onto the result with alpha and blur.
     */
    @SuppressLint("StaticFieldLeak")
    public class EyeColorTask extends AsyncTask<Void, Void, Void> {
        public EyeEditView view;

        public EyeColorTask(EyeEditView view) {
            this.view = view;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reset to the unedited base; without lens data from PrepareTask, only this reset
            // happens.
            this.view.resultCanvas.drawBitmap(this.view.originalBitmap, 0.0f, 0.0f, null);
            if (this.view.lensMaskPixels != null) {
                // Only the RGB of the chosen colour is used; each mask pixel keeps its own alpha.
                int color = EyeEffects.eyeColors[BeautyEyesActivity.this.colorIndex];
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // tint every visible pixel of the lens mask with the chosen color
                for (int i = 0; i < this.view.lensMaskPixels.length; i++) {
                    // Fully transparent pixels (value 0) stay untouched. Pixels tinted on an
                    // earlier run are non-zero, so choosing a new colour re-tints them with their
                    // alpha kept.
                    if (this.view.lensMaskPixels[i] != 0) {
                        this.view.lensMaskPixels[i] = Color.argb(Color.alpha(this.view.lensMaskPixels[i]), red, green, blue);
                    }
                }
                // Writes the tinted pixels back to lensMask with the same width stride used when
                // they were read.
                this.view.lensMask.setPixels(this.view.lensMaskPixels, 0, this.view.lensMask.getWidth(), 0, 0, this.view.lensMask.getWidth(), this.view.lensMask.getHeight());
                if (!(this.view.lensBitmap == null || this.view.lensBitmap.isRecycled())) {
                    // The tinted mask is drawn over lensBitmap with a null paint, so it composites
                    // with the default source-over mode. Each run draws into the same lensBitmap.
                    this.view.lensCanvas = new Canvas(this.view.lensBitmap);
                    new Paint().setXfermode(new PorterDuffXfermode(Mode.OVERLAY));
                    if (!(this.view.lensMask == null || this.view.lensMask.isRecycled())) {
                        this.view.lensCanvas.drawBitmap(this.view.lensMask, 0.0f, 0.0f, null);
                        if (!(this.view.leftLensBitmap == null || this.view.leftLensBitmap.isRecycled())) {
                            Canvas eyeCanvas = new Canvas(this.view.leftLensBitmap);
                            // Copies the left lens rect of the unedited image into the left
                            // scratch bitmap, starting at its origin.
                            eyeCanvas.drawBitmap(this.view.originalBitmap, this.view.leftLensRect, new Rect(0, 0, this.view.leftLensRect.width(), this.view.leftLensRect.height()), null);
                            if (!(this.view.leftEyePoints == null || this.view.leftEyePoints.size() == 0)) {
                                Path leftEyePath = EyeEffects.createPath(this.view.leftEyePoints);
                                leftEyePath.offset((float) (-this.view.leftLensRect.left), (float) (-this.view.leftLensRect.top));
                                // INVERSE_EVEN_ODD fills everything outside the eye outline, so
                                // drawing with CLEAR makes all pixels outside the eye transparent.
                                leftEyePath.setFillType(FillType.INVERSE_EVEN_ODD);
                                Paint paint = new Paint();
                                // This clearing paint is reused for the right eye below.
                                paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
                                eyeCanvas.drawPath(leftEyePath, paint);
                                Paint lensPaint = new Paint();
                                // SRC_IN keeps lens pixels only where the eye pixels left after
                                // clearing are opaque, so the lens appears only inside the eye
                                // outline.
                                lensPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
                                if (!(this.view.lensBitmap == null || this.view.lensBitmap.isRecycled() || this.view.leftEyeCenter == null)) {
                                    // Places the lens square centred on the eye centre, in the
                                    // scratch bitmap's coordinates. With the example centre 130,
                                    // 70, lensSize 60 and lens rect left 100, top 40, the offset
                                    // is 130 - 30 - 100 = 0 and 70 - 30 - 40 = 0.
                                    eyeCanvas.drawBitmap(this.view.lensBitmap, (float) ((this.view.leftEyeCenter.x - (BeautyEyesActivity.this.eyeView.lensSize / BeautyEyesActivity.this.radiusDivisor)) - this.view.leftLensRect.left), (float) ((this.view.leftEyeCenter.y - (BeautyEyesActivity.this.eyeView.lensSize / BeautyEyesActivity.this.radiusDivisor)) - this.view.leftLensRect.top), lensPaint);
                                    this.view.resultCanvas.drawBitmap(this.view.originalBitmap, 0.0f, 0.0f, null);
                                    Paint overlayPaint = new Paint();
                                    // strength is read from progress here, only after the left
                                    // composition succeeds.
                                    this.view.strength = BeautyEyesActivity.this.progress;
                                    // For example, the default progress of 15 gives alpha 75, so
                                    // the lensed eye is blended over the base rather than fully
                                    // replacing it.
                                    overlayPaint.setAlpha(this.view.strength * BeautyEyesActivity.this.intensity);
                                    // A 2-pixel normal blur softens the edge of the pasted eye.
                                    overlayPaint.setMaskFilter(new BlurMaskFilter(2.0f, Blur.NORMAL));
                                    if (!(this.view.leftLensBitmap == null || this.view.leftLensBitmap.isRecycled())) {
                                        this.view.resultCanvas.drawBitmap(this.view.leftLensBitmap, (float) this.view.leftLensRect.left, (float) this.view.leftLensRect.top, overlayPaint);
                                        // The right eye goes through the same steps only if every
                                        // left-side step succeeded, because the checks are nested.
                                        if (!(this.view.rightLensBitmap == null || this.view.rightLensBitmap.isRecycled())) {
                                            eyeCanvas = new Canvas(this.view.rightLensBitmap);
                                            eyeCanvas.drawBitmap(this.view.originalBitmap, this.view.rightLensRect, new Rect(0, 0, this.view.rightLensRect.width(), this.view.rightLensRect.height()), null);
                                            if (!(this.view.rightEyePoints == null || this.view.rightEyePoints.size() == 0)) {
                                                Path rightEyePath = EyeEffects.createPath(this.view.rightEyePoints);
                                                rightEyePath.offset((float) (-this.view.rightLensRect.left), (float) (-this.view.rightLensRect.top));
                                                rightEyePath.setFillType(FillType.INVERSE_EVEN_ODD);
                                                // Reuses the CLEAR paint to drop the right-eye
                                                // pixels outside its outline.
                                                eyeCanvas.drawPath(rightEyePath, paint);
                                                if (!(this.view.lensBitmap == null || this.view.lensBitmap.isRecycled() || this.view.rightEyeCenter == null)) {
                                                    eyeCanvas.drawBitmap(this.view.lensBitmap, (float) ((this.view.rightEyeCenter.x - (BeautyEyesActivity.this.eyeView.lensSize / BeautyEyesActivity.this.radiusDivisor)) - this.view.rightLensRect.left), (float) ((this.view.rightEyeCenter.y - (BeautyEyesActivity.this.eyeView.lensSize / BeautyEyesActivity.this.radiusDivisor)) - this.view.rightLensRect.top), lensPaint);
                                                    if (!(this.view.rightLensBitmap == null || this.view.rightLensBitmap.isRecycled())) {
                                                        this.view.resultCanvas.drawBitmap(this.view.rightLensBitmap, (float) this.view.rightLensRect.left, (float) this.view.rightLensRect.top, overlayPaint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.view.updateDisplay();
            this.view.invalidate();
        }
    }

    /**
     * Brightens each eye inside the padded, offset outline built in PrepareTask.
     */
    public class BrightEyeTask extends AsyncTask<Void, Void, Void> {
        public EyeEditView view;

        public BrightEyeTask(EyeEditView view) {
            this.view = view;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Strength comes from progress; the value passed to brightenEye is strength times
            // radiusDivisor, so 15 becomes 30 and 35 becomes 70.
            this.view.strength = BeautyEyesActivity.this.progress;
            this.view.resultCanvas.drawBitmap(this.view.originalBitmap, 0.0f, 0.0f, null);
            if (this.view.leftEyePath != null) {
                // Each side runs only if its brightening path exists; the path is in its rect's
                // local coordinates and is passed together with leftBrightRect.
                EyeEffects.brightenEye(this.view.resultCanvas, this.view.effectHelper, this.view.originalBitmap, this.view.leftEyePath, this.view.leftBrightRect, this.view.fillPaint, this.view.blendPaint, this.view.effectParams, this.view.strength * BeautyEyesActivity.this.radiusDivisor);
            }
            if (this.view.rightEyePath != null) {
                EyeEffects.brightenEye(this.view.resultCanvas, this.view.effectHelper, this.view.originalBitmap, this.view.rightEyePath, this.view.rightBrightRect, this.view.fillPaint, this.view.blendPaint, this.view.effectParams, this.view.strength * BeautyEyesActivity.this.radiusDivisor);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            this.view.updateDisplay();
            this.view.invalidate();
        }
    }

    /**
     * Handles the tool buttons, the tool bar's close and done buttons, and the top done button.
     * Opening a tool swaps the main bar for the tool bar and runs its effect once at progress 15.
     */
    @Override
    public void onClick(View v) {
        // Any click reveals the compare button with a slide-in, but only the first time, while it
        // is still invisible.
        if (compareImage.getVisibility() == View.INVISIBLE) {
            compareImage.setVisibility(View.VISIBLE);
            compareImage.startAnimation(fromRightAnim);
        }
        switch (v.getId()) {
            case R.id.iv_done:
                // The file is saved and returned only from the ad-closed callback, so the activity
                // stays open until the interstitial is dismissed.
                Preference.AdHelper.showInterstitial(BeautyEyesActivity.this, new AdCloseListener() {

                    @Override
                    public void onAdClosed() {
                        // Saving writes the view's current image; the returned path is wrapped as
                        // a file URI and set as the result with resultCode before finishing.
                        BeautyEyesActivity.this.changed = false;
                        BeautyEyesActivity.this.eyeSeekBar.setMax(BeautyEyesActivity.this.maxProgress);
                        // The saved file is returned to the caller as a file URI with result code
                        // resultCode, which is 100. This runs only after the interstitial closes.
                        BeautyEyesActivity.this.savedPath = BeautyEyesActivity.this.eyeView.saveToFile();
                        Intent intent = new Intent();
                        intent.setData(Uri.fromFile(new File(BeautyEyesActivity.this.savedPath)));
                        BeautyEyesActivity.this.setResult(BeautyEyesActivity.this.resultCode, intent);
                        BeautyEyesActivity.this.finish();

                    }
                });
                return;

            case R.id.linEyeBright:
                // Calling setProgress also updates the progress field through the listener, so the
                // task started below reads 15.
                this.eyeSeekBar.setProgress(15);
                if (eyeRecycler.getVisibility() == View.VISIBLE) {
                    eyeRecycler.setVisibility(View.GONE);
                }
                if (eyeSeekBar.getVisibility() == View.INVISIBLE) {
                    eyeSeekBar.setVisibility(View.VISIBLE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);
                // mode is set before the first run so that later slider releases re-run
                // brightening.
                this.mode = 3;
                new BrightEyeTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;

            case R.id.linEyeColor:
                eyeSeekBar.setProgress(15);
                if (eyeRecycler.getVisibility() == View.GONE || eyeRecycler.getVisibility() == View.INVISIBLE) {
                    eyeRecycler.setVisibility(View.VISIBLE);
                }
                // A new palette adapter replaces the current one each time the colour tool opens.
                PaletteAdapter adapter = new PaletteAdapter(EyeEffects.eyeColors, false);
                eyeRecycler.setAdapter(adapter);
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (eyeSeekBar.getVisibility() == View.INVISIBLE) {
                    eyeSeekBar.setVisibility(View.VISIBLE);
                }
                bottomLayout.startAnimation(upperAnim);
                this.mode = 1;
                // Each time the colour tool opens, the colour resets to index 5 before the first
                // lens run.
                colorIndex = 5;
                new EyeColorTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;

            // Here mode is set first, then the bar is shown and the task starts, with the same
            // outcome as the other tools.
            case R.id.linEyeDarkCircle:
                eyeSeekBar.setProgress(15);
                this.mode = 4;
                if (eyeRecycler.getVisibility() == View.VISIBLE) {
                    eyeRecycler.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                if (eyeSeekBar.getVisibility() == View.INVISIBLE) {
                    eyeSeekBar.setVisibility(View.VISIBLE);
                }
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);
                new DarkCircleTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;

            // Opens the enlarge tool; the recycler is hidden because only the colour tool uses
            // swatches.
            case R.id.linEyeLarge:
                this.eyeSeekBar.setProgress(15);
                if (eyeRecycler.getVisibility() == View.VISIBLE) {
                    eyeRecycler.setVisibility(View.GONE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                if (eyeSeekBar.getVisibility() == View.INVISIBLE) {
                    eyeSeekBar.setVisibility(View.VISIBLE);
                }
                bottomMainLayout.setVisibility(View.INVISIBLE);
                bottomLayout.startAnimation(upperAnim);
                this.mode = 2;
                new LargeEyeTask(BeautyEyesActivity.this.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;

            // Close acts in two steps. On the main bar it leaves the screen; inside a tool it
            // discards the preview and returns to the main bar.
            case R.id.linIbClose:
                eyeSeekBar.setMax(maxProgress);
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    finish();
                    return;
                } else {
                    // The unedited base is drawn straight onto the display canvas; originalBitmap
                    // itself is unchanged, so the next tool starts from it.
                    this.eyeView.displayCanvas.drawBitmap(this.eyeView.originalBitmap, 0.0f, 0.0f, null);
                    this.eyeView.invalidate();
                    bottomLayout.setVisibility(View.INVISIBLE);
                    bottomMainLayout.setVisibility(View.VISIBLE);
                    bottomMainLayout.startAnimation(upperAnim);
                    return;
                }

            // Commits the tool's result. The view is saved to a file and decoded back as the new
            // originalBitmap, so later tools and the compare button start from the edited image.
            case R.id.linIbDone:
                this.eyeView.originalBitmap = BitmapFactory.decodeFile(this.eyeView.saveToFile());
                bottomLayout.setVisibility(View.INVISIBLE);
                bottomMainLayout.setVisibility(View.VISIBLE);
                bottomMainLayout.startAnimation(upperAnim);
                eyeSeekBar.setMax(maxProgress);
                return;
        }
    }

    /**
     * Returning true consumes every event, so the button keeps receiving the gesture until
     * ACTION_UP arrives.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // while the compare button is held, show the image without the current edit
        switch (event.getAction()) {
            // On the main bar, pressing shows the first decoded photo, sourceBitmap; inside a tool
            // it shows originalBitmap, the image before this tool's edit.
            case MotionEvent.ACTION_DOWN:
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    eyeView.displayCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                    break;
                }
                eyeView.displayCanvas.drawBitmap(this.eyeView.originalBitmap, 0.0f, 0.0f, null);
                break;
            // Releasing restores what was shown before: originalBitmap on the main bar, or the
            // tool's resultBitmap inside a tool.
            case MotionEvent.ACTION_UP:
                if (bottomMainLayout.getVisibility() == View.VISIBLE) {
                    eyeView.displayCanvas.drawBitmap(this.eyeView.originalBitmap, 0.0f, 0.0f, null);
                    break;
                }
                eyeView.displayCanvas.drawBitmap(this.eyeView.resultBitmap, 0.0f, 0.0f, null);
                break;
            // Moves and other actions change nothing and skip the redraw.
            default:
                return true;
        }
        // The display canvas was drawn on directly, so the view must be invalidated to show it.
        eyeView.invalidate();
        return true;
    }

}
