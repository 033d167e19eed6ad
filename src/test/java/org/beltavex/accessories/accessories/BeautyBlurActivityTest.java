/*
 * Tests the blur editor, which keeps a blurred copy in blurView under a brush layer in brushView.
 * Strokes in blur mode show the blur and erase strokes show the sharp picture again. open builds
 * striped input so that blurring shows up as grey, and BrushTouch supplies the launch intent, the
 * touches and the saved output. The expected results are: code 400 with temp.png after an edit, 0
 * with the incoming path when nothing changed, and 0 on back. Zoom mode must move both layers
 * together without painting.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.io.File;

import app.face.StoragePaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class BeautyBlurActivityTest {

    private BeautyBlurActivity activity;

    private BeautyBlurActivity open() throws Exception {
        // Black and white stripes 16 pixels wide (black from x 0): blurred they turn grey.
        Bitmap stripes = Pictures.plain(320, 240, Color.WHITE);
        for (int x = 0; x < 320; x += 32) {
            new Canvas(stripes).drawRect(x, 0, x + 16, 240, new Paint());
        }
        return activity = Robolectric.buildActivity(BeautyBlurActivity.class,
                BrushTouch.open(BeautyBlurActivity.class, stripes)).setup().get();
    }

    private static int red(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void blurStrokesRevealBlurEraseStrokesRevealSharpAndDoneSavesTemp() throws Exception {
        open();
        click(R.id.linMainBlur);
        BrushTouch.stroke(activity.brushView, 120, 20, 300);
        click(R.id.linEraseBlur);
        BrushTouch.stroke(activity.brushView, 120, 160, 170);
        click(R.id.iv_done);

        ShadowActivity shadow = shadowOf(activity);
        // 400 matches the request code the hub uses for the blur editor.
        assertEquals(400, shadow.getResultCode());
        assertEquals(new File(StoragePaths.tempFolder, "temp.png").getPath(), shadow.getResultIntent().getData().getPath());
        Bitmap saved = BrushTouch.saved();
        // x 40 lies in the black stripe 32..48. At y 20 it stays pure black, untouched by the blur
        // stroke, while at y 120 it is grey near 128.
        assertEquals(0, red(saved, 40, 20));
        assertTrue(Math.abs(red(saved, 40, 120) - 128) < 40);
        // x 168 lies in the black stripe 160..176, so red 0 there shows the erase stroke restored
        // the sharp picture over the blur.
        assertEquals(0, red(saved, 168, 120));
    }

    @Test
    public void radiusSliderReblursOnRelease() throws Exception {
        open();
        // Opening already blurs with the starting radius, turning the stripe at x 40 grey within
        // 40 of 128.
        assertTrue(Math.abs(red(activity.blurredBitmap, 40, 100) - 128) < 40);
        SeekBar seekBar = activity.findViewById(R.id.seekbarBlur);
        // Touching two pixels past the left padding puts the thumb near zero. The up event ends
        // tracking, which is when the blur is redone.
        float x = seekBar.getPaddingLeft() + 2;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));

        // A small radius keeps the stripe centres nearly pure; the bottom layer shows the new blur.
        assertTrue(activity.blurRadius < 5);
        Bitmap bottom = ((BitmapDrawable) activity.blurView.getDrawable()).getBitmap();
        assertEquals(activity.blurredBitmap, bottom);
        // With a radius under 5, x 40 is 8 pixels from both edges of its stripe (32..48), so its
        // red stays under 20.
        assertTrue(red(bottom, 40, 100) < 20);
    }

    @Test
    public void zoomModeMovesBothLayersAndDrawsNothing() throws Exception {
        open();
        click(R.id.linBlurZoom);
        Matrix before = new Matrix(activity.brushView.getImageMatrix());
        BrushTouch.touch(activity.brushView, MotionEvent.ACTION_DOWN, 100, 150);
        // The action carries pointer index 1, adding a second finger at (200, 150) while the first
        // stays at (100, 150), 100 pixels apart.
        BrushTouch.touch(activity.brushView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150);
        // Moving the fingers to x 50 and 250 doubles their gap to 200, a 2x zoom about the
        // midpoint (150, 150). The next move shifts both fingers by 20 in x and y.
        BrushTouch.touch(activity.brushView, MotionEvent.ACTION_MOVE, 50, 150, 250, 150);
        BrushTouch.touch(activity.brushView, MotionEvent.ACTION_MOVE, 70, 170, 270, 170);

        float[] b = new float[9], top = new float[9], bottom = new float[9];
        before.getValues(b);
        activity.brushView.getImageMatrix().getValues(top);
        activity.blurView.getImageMatrix().getValues(bottom);
        assertEquals(2 * b[Matrix.MSCALE_X], top[Matrix.MSCALE_X], 0.01f);
        // Scaling by 2 about y 150 maps a translation ty to 2 * ty - 150, and the 20-pixel drag
        // adds 20.
        assertEquals(b[Matrix.MTRANS_Y] * 2 - 150 + 20, top[Matrix.MTRANS_Y], 0.01f);
        assertTrue(java.util.Arrays.equals(top, bottom));
        // brushBitmap must still equal sourceBitmap, so the zoom touches painted nothing.
        assertTrue(activity.brushBitmap.sameAs(activity.sourceBitmap));
    }

    @Test
    public void doneWithoutEditReturnsIncomingPathWithZero() throws Exception {
        open();
        click(R.id.iv_done);
        assertEquals(0, shadowOf(activity).getResultCode());
        // Without an edit, done returns code 0 and a file URI for the same imagePath the editor
        // was opened with.
        assertEquals(Uri.fromFile(new File(activity.getIntent().getStringExtra("imagePath"))),
                shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsZero() throws Exception {
        open();
        click(R.id.iv_back);
        // Idling runs the finish that back may post before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
