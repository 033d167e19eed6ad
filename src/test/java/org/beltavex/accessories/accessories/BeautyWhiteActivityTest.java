/*
 * Robolectric tests for the whitening brush editor, opened through BrushTouch.open on a plain 320
 * by 240 picture in the skin colour. The activity holds an original, a whitened and a result
 * bitmap. Strokes drawn on the right view copy pixels from whichever layer the left view shows,
 * the level buttons change that layer, and a zoom toggle turns drags into panning. Done results
 * are read back through BrushTouch.saved.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;

import app.face.StoragePaths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class BeautyWhiteActivityTest {

    private static final int SKIN = Pictures.SKIN;
    private BeautyWhiteActivity activity;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(BeautyWhiteActivity.class,
                BrushTouch.open(BeautyWhiteActivity.class, Pictures.plain(320, 240, SKIN))).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Assumes the left view holds a BitmapDrawable, and returns its bitmap so the tests can check
     * which layer is shown by identity.
     */
    private Bitmap left() {
        return ((BitmapDrawable) activity.leftView.getDrawable()).getBitmap();
    }

    /**
     * Red only has to rise, while green and blue must each rise by more than 20, so a red-heavy
     * skin tone still passes.
     */
    private static boolean whiter(int colour) {
        return Color.red(colour) > Color.red(SKIN) && Color.green(colour) > Color.green(SKIN) + 20
                && Color.blue(colour) > Color.blue(SKIN) + 20;
    }

    @Test
    public void whitenedCopyIsWhiterAndLiesUnderTheStrokes() throws Exception {
        open();
        assertTrue(whiter(activity.whitenedBitmap.getPixel(10, 10)));
        assertSame(activity.whitenedBitmap, left());
        // Before any stroke the result is the plain skin picture.
        assertEquals(SKIN, activity.resultBitmap.getPixel(10, 10));
    }

    @Test
    public void strokesPaintWhiteningInAndDoneSavesTemp() throws Exception {
        open();
        // Row 120 from x 40 to 280: (160, 120) is on the stroke, and (160, 20) lies 100 rows above
        // it, untouched.
        BrushTouch.stroke(activity.rightView, 120, 40, 280);
        click(R.id.iv_done);

        // An edited picture gives code 500 and temp.png; with no edit the code is 0.
        assertEquals(500, shadowOf(activity).getResultCode());
        assertEquals(new File(StoragePaths.tempFolder, "temp.png").getPath(),
                shadowOf(activity).getResultIntent().getData().getPath());
        Bitmap saved = BrushTouch.saved();
        assertTrue(whiter(saved.getPixel(160, 120)));
        assertEquals(SKIN, saved.getPixel(160, 20));
    }

    @Test
    public void levelButtonsSwitchTheLayerUnderTheStrokes() throws Exception {
        open();
        BrushTouch.stroke(activity.rightView, 120, 40, 280);
        // The second stroke, from x 160 to 170, is drawn with the original under it, so (165, 120)
        // goes back to SKIN while (60, 120) keeps the first whitening.
        click(R.id.linWhiteDone);
        assertSame(activity.originalBitmap, left());
        BrushTouch.stroke(activity.rightView, 120, 160, 170);
        click(R.id.linWhiten);
        assertSame(activity.whitenedBitmap, left());
        click(R.id.iv_done);

        Bitmap saved = BrushTouch.saved();
        assertTrue(whiter(saved.getPixel(60, 120)));
        assertEquals(SKIN, saved.getPixel(165, 120));
    }

    @Test
    public void toggleTurnsZoomModeOnThatMovesBothViewsAndPaintsNothing() throws Exception {
        open();
        click(R.id.linWhiteZoom);
        assertTrue(activity.zoomMode);
        // Copied so the expected matrix can be built from the state before the drag.
        Matrix before = new Matrix(activity.rightView.getImageMatrix());
        BrushTouch.touch(activity.rightView, MotionEvent.ACTION_DOWN, 100, 100);
        BrushTouch.touch(activity.rightView, MotionEvent.ACTION_MOVE, 130, 90);

        // A one-finger drag of (+30, -10) must move both views by exactly that, with no paint
        // reaching the result.
        before.postTranslate(30, -10);
        assertEquals(before, activity.rightView.getImageMatrix());
        assertEquals(before, activity.leftView.getImageMatrix());
        assertTrue(activity.resultBitmap.sameAs(activity.originalBitmap));
        // Picking a level leaves zoom mode.
        click(R.id.linWhiten);
        assertFalse(activity.zoomMode);
    }

    @Test
    public void doneWithoutEditReturnsIncomingPictureWithZero() throws Exception {
        open();
        click(R.id.iv_done);
        assertEquals(0, shadowOf(activity).getResultCode());
        // With no edit, the data is a URI for the incoming file itself.
        assertEquals(Uri.fromFile(new File(activity.getIntent().getStringExtra("imagePath"))),
                shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void backReturnsZero() throws Exception {
        open();
        click(R.id.iv_back);
        // Idling lets any work the click posted run before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
