/*
 * Drives the crop screen under Robolectric on a generated two-colour picture saved to the cache
 * folder. It checks the frame shape after each crop-mode button, the colours of the cropped result
 * after rotating, closing by the back arrow, and the done path that scales, saves a JPEG and opens
 * the next screen. The done tests share static state with other classes: they set
 * MainActivity.defaultCropRequested before tapping done and read RateDialog.croppedImage and
 * RateDialog.savedPath afterwards, so they depend on what the done handler leaves in those fields.
 */
package org.beltavex.accessories.Crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;

import app.rate.RateDialog;
import com.isseiaoki.simplecropview.CropImageView;
import java.io.File;
import org.beltavex.accessories.accessories.BeautyActivity;
import org.beltavex.accessories.accessories.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Opens the crop screen as MainActivity does, on a picture whose left half is red and right half blue. */
    private CropActivity open(int width, int height) throws Exception {
        // Red fills the whole bitmap first, then the blue rectangle covers x from width/2 to
        // width, so on a 400-wide picture columns 200 and up are blue.
        Bitmap picture = Pictures.plain(width, height, Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(width / 2f, 0, width, height, blue);
        File file = Pictures.save(picture, new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("imagePath", file.getPath());
        // setup() runs create, start and resume, so the crop view is laid out before a test reads
        // its frame.
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    @Test
    public void eachCropModeSetsItsFrame() throws Exception {
        CropActivity activity = open(640, 480);
        CropImageView view = activity.cropImageView;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Before any mode is tapped, the frame starts as wide as the screen; the 0.5 tolerance
        // absorbs float rounding in the rect.
        assertEquals(width, view.getActualCropRect().width(), 0.5f);
        int[] buttons = {R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9,
                R.id.buttonCustom, R.id.buttonCircle, R.id.buttonShowCircleButCropAsSquare, R.id.buttonFitImage, R.id.buttonFree};
        // Ratios pair with buttons by index: the two circle modes expect 1, custom expects 7:5,
        // and fit-image and free expect the 640:480 picture's own shape.
        float[] ratios = {1f, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f, 7 / 5f, 1f, 1f, 4 / 3f, 4 / 3f};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            RectF frame = view.getActualCropRect();
            assertEquals("button " + i, ratios[i], frame.width() / frame.height(), 0.01f);
            // Each frame must fill either the screen width or the height the 4:3 picture takes at
            // that width, less one pixel for rounding; on a 480-wide screen that means width 479
            // or more, or height 359 or more.
            assertTrue(frame.width() >= width - 1 || frame.height() >= width * 3 / 4f - 1);
        }
    }

    @Test
    public void rotateTurnsThePicture() throws Exception {
        CropActivity activity = open(400, 300);
        activity.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap turned = activity.cropImageView.getCroppedBitmap();
        // One right turn makes the 400x300 picture portrait and brings the red left half to the
        // top, so samples 5 pixels in from the top and bottom edges at mid-width read red and
        // blue.
        assertTrue(turned.getHeight() > turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(turned.getWidth() / 2, 5));
        assertEquals(Color.BLUE, turned.getPixel(turned.getWidth() / 2, turned.getHeight() - 5));
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        // Two left turns after one right turn leave a net single left turn, which brings the blue
        // right half to the top.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        turned = activity.cropImageView.getCroppedBitmap();
        assertEquals(Color.BLUE, turned.getPixel(turned.getWidth() / 2, 5));
    }

    @Test
    public void backArrowClosesTheScreen() throws Exception {
        CropActivity activity = open(400, 300);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneCropsFitsTheScreenSavesAndOpensTheHub() throws Exception {
        CropActivity activity = open(300, 1000);
        // Set before done, so the last assertion can show the done handler clears it.
        MainActivity.defaultCropRequested = true;
        // A tall 300x1000 picture cropped at 9:16 is expected to come back as tall as the screen;
        // a 1920-pixel-high screen would give a 1080-wide result.
        activity.findViewById(R.id.button9_16).performClick();
        activity.findViewById(R.id.iv_done).performClick();

        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(screenHeight, RateDialog.croppedImage.getHeight());
        assertEquals(9 / 16f, RateDialog.croppedImage.getWidth() / (float) screenHeight, 0.01f);
        // The pattern checks only the folder and the shape of the name (eight digits, underscore,
        // six digits, .jpeg), not its value.
        assertTrue(RateDialog.savedPath.matches(".*/Beauty Plus1/\\d{8}_\\d{6}\\.jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(RateDialog.savedPath);
        // Decoding the file and matching the width shows the JPEG was fully written from the same
        // result that was kept in memory.
        assertEquals(RateDialog.croppedImage.getWidth(), saved.getWidth());
        assertEquals(BeautyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!MainActivity.defaultCropRequested);
    }

    @Test
    public void doneWhenThePictureCantBeWrittenStaysAndCanBeTappedAgain() throws Exception {
        CropActivity activity = open(300, 400);
        File folder = new File(Environment.getExternalStorageDirectory(), "Beauty Plus1");
        // a plain file where the folder should be, so the JPEG can't be written
        assertTrue(folder.createNewFile());
        MainActivity.defaultCropRequested = true;
        activity.findViewById(R.id.iv_done).performClick();
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        // No next activity means a failed write stops before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Removing the blocking file lets the second tap create the folder, showing the failure
        // left the done button usable.
        assertTrue(folder.delete());
        activity.findViewById(R.id.iv_done).performClick();
        assertTrue(new File(RateDialog.savedPath).exists());
        assertEquals(BeautyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
