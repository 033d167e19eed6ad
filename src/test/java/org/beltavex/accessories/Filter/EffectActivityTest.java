/*
 * Provides helpers, also used by FilterActivityTest, to open the effects screen on a plain picture
 * passed in through the BitmapCache singleton, tap an entry in its effect list and wait for the
 * captured result. The tests check that the list has one entry per filter type plus one, that the
 * view keeps the picture's shape, and that done or back stores a capture in BitmapCache before the
 * screen finishes.
 */
package org.beltavex.accessories.Filter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.filter.BitmapCache;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.gl.engine.base.filter.type.FilterType;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class EffectActivityTest {

    /** Starts the effects screen on a picture of this colour, as FilterActivity does. */
    static EffectActivity start(int color) throws Exception {
        BitmapCache.getInstance().path = Pictures.save(Pictures.plain(200, 100, color),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "effect.png")).getPath();
        // Clearing the cached bitmap lets capture() tell a fresh capture from one left by an
        // earlier run.
        BitmapCache.getInstance().bitmap = null;
        EffectActivity activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the effect list item at this position. */
    static void tap(EffectActivity activity, int position) {
        // Position p in this row is FilterType ordinal p - 1, because index 0 holds an extra
        // leading entry and NONE sits at index 1.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.filterList.getChildAt(0)).getChildAt(0);
        items.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the capture that PixelCopy hands over on its own thread. */
    static Bitmap capture() throws InterruptedException {
        // Polls every 10 ms for up to about 5 seconds, then idles the main looper so callbacks
        // posted by the capture run; it returns null if nothing arrived.
        for (int i = 0; i < 500 && BitmapCache.getInstance().bitmap == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return BitmapCache.getInstance().bitmap;
    }

    @Test
    public void listsEffectsTapSwitchesAndDoneCapturesTheView() throws Exception {
        EffectActivity activity = start(Color.rgb(200, 40, 40));
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.filterList.getChildAt(0)).getChildAt(0);
        assertEquals(FilterType.values().length + 1, items.getChildCount());
        assertEquals(FilterType.NONE.name(), ((TextView) items.getChildAt(1)).getText().toString());
        // The view keeps the picture's 2:1 shape.
        assertEquals(activity.cameraView.getWidth(), 2 * activity.cameraView.getHeight(), 2);

        tap(activity, FilterType.INVERT.ordinal() + 1);
        activity.doneButton.performClick();
        Bitmap shot = capture();
        assertNotNull(shot);
        assertEquals(activity.cameraView.getWidth(), shot.getWidth());
        int pixel = shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
        // Inverting (200, 40, 40) gives (55, 215, 215); a tolerance of 3 covers rendering
        // rounding.
        assertEquals(55, Color.red(pixel), 3);
        assertEquals(215, Color.green(pixel), 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCapturesTheUneditedPictureWithNone() throws Exception {
        EffectActivity activity = start(Color.rgb(200, 40, 40));
        tap(activity, FilterType.GRAYSCALE.ordinal());
        // Position 1 is NONE, so this tap undoes whatever the first tap chose and back must
        // capture the original colour.
        tap(activity, 1);
        activity.onBackPressed();
        int pixel = capture().getPixel(10, 10);
        assertEquals(200, Color.red(pixel), 3);
        assertEquals(40, Color.green(pixel), 3);
        assertTrue(activity.isFinishing());
    }
}
