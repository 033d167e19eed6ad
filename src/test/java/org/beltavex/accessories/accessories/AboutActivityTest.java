/*
 * Checks that the about screen's back icon closes it. The activity is built and resumed, the icon
 * is clicked, and the main looper is run before the finishing flag is read.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void backIconLeavesTheScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(about.isFinishing());
        about.findViewById(R.id.iv_back).performClick();
        // Idling the main looper runs anything the click posted, so a finish() queued rather than
        // called directly still shows up in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }
}
