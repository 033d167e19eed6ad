/*
 * Drives MainActivity under Robolectric and checks each action by the next intent the activity
 * started, read from its shadow: the menu buttons, a picked photo going on to the crop screen with
 * its path, and back leading to the exit screen.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.beltavex.accessories.Crop.CropActivity;
import org.beltavex.accessories.MyCreation.MyCreationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A new activity is built for every test, since JUnit makes a fresh instance per test method;
     * setup() takes it through create, start and resume.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Takes the next queued intent off the shadow, so several clicks in one test are read back in
     * the order they were made.
     */
    private String opened(int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(MyCreationActivity.class.getName(), opened(R.id.btn_my_creation));
        assertEquals(AboutActivity.class.getName(), opened(R.id.btn_about));
    }

    @Test
    public void pickedPhotoOpensCropWithItsPath() {
        // The flag is static and survives earlier tests, so it is cleared first to make the last
        // assertion prove that this pick sets it.
        MainActivity.defaultCropRequested = false;
        main.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Hands a gallery result carrying a file URI back to the activity, which must pass on to
        // the crop screen the path without its file scheme.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/face.jpg")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/face.jpg", crop.getStringExtra("imagePath"));
        assertTrue(MainActivity.defaultCropRequested);
    }

    @Test
    public void backOpensExitScreenAndClosesMain() {
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
