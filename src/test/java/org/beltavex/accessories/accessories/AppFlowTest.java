/*
 * Drives one photo through every screen in order. Each step opens the activity that the previous
 * screen started, then checks the static fields the screens use to hand data on:
 * RateDialog.savedPath, BeautyActivity.landmarkPoints and faceBox, and
 * MyCreationActivity.creationPaths. The open and click helpers each advance the main looper by 100
 * ms, so posted and delayed work ends before the next assertion. The order is required: the hub
 * reads the path the crop screen saved, the eye editor needs the landmarks the hub found, and the
 * filter screen saves the picture the hub ends with.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.beltavex.accessories.MyCreation.MyCreationActivity;
import org.beltavex.accessories.Share.SaveShareActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import app.rate.RateDialog;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

/**
 * One photo through the app as its screens hand it on: picked on the main screen, cropped, its face
 * found by the hub, edited in the eye editor, saved from the filter screen, shared, and listed in My
 * creations.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /** Starts the screen an intent names, as Android would, and lets its work finish. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Checking the component first means a wrong next screen fails as a plain class-name
        // mismatch, before the wrong activity is built.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void pickCropFindFaceEditSaveShareAndList() throws Exception {
        // With this executor, AsyncTasks run on the calling thread, so background work a screen
        // starts finishes inside the setup or click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The 480 x 640 face picture is written under DCIM on external storage, and its file URI
        // is what the picker result gives the main screen.
        File photo = Pictures.save(Pictures.face(480, 640),
                new File(Environment.getExternalStorageDirectory(), "DCIM/face.jpg"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_start);
        // The start button launches a picker. Answering that intent with RESULT_OK and the file
        // URI is what makes the main screen go on to the crop screen.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        Activity crop = open(shadowOf(main).getNextStartedActivity(), org.beltavex.accessories.Crop.CropActivity.class);
        click(crop, R.id.iv_done);
        // The crop screen publishes its output path through the static RateDialog.savedPath, which
        // the hub reads when it opens.
        String cropped = RateDialog.savedPath;
        assertTrue(new File(cropped).length() > 0);

        BeautyActivity hub = open(shadowOf(crop).getNextStartedActivity(), BeautyActivity.class);
        // The hub runs face detection when it opens, and the eye editor later relies on these 68
        // landmarks.
        assertEquals(68, BeautyActivity.landmarkPoints.size());
        assertTrue(BeautyActivity.faceBox.width() > 0);

        click(hub, R.id.linMainEye);
        Intent toEyes = shadowOf(hub).getNextStartedActivity();
        BeautyEyesActivity eyes = open(toEyes, BeautyEyesActivity.class);
        click(eyes, R.id.linEyeColor);
        click(eyes, R.id.iv_done);
        // 100 is the result code the hub accepts. BeautyActivityTest shows that results with codes
        // 0 and 123 are ignored.
        assertEquals(100, shadowOf(eyes).getResultCode());
        Intent edited = shadowOf(eyes).getResultIntent();
        // The result is handed to the hub explicitly, because the test builds each activity
        // separately rather than letting one finish into another.
        shadowOf(hub).receiveResult(toEyes, shadowOf(eyes).getResultCode(), edited);
        assertEquals(edited.getData().getPath(), hub.imagePath);
        // the hub shows the returned picture: its own size, the irises recoloured
        Bitmap returned = BitmapFactory.decodeFile(hub.imagePath), before = BitmapFactory.decodeFile(cropped);
        assertTrue(hub.bitmap.sameAs(returned));
        // Landmarks 36..41 are the six points of one eye. Summing each coordinate divided by 6
        // gives that eye's centre, where blue must rise by more than 30 after the recolour.
        float x = 0, y = 0;
        for (int i = 36; i < 42; i++) {
            x += BeautyActivity.landmarkPoints.get(i).point.x / 6;
            y += BeautyActivity.landmarkPoints.get(i).point.y / 6;
        }
        assertTrue(Color.blue(hub.bitmap.getPixel((int) x, (int) y)) > Color.blue(before.getPixel((int) x, (int) y)) + 30);
        // The edit is stored in a new file, so the hub's path moves away from the cropped picture.
        assertNotEquals(cropped, hub.imagePath);

        click(hub, R.id.iv_done);
        Activity filter = open(shadowOf(hub).getNextStartedActivity(), org.beltavex.accessories.Filter.FilterActivity.class);
        click(filter, R.id.btn_save);
        File saved = new File(RateDialog.savedPath);
        assertTrue(saved.length() > 1024);
        // Opening the share screen checks only that the filter screen started it after saving.
        open(shadowOf(filter).getNextStartedActivity(), SaveShareActivity.class);

        // Setting up the creations screen fills its static creationPaths, which must include the
        // file the filter screen saved.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertTrue(MyCreationActivity.creationPaths.contains(saved.getPath()));
    }
}
