package org.beltavex.accessories.MyCreation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FullImageDisplayTest.Wallpaper.class)
public class FullImageDisplayTest {

    /** The wallpaper service: Robolectric's own shadow needs classes that SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    @Test
    public void showsSharesSetsWallpaperSavesAndLeaves() throws Exception {
        File file = Pictures.save(Pictures.plain(120, 80, Color.MAGENTA),
                new File(Environment.getExternalStorageDirectory(), "Beauty Plus/a.png"));
        FullImageDisplayActivity activity = Robolectric.buildActivity(FullImageDisplayActivity.class,
                new Intent().putExtra("imagepath", file.toString())).setup().get();
        assertEquals(120, activity.mainImage.getDrawable().getIntrinsicWidth());

        Uri expected = Uri.parse("content://" + activity.getPackageName() + ".provider/external_files/Beauty%20Plus/a.png");
        for (int id : new int[]{R.id.ll_whatsapp, R.id.ll_fb, R.id.ll_insta, R.id.ll_more_share}) {
            activity.findViewById(id).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        activity.findViewById(R.id.ll_set_wall).performClick();
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.MAGENTA, Wallpaper.set.getPixel(60, 40));
        activity.findViewById(R.id.ll_save_wall).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
