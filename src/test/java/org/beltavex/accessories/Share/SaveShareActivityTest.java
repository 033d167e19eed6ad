/*
 * Checks the share screen that previews the picture at RateDialog.savedPath: sending it to a given
 * app package with a content URI and caption, setting the wallpaper, going home with a cleared
 * task, going back to the editor, and the error toasts when the file is missing or the target app
 * isn't installed. setUp writes a 120x80 red picture named shot.jpg into the Beauty Plus folder
 * and points savedPath at it before building the activity, so every test starts from a readable
 * file.
 */
package org.beltavex.accessories.Share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import app.rate.RateDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.beltavex.accessories.Filter.FilterActivity;
import org.beltavex.accessories.accessories.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SaveShareActivityTest {
    private SaveShareActivity share;

    @Before
    public void setUp() throws Exception {
        RateDialog.savedPath = Pictures.save(Pictures.plain(120, 80, Color.RED),
                new File(Environment.getExternalStorageDirectory(), "Beauty Plus/shot.jpg")).getPath();
        share = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
    }

    @Test
    public void previewSharesSetsWallpaperAndNavigates() throws Exception {
        // Width 120 shows the preview loaded the saved file itself.
        assertEquals(120, ((BitmapDrawable) share.finalImage.getDrawable()).getBitmap().getWidth());

        share.findViewById(R.id.ll_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse("content://royal.BeautyPhoto.BeautyCamera.BeautyPlus.provider/external_files/Beauty%20Plus/shot.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The caption must end with the app's own package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=royal.BeautyPhoto.BeautyCamera.BeautyPlus"));
        // the app that receives the share reads the saved file through the URI
        try (InputStream in = share.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(new File(RateDialog.savedPath).toPath()), in.readAllBytes());
        }

        share.findViewById(R.id.ll_set_wall).performClick();
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        WallpaperManager wallpaper = WallpaperManager.getInstance(share);
        // Robolectric's wallpaper shadow keeps the system bitmap, whose 120 width matches the
        // saved picture.
        assertEquals(120, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        share.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags: home starts in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        share.findViewById(R.id.iv_back).performClick();
        assertEquals(FilterActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void wallpaperFromAMissingFileShowsError() {
        // With the file deleted, setting the wallpaper must show an error toast and leave no
        // system wallpaper.
        new File(RateDialog.savedPath).delete();
        share.findViewById(R.id.ll_set_wall).performClick();
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(WallpaperManager.getInstance(share)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void appNotInstalledToastsItsName() {
        // With activity checking on, starting an intent that no installed activity handles throws,
        // so the tap has to catch it and toast the app's name instead.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ll_fb).performClick();
        assertEquals("Facebook have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
