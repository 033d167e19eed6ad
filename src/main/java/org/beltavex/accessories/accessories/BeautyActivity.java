/*
 * Decodes the image at RateDialog.savedPath with the screen width and shows it. onCreate then
 * starts FaceDetectTask, which copies the landmark model to internal storage on first use, runs
 * the detector on the bitmap and fills the static face box, coordinates and landmark list.
 * FaceRegions turns those landmarks into lip, cheek and outline point lists and mask bounds stored
 * on the activity. Each tool row opens an editor for a result, passing imagePath and one of the
 * request codes; onActivityResult swaps in the returned image when the result code matches one of
 * those code values. Back clears the landmarks, recycles the bitmap, deletes the temp folder and
 * its media entries, then starts MainActivity.
 */
package org.beltavex.accessories.accessories;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import app.ads.listener.AdCompleteListener;
import app.core.util.ImageDecoder;
import app.face.FaceRegions;
import app.face.LandmarkPoint;
import app.face.StoragePaths;
import app.rate.RateDialog;
import app.ui.BeautyFilterClickListener;
import app.ui.MediaUpdater;
import app.ui.PointStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class BeautyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These three statics get fresh instances in every onCreate and are filled by FaceDetectTask.
     * Each task adds its landmarks to the list that was current when it was made.
     */
    public static List<LandmarkPoint> landmarkPoints = null;
    /**
     * Index order is left, top, right, bottom; with several faces each pass overwrites them, so
     * the last face detected wins, and with none they stay zero.
     */
    public static int[] faceCoords = null;
    /**
     * Same box as faceCoords, copied field by field in the same pass.
     */
    public static Rect faceBox = null;
    /**
     * Read from Build.VERSION.SDK_INT in onCreate and again in deleteRecursively, which hands it
     * to MediaUpdater.
     */
    public int sdkVersion;
    /**
     * Kept static so a new "no face" message cancels the one still on screen instead of queuing
     * behind it.
     */
    public static Toast toast = null;
    public Intent intent;
    public String shapeModelPath;
    /**
     * These codes are also the only result codes onActivityResult accepts for replacing the image;
     * 200 is shared by lip color, blush and foundation, and 500 by whitening and the four
     * accessory categories.
     */
    public int eyeRequestCode = 100;
    public int lipRequestCode = 200;
    public int cropRequestCode = 300;
    /**
     * Starts as RateDialog.savedPath and becomes the returned URI's path whenever an edit is
     * loaded, so the next editor opens the edited image.
     */
    public String imagePath;
    public int blurRequestCode = 400;
    public int overlayRequestCode = 500;

    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {

        public ProgressDialog progressDialog;
        public List<LandmarkPoint> facePoints = BeautyActivity.landmarkPoints;

        public FaceDetectTask() {
            // Built in the constructor, which runs on the UI thread in onCreate, so onPreExecute
            // and onDestroy can use it before detection finishes.
            this.progressDialog = new ProgressDialog(BeautyActivity.this);
            this.progressDialog.setMessage("Face Detection");
        }

        @Override
        public Void doInBackground(Void... params) {
            try {

                StringBuilder modelPath = new StringBuilder(String.valueOf(BeautyActivity.this.getFilesDir().getAbsolutePath())).append(
                        "/shape_detector.dat");
                BeautyActivity.this.shapeModelPath = new File(modelPath.toString()).toString();
                // Checked on every run, so the raw model is copied only when the file is absent; a
                // copy left by an earlier run is reused.
                if (!new File(BeautyActivity.this.shapeModelPath).exists()) {
                    BeautyActivity.this.copyShapeModel();
                }
                // The activity's bitmap field is read here on the background thread, and a new
                // detector is built from the model file each time. An empty result skips the loop.
                List<VisionDetRet> result = new FaceDet(BeautyActivity.this.shapeModelPath).detect(BeautyActivity.this.bitmap);
                for (VisionDetRet ret : result) {
                    BeautyActivity.faceCoords[0] = ret.getLeft();
                    BeautyActivity.faceCoords[1] = ret.getTop();
                    BeautyActivity.faceCoords[2] = ret.getRight() * 1;
                    BeautyActivity.faceCoords[3] = ret.getBottom() * 1;

                    faceBox.left = faceCoords[0];
                    faceBox.top = faceCoords[1];
                    faceBox.right = faceCoords[2];
                    faceBox.bottom = faceCoords[3];
                    // Clears the previous shared list, then points PointStore.points at the
                    // detector's list for this face.
                    PointStore.points.clear();
                    PointStore.points = ret.getFaceLandmarks();
                    // Each landmark becomes a LandmarkPoint tagged with its position in the list;
                    // with the 68-point model that is 0 to 67, and a second face restarts at 0 in
                    // the same facePoints list.
                    int j = 0;
                    while (j != ret.getFaceLandmarks().size()) {
                        PointF point = new PointF();
                        // Copies the coordinates into a fresh PointF rather than keeping the
                        // detector's point object.
                        point.set(PointStore.points.get(j).x, PointStore.points.get(j).y);
                        this.facePoints.add(new LandmarkPoint(point, j));
                        j++;
                    }
                }
                // Runs even when no face was found, with empty points and zero coordinates; any
                // exception from here or earlier goes to the catch below.
                FaceRegions faceRegions = new FaceRegions(this.facePoints, BeautyActivity.faceCoords);
                BeautyActivity.this.lipPoints = faceRegions.getLipPoints();
                BeautyActivity.this.leftCheekPoints = faceRegions.getLeftCheekPoints();
                BeautyActivity.this.rightCheekPoints = faceRegions.getRightCheekPoints();
                BeautyActivity.this.outlinePoints = faceRegions.getOutlinePoints();
                BeautyActivity.this.maskBounds = faceRegions.maskBounds;
            } catch (Exception e) {
                e.printStackTrace();
                // The toast and dialog are UI objects, so the failure is posted to the main
                // thread; null is still returned and onPostExecute runs as well.
                BeautyActivity.this.runOnUiThread(new NoFaceRunnable());
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This can run after NoFaceRunnable or onDestroy has already dismissed the dialog.
            this.progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            this.progressDialog.show();
        }

        public class NoFaceRunnable implements Runnable {


            @Override
            public void run() {
                // Cancelling first keeps repeated failures from stacking several toasts.
                if (BeautyActivity.toast != null) {
                    BeautyActivity.toast.cancel();
                }
                BeautyActivity.toast = Toast.makeText(BeautyActivity.this.getApplicationContext(), "Could not find face...",
                        Toast.LENGTH_SHORT);
                BeautyActivity.toast.show();
                if (FaceDetectTask.this.progressDialog.isShowing()) {
                    FaceDetectTask.this.progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Sent to BeautyLipsActivity under the "isBlushChecked" key; enums are Serializable, so
     * putExtra stores the constant itself.
     */
    public enum MakeupType {
        LIPCOLOR, BLUSH, FOUNDATION
    }

    public Context context;
    public Bitmap bitmap;
    public TextView titleText;
    public ImageView mainBitmapView, doneButton;
    public LinearLayout eyeLayout, hairLayout, headbandLayout, necklaceLayout, hatLayout, colorLayout, blushLayout, blurLayout, whitenLayout, foundationLayout;
    public FaceDetectTask faceDetectTask;
    public TextView eyeLabel, colorLabel, blushLabel, blurLabel, whitenLabel, foundationLabel;
    public ImageView eyeIcon, colorIcon, blushIcon, blurIcon, whitenIcon, foundationIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty);

        Preference.adManager.showBanner(this, (RelativeLayout) findViewById(R.id.ll_banner));
        context = BeautyActivity.this;
        // These three must be set before FaceDetectTask is constructed further down, after the
        // views: its field initializer takes landmarkPoints, and doInBackground writes into
        // faceCoords and faceBox without allocating them.
        landmarkPoints = new ArrayList<>();
        faceCoords = new int[4];
        faceBox = new Rect();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sdkVersion = Build.VERSION.SDK_INT;
        imagePath = RateDialog.savedPath;
        // The path and the screen width in pixels go to ImageDecoder; the result is the bitmap
        // that detection later reads.
        bitmap = new ImageDecoder().decode(imagePath, metrics.widthPixels);
        mainBitmapView = (ImageView) findViewById(R.id.mainBitmap);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        mainBitmapView.setImageBitmap(bitmap);

        eyeIcon = findViewById(R.id.imgMainEye);
        colorIcon = findViewById(R.id.imgMainColor);
        blushIcon = findViewById(R.id.imgMainBlush);
        blurIcon = findViewById(R.id.imgMainBlur1);
        whitenIcon = findViewById(R.id.imgMainWhiten);
        foundationIcon = findViewById(R.id.imgMainFoundation);

        eyeLabel = findViewById(R.id.txtMainEye);
        colorLabel = findViewById(R.id.txtMainColor);
        blushLabel = findViewById(R.id.txtMainBlush);
        blurLabel = findViewById(R.id.txtMainBlur1);
        whitenLabel = findViewById(R.id.txtMainWhiten);
        titleText = findViewById(R.id.title_text);
        foundationLabel = findViewById(R.id.txtMainFoundation);

        hairLayout = findViewById(R.id.linMainhair);
        headbandLayout = findViewById(R.id.linMainhandband);
        necklaceLayout = findViewById(R.id.linMainnek);
        hatLayout = findViewById(R.id.linMainhat);
        colorLayout = findViewById(R.id.linMainColor);
        eyeLayout = findViewById(R.id.linMainEye);
        blushLayout = findViewById(R.id.linMainBlush);
        whitenLayout = findViewById(R.id.linMainWhiten);
        blurLayout = findViewById(R.id.linMainBlur1);
        foundationLayout = findViewById(R.id.linMainFoundation);

        colorLayout.setOnClickListener(this);
        eyeLayout.setOnClickListener(this);
        blushLayout.setOnClickListener(this);
        whitenLayout.setOnClickListener(this);
        blurLayout.setOnClickListener(this);
        hairLayout.setOnClickListener(this);
        hatLayout.setOnClickListener(this);
        necklaceLayout.setOnClickListener(this);
        headbandLayout.setOnClickListener(this);
        foundationLayout.setOnClickListener(this);

        (faceDetectTask = new FaceDetectTask()).execute(new Void[0]);
        doneButton.setOnClickListener(new BeautyFilterClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The helper runs first; this method then cleans up and starts MainActivity but never
        // calls super.onBackPressed or finish.
        BackPressHelper.handle();
        // Any failure in the cleanup is swallowed, so MainActivity is started even when deleting
        // the temp folder throws.
        try {
            // Empties the static list that the detection task filled.
            landmarkPoints.clear();
            // The recycled bitmap is also dropped, and the view lets go of it first, so later code
            // and later draws see null rather than a recycled bitmap.
            if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
                this.mainBitmapView.setImageBitmap(null);
                this.bitmap.recycle();
                this.bitmap = null;
                System.gc();
            }
            // The whole temp folder, with its contents, is removed only if it exists.
            File file = new File(StoragePaths.tempFolder);
            if (file.exists()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
        }

        startActivity(new Intent(BeautyActivity.this, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // The detection dialog belongs to this window, so it closes with it.
        faceDetectTask.progressDialog.dismiss();
        super.onDestroy();
    }

    // Removes each file's MediaStore entry, or deletes the file directly when it is not indexed.
    public void deleteRecursively(File fileOrDirectory) {
        // Refreshed on each call, including each recursive one, before it is passed to
        // MediaUpdater.
        sdkVersion = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            // Children go first, depth first; a null from listFiles, such as for an unreadable
            // directory, throws here and ends up in onBackPressed's catch.
            for (File child : fileOrDirectory.listFiles()) {
                // For a plain file, this call already deleted it at the method's last line, so the
                // lookup below removes its index row, or repeats the delete (a no-op on a missing
                // file) and notifies MediaUpdater.
                deleteRecursively(child);
                String filePath = child.getPath();
                String[] projection = new String[]{"_id"};
                String[] selectionArgs = new String[]{filePath};
                ContentResolver cr = getContentResolver();
                // Looks up the image by the _data column. An indexed file is removed through its
                // content URI, which deletes the row and the file.
                // A null cursor (no media store) counts as no row; the cursor is closed either way.
                try (Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data = ?", selectionArgs, null)) {
                    if (c != null && c.moveToFirst()) {
                        cr.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(c.getColumnIndexOrThrow("_id"))), null, null);
                    } else {
                        new File(filePath).delete();
                        new MediaUpdater().update(this, filePath, sdkVersion);
                    }
                }
            }
        }
        // For a directory this succeeds only once every child is gone; a failed delete returns
        // false and is not reported.
        fileOrDirectory.delete();
    }

    /**
     * Set by FaceDetectTask from FaceRegions on the background thread; null until a detection run
     * reaches that point.
     */
    public List<LandmarkPoint> lipPoints;
    public List<LandmarkPoint> leftCheekPoints;
    public List<LandmarkPoint> rightCheekPoints;
    public List<LandmarkPoint> outlinePoints;
    public Rect maskBounds;

    public BeautyActivity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultImage) {
        super.onActivityResult(requestCode, resultCode, resultImage);
        // The editor's result code is matched against the five code values; for example a result
        // of 200 reloads the image, while RESULT_OK (-1) matches neither branch and leaves the
        // view as it is.
        if (resultCode == this.cropRequestCode || resultCode == this.blurRequestCode || resultCode == this.lipRequestCode
                || resultCode == this.eyeRequestCode || resultCode == this.overlayRequestCode) {
            if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
                this.bitmap.recycle();
                this.bitmap = null;
                System.gc();
            }
            // Null when the result has no data URI, the intent itself is null, or loading fails;
            // the view is then cleared and bitmap stays null.
            this.bitmap = getBitmapFromIntent(resultImage);
            this.mainBitmapView.setImageBitmap(this.bitmap);
        }
        // A cancelled editor leaves the current bitmap, which is shown again.
        if (resultCode == RESULT_CANCELED) {
            this.mainBitmapView.setImageBitmap(this.bitmap);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Lip color, blush and foundation open the same editor and differ only in the MakeupType
        // extra.
        if (id == R.id.linMainColor) {
            Intent intent = new Intent(this, BeautyLipsActivity.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("isBlushChecked", MakeupType.LIPCOLOR);
            startActivityForResult(intent, this.lipRequestCode);
        } else if (id == R.id.linMainBlush) {
            Intent intent = new Intent(this, BeautyLipsActivity.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("isBlushChecked", MakeupType.BLUSH);
            startActivityForResult(intent, this.lipRequestCode);
        } else if (id == R.id.linMainFoundation) {
            Intent intent = new Intent(this, BeautyLipsActivity.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("isBlushChecked", MakeupType.FOUNDATION);
            startActivityForResult(intent, this.lipRequestCode);
        } else if (id == R.id.linMainEye) {
            // Eye and blur editors get only the image path, each with its own request code.
            Intent intent = new Intent(this, BeautyEyesActivity.class);
            intent.putExtra("imagePath", this.imagePath);
            startActivityForResult(intent, this.eyeRequestCode);
        } else if (id == R.id.linMainBlur1) {
            Intent intent = new Intent(this, BeautyBlurActivity.class);
            intent.putExtra("imagePath", this.imagePath);
            startActivityForResult(intent, this.blurRequestCode);
        } else if (id == R.id.linMainWhiten) {
            // The whitening editor opens only from the ad callback's onComplete, and uses the
            // overlay code 500.
            Preference.adManager.showInterstitial(BeautyActivity.this, new AdCompleteListener() {
                @Override
                public void onComplete() {
                    Intent intent = new Intent(BeautyActivity.this, BeautyWhiteActivity.class);
                    intent.putExtra("imagePath", BeautyActivity.this.imagePath);
                    BeautyActivity.this.startActivityForResult(intent, BeautyActivity.this.overlayRequestCode);
                }
            });
        } else if (id == R.id.linMainhair) {
            Intent intent = new Intent(this, HairActvitiy.class);
            intent.putExtra("imagePath", this.imagePath);
            // The "Cat" extra picks the category; hair, headband, hat and necklace share one
            // activity and code 500.
            intent.putExtra("Cat", "Hair");
            startActivityForResult(intent, this.overlayRequestCode);
        } else if (id == R.id.linMainhandband) {
            Intent intent = new Intent(this, HairActvitiy.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("Cat", "Headband");
            startActivityForResult(intent, this.overlayRequestCode);
        } else if (id == R.id.linMainhat) {
            Intent intent = new Intent(this, HairActvitiy.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("Cat", "Hat");
            startActivityForResult(intent, this.overlayRequestCode);
        } else if (id == R.id.linMainnek) {
            Intent intent = new Intent(this, HairActvitiy.class);
            intent.putExtra("imagePath", this.imagePath);
            intent.putExtra("Cat", "Necklace");
            startActivityForResult(intent, this.overlayRequestCode);
        }
    }

    /**
     * Returns null for a missing intent or data URI and for any load failure, leaving imagePath
     * unchanged in those cases.
     */
    public final Bitmap getBitmapFromIntent(Intent resultImage) {
        try {
            Uri selectedImage = resultImage.getData();
            if (selectedImage == null) {
                return null;
            }
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            // For a file URI this is the file system path; for a content URI it is only the URI's
            // path part.
            this.imagePath = selectedImage.getPath();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // Copies the bundled face landmark model to internal storage for the detector.
    public void copyShapeModel() {
        InputStream is = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        try {
            // Opening the output creates the file or truncates an existing one; failing to open it
            // is caught at the outer catch and nothing is written.
            FileOutputStream os = new FileOutputStream(this.shapeModelPath);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = is.read(buffer);
                    // read returns -1 at the end of the stream; a count of 0 also stops the loop.
                    if (read <= 0) {
                        break;
                    }
                    os.write(buffer, 0, read);
                }
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                os.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        return;
                    }
                }
                os.close();
                // A partly written model is removed, so the next run copies it again.
                new File(this.shapeModelPath).delete();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }
}
