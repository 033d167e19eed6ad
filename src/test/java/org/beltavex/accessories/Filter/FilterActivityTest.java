/*
 * Walks the editing screen through a full flow: open a generated face picture, launch the effects
 * screen and feed its sepia capture back, merge a text bitmap, then save a JPEG and move to the
 * share screen. Child screens are built by the test itself or stood in for with receiveResult, and
 * the data travels through static fields on BitmapCache, TextEffectActivity and RateDialog rather
 * than through result intents. A second test starts without an image extra, so the picture is
 * loaded from RateDialog.savedPath.
 */
package org.beltavex.accessories.Filter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import app.filter.BitmapCache;
import app.rate.RateDialog;

import java.io.File;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;
import org.beltavex.accessories.Share.SaveShareActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.gl.engine.base.filter.type.FilterType;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Each corner of the picture is the colour given (within what JPEG keeps). */
    private static void assertCorners(int color, Bitmap bitmap, int tolerance) {
        // Last valid indexes, so the four samples are the exact corner pixels.
        int w = bitmap.getWidth() - 1, h = bitmap.getHeight() - 1;
        for (int[] p : new int[][]{{0, 0}, {w, 0}, {0, h}, {w, h}}) {
            int pixel = bitmap.getPixel(p[0], p[1]);
            assertEquals(Color.red(color), Color.red(pixel), tolerance);
            assertEquals(Color.green(color), Color.green(pixel), tolerance);
            assertEquals(Color.blue(color), Color.blue(pixel), tolerance);
        }
    }

    @Test
    public void effectThenTextThenSaveForTheShareScreen() throws Exception {
        File photo = Pictures.save(Pictures.face(480, 640),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png"));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        // Tolerance 0 holds here because the source was written as lossless PNG.
        assertCorners(Pictures.BACKGROUND, ((BitmapDrawable) filter.imageView.getDrawable()).getBitmap(), 0);

        // Effects: the screen it opens captures the sepia picture into BitmapCache, corner to corner.
        filter.findViewById(R.id.btn_effect).performClick();
        Intent effect = shadowOf(filter).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), effect.getComponent().getClassName());
        EffectActivity effects = Robolectric.buildActivity(EffectActivity.class, effect).setup().get();
        // +1 skips the list's extra leading entry.
        EffectActivityTest.tap(effects, FilterType.SEPIA.ordinal() + 1);
        effects.doneButton.performClick();
        int sepia = Color.rgb(88, 79, 61); // the sepia matrix on BACKGROUND (40, 60, 140)
        assertCorners(sepia, EffectActivityTest.capture(), 2);
        shadowOf(filter).receiveResult(effect, Activity.RESULT_CANCELED, null);
        // A cancelled result still applies the capture, so the picture is taken from BitmapCache
        // whatever the result code.
        assertCorners(sepia, filter.bitmap, 2);

        // Text: its result bitmap goes in the middle of the picture.
        filter.findViewById(R.id.btn_text).performClick();
        Intent text = shadowOf(filter).getNextStartedActivity();
        assertEquals(TextEffectActivity.class.getName(), text.getComponent().getClassName());
        // A 20x10 blue bitmap stands as the text screen's output; a blue centre pixel then shows
        // it landed in the middle.
        TextEffectActivity.resultBitmap = Pictures.plain(20, 10, Color.BLUE);
        shadowOf(filter).receiveResult(text, Activity.RESULT_OK, null);
        assertEquals(Color.BLUE, centre(filter.bitmap));

        filter.findViewById(R.id.btn_save).performClick();
        File saved = new File(RateDialog.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Beauty Plus"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        int savedCentre = centre(written);
        // JPEG shifts colours, so the centre is only required to be strongly blue with little red,
        // and the corners get a tolerance of 6.
        assertTrue(Color.blue(savedCentre) > 200 && Color.red(savedCentre) < 50);
        assertCorners(sepia, written, 6);
        assertEquals(SaveShareActivity.class.getName(),
                shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnExtraShowsTheSavedPictureAndKeepsItWhenEffectsCaptureNothing() throws Exception {
        RateDialog.savedPath = Pictures.save(Pictures.plain(300, 200, Color.GREEN),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png")).getPath();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filter.findViewById(R.id.btn_effect).performClick();
        // The path the effects screen loads must exist even though the picture came from savedPath
        // instead of an extra.
        assertTrue(new File(BitmapCache.getInstance().path).exists());
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // No capture was stored before this cancelled result, so the green picture must remain.
        assertEquals(Color.GREEN, centre(filter.bitmap));
    }
}
