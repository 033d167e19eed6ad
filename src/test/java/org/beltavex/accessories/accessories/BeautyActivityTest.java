/*
 * Tests the makeup hub. The open helper writes a picture to the cache and publishes its path
 * through RateDialog.savedPath, as the crop screen does. It then builds the hub and polls the
 * latest dialog until face detection ends. The tests check the static face results (faceCoords,
 * landmarkPoints, PointStore.points, faceBox) and the intent and request code each tool button
 * starts. They also cover which result codes the hub accepts, the done and back paths, and
 * teardown while detection is held back. Finally, they check that temp files are removed through a
 * stub media store provider.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;

import app.face.StoragePaths;
import app.rate.RateDialog;
import app.ui.PointStore;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import org.beltavex.accessories.Filter.FilterActivity;
import org.beltavex.accessories.accessories.BeautyActivity.MakeupType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    private File save(Bitmap picture, String name) throws Exception {
        return Pictures.save(picture, new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /** Opens the hub on the picture CropActivity saved and waits for face detection to end. */
    private BeautyActivity open(Bitmap picture) throws Exception {
        // The hub reads its input from the static RateDialog.savedPath, so the path must be set
        // before the activity is built.
        RateDialog.savedPath = save(picture, "crop.png").getPath();
        BeautyActivity activity = Robolectric.buildActivity(BeautyActivity.class).setup().get();
        // The latest dialog is the one shown while detection runs. The loop sleeps 10 ms and runs
        // the main looper up to 1000 times, giving detection about ten seconds of real time to
        // finish and close it.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted as the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void findsTheFaceAndFillsTheFieldsAndGroups() throws Exception {
        BeautyActivity activity = open(Pictures.face(320, 400));
        // The skin oval of Pictures.face spans x 80..240, y 80..320.
        int[] expected = {80, 80, 240, 320};
        for (int i = 0; i < 4; i++) {
            // The 6-pixel tolerance allows the detected box to sit slightly off the drawn oval.
            // For example, 76 would still pass for the left edge 80.
            assertEquals(expected[i], BeautyActivity.faceCoords[i], 6);
        }
        assertEquals(68, BeautyActivity.landmarkPoints.size());
        // PointStore.points must hold the same 68 points as the hub's own list.
        assertEquals(68, PointStore.points.size());
        // subList(48, 60) excludes 60, so lipPoints must be exactly the twelve landmarks 48..59.
        assertEquals(BeautyActivity.landmarkPoints.subList(48, 60), activity.lipPoints);
        assertEquals(27, activity.outlinePoints.size());
        // x 160 is the oval's centre, (80 + 240) / 2. The left cheek group must start left of it
        // and the right cheek group right of it.
        assertTrue(activity.leftCheekPoints.get(0).point.x < 160 && activity.rightCheekPoints.get(0).point.x > 160);
        assertTrue(BeautyActivity.faceBox.contains(activity.maskBounds));
        // Detection leaves shape_detector.dat in the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "shape_detector.dat").exists());
    }

    @Test
    public void noFaceShowsToastAndHubStaysUsable() throws Exception {
        // A uniform grey picture contains no face, so detection ends with an empty landmark list.
        BeautyActivity activity = open(Pictures.plain(320, 400, Color.GRAY));
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(BeautyActivity.landmarkPoints.isEmpty());
        // Even with no landmarks, the eye button still starts the eye editor. The eye editor test
        // shows that screen then reports the missing eyes and closes.
        activity.findViewById(R.id.linMainEye).performClick();
        assertEquals(BeautyEyesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachToolOpensItsEditorWithExtras() throws Exception {
        BeautyActivity activity = open(Pictures.face(320, 400));
        // The four arrays are read by index. For example, index 6 (hair) must start HairActvitiy
        // with "Cat" = "Hair" and request code 500.
        int[] buttons = {R.id.linMainColor, R.id.linMainBlush, R.id.linMainFoundation, R.id.linMainEye, R.id.linMainBlur1,
                R.id.linMainWhiten, R.id.linMainhair, R.id.linMainhandband, R.id.linMainhat, R.id.linMainnek};
        Class<?>[] editors = {BeautyLipsActivity.class, BeautyLipsActivity.class, BeautyLipsActivity.class,
                BeautyEyesActivity.class, BeautyBlurActivity.class, BeautyWhiteActivity.class,
                HairActvitiy.class, HairActvitiy.class, HairActvitiy.class, HairActvitiy.class};
        // The three lip-screen tools carry a MakeupType in the serializable extra
        // "isBlushChecked". The rest carry the string extra "Cat", which is null for the eye, blur
        // and whiten editors.
        Object[] kinds = {MakeupType.LIPCOLOR, MakeupType.BLUSH,
                MakeupType.FOUNDATION, null, null, null, "Hair", "Headband", "Hat", "Necklace"};
        int[] requests = {200, 200, 200, 100, 400, 500, 500, 500, 500, 500};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivityForResult takes each intent off the queue as it is read, so
            // every pass sees only the intent its own click started.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(editors[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(RateDialog.savedPath, started.intent.getStringExtra("imagePath"));
            Object kind = i < 3 ? started.intent.getSerializableExtra("isBlushChecked") : started.intent.getStringExtra("Cat");
            assertEquals(kinds[i], kind);
            assertEquals(requests[i], started.requestCode);
        }
    }

    @Test
    public void editorResultReplacesThePictureAndCancelKeepsIt() throws Exception {
        BeautyActivity activity = open(Pictures.face(320, 400));
        activity.findViewById(R.id.linMainEye).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        Bitmap before = activity.bitmap;
        // The red 100 x 50 picture differs from the face in size and content, so sameAs proves the
        // hub reloaded from the returned file.
        File edited = save(Pictures.plain(100, 50, Color.RED), "edited.png");

        // Result code 100 with a file URI must make the hub decode that file, recycle the old
        // bitmap, show the new one and take its path as imagePath.
        shadowOf(activity).receiveResult(request, 100, new Intent().setData(Uri.fromFile(edited)));
        Bitmap shown = activity.bitmap;
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(edited.getPath())));
        assertTrue(before.isRecycled());
        assertSame(shown, ((BitmapDrawable) activity.mainBitmapView.getDrawable()).getBitmap());
        assertEquals(edited.getPath(), activity.imagePath);

        // Code 0 with no data, and unknown code 123 even with a valid URI, must both leave the
        // shown bitmap untouched.
        shadowOf(activity).receiveResult(request, 0, null);
        assertSame(shown, activity.bitmap);
        shadowOf(activity).receiveResult(request, 123, new Intent().setData(Uri.fromFile(edited)));
        assertSame(shown, activity.bitmap);
    }

    @Test
    public void doneOpensFiltersAndBackRemovesTheTempFolderAndOpensMain() throws Exception {
        BeautyActivity activity = open(Pictures.face(320, 400));
        activity.findViewById(R.id.iv_done).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), started.getComponent().getClassName());
        // The filter screen receives the hub's current path in "imagePath".
        assertEquals(RateDialog.savedPath, started.getStringExtra("imagePath"));

        // StoragePaths.tempFolder is where editors write their intermediate pictures; the blur
        // editor's temp.png goes there. Back must delete the folder and hand the files it held to
        // the media scanner.
        File temp = new File(StoragePaths.tempFolder);
        File picture = Pictures.save(Pictures.plain(10, 10, Color.RED), new File(temp, "eyes.jpg"));
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(temp.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWhileDetectionRunsClosesTheDialogAndDrawsNoRecycledPicture() throws Exception {
        // A task that waits on this latch occupies AsyncTask's serial executor, so tasks queued
        // after it cannot start. This keeps the detection dialog up while the screen is left.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            RateDialog.savedPath = save(Pictures.face(320, 400), "crop.png").getPath();
            ActivityController<BeautyActivity> controller = Robolectric.buildActivity(BeautyActivity.class).setup();
            BeautyActivity activity = controller.get();
            Dialog detecting = ShadowDialog.getLatestDialog();
            assertTrue(detecting.isShowing());
            activity.onBackPressed();
            // the window may draw the photo again before the screen is gone
            activity.mainBitmapView.draw(new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888)));
            // Taking the activity through pause, stop and destroy must dismiss the detection
            // dialog, even though detection never ran.
            controller.pause().stop().destroy();
            assertFalse(detecting.isShowing());
        } finally {
            // Releasing the latch in finally frees the executor even when an assertion fails, so
            // later tests' tasks are not stuck behind it.
            hold.countDown();
        }
    }

    /** A media store that has a row (id 7) for every file asked about. */
    public static class OneRowProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor row = new MatrixCursor(new String[]{"_id"});
            row.addRow(new Object[]{7L});
            return row;
        }
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void indexedTempFileIsRemovedThroughItsMediaStoreRow() throws Exception {
        BeautyActivity activity = open(Pictures.face(320, 400));
        // Registered under the authority "media", so MediaStore queries in this test are answered
        // by OneRowProvider.
        Robolectric.setupContentProvider(OneRowProvider.class, "media");
        Pictures.save(Pictures.plain(10, 10, Color.RED), new File(StoragePaths.tempFolder, "lips.jpg"));

        activity.onBackPressed();
        // Other tests may have left files in the temp folder too: each one goes through its row.
        assertEquals(Collections.singleton(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)),
                new HashSet<>(shadowOf(activity.getContentResolver()).getDeletedUris()));
    }
}
