/*
 * Covers the gallery of saved pictures and its full-size viewer, working on real files in the
 * Beauty Plus folder of external storage. Two shadows replace platform services: the media scanner
 * answers at once with a fixed content URI, and the wallpaper manager only records the bitmap it
 * receives. Each test writes its pictures, builds MyCreationActivity, takes a grid cell straight
 * from its adapter, clicks the thumbnail, share or delete view and checks the next started intent,
 * the toasts and the files.
 */
package org.beltavex.accessories.MyCreation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.*;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MyCreationTest.Scanner.class, MyCreationTest.Wallpaper.class})
public class MyCreationTest {

    /** The scanner calls back with a content URI, as on a device. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] t, MediaScannerConnection.OnScanCompletedListener done) {
            // Calls back synchronously with the first path, so the share intent is already started
            // when the click returns.
            done.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/7"));
        }
    }

    /** Robolectric's own wallpaper shadow needs classes SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            // Static so the test can read the last bitmap set through any manager instance.
            set = bitmap;
        }
    }

    final File dir = new File(Environment.getExternalStorageDirectory(), "Beauty Plus");
    MyCreationActivity activity;

    File picture(String name, int color) throws Exception {
        return Pictures.save(Pictures.plain(400, 300, color), new File(dir, name));
    }

    ImageView open(int position, int id) {
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With no recycled view, getView inflates a fresh cell for that position; the id picks the
        // thumbnail, share or delete image inside it.
        return activity.adapter.getView(position, null, activity.gridView).findViewById(id);
    }

    @Test
    public void listsPicturesOver1KbLastFirstWithThumbnails() throws Exception {
        picture("a.png", Color.RED);
        picture("b.jpeg", Color.BLUE);
        picture("c.jpg", Color.GREEN);
        // Two decoys that must not be listed: a PNG of exactly 1000 bytes, below the size limit,
        // and a larger file that isn't a picture.
        Files.write(new File(dir, "small.png").toPath(), new byte[1000]);
        Files.write(new File(dir, "notes.txt").toPath(), new byte[3000]);
        List<String> expected = new ArrayList<>();
        File[] all = dir.listFiles();
        // The expected list is the reverse of listFiles order, keeping only the three real
        // pictures, so the test doesn't rest on how the file system orders names.
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i].getName().matches("[abc]\\..*")) expected.add(all[i].toString());
        }
        ImageView view = open(expected.indexOf(dir + "/a.png"), R.id.Iv_details_img);
        assertEquals(expected, MyCreationActivity.creationPaths);
        Bitmap thumb = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The 400x300 picture comes back as a 300x300 thumbnail whose centre is still red.
        assertEquals("300x300", thumb.getWidth() + "x" + thumb.getHeight());
        assertEquals(Color.RED, thumb.getPixel(150, 150));

        // With the folder renamed away, the gallery must open with an empty list.
        dir.renameTo(new File(dir + "-gone"));
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void tappingThumbnailOpensFullImage() throws Exception {
        File file = picture("a.png", Color.RED);
        open(0, R.id.Iv_details_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageDisplayActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is all lower case, unlike the crop screen's imagePath.
        assertEquals(file.toString(), next.getStringExtra("imagepath"));
    }

    @Test
    public void shareScansAndOffersContentUriWithCaption() throws Exception {
        picture("a.png", Color.RED);
        open(0, R.id.Iv_share_img_list).performClick();
        // The share goes through a chooser, so the send intent sits inside EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/7"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());
        // The caption must end with the app's own package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void deleteAsksThenCancelKeepsAndOkDeletes() throws Exception {
        File file = picture("a.png", Color.RED);
        ImageView delete = open(0, R.id.Iv_deledt_img_list);
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; the file and the adapter count stay.
        assertTrue(file.exists());
        assertEquals(1, activity.adapter.getCount());

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // OK deletes the file and drops it from the adapter, and with nothing left a toast says
        // so.
        assertFalse(file.exists());
        assertEquals(0, activity.adapter.getCount());
        assertEquals("No Images Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullImageShowsSharesSetsWallpaperSavesAndLeaves() throws Exception {
        File file = picture("a.png", Color.MAGENTA);
        FullImageDisplayActivity full = Robolectric.buildActivity(FullImageDisplayActivity.class,
                new Intent().putExtra("imagepath", file.toString())).setup().get();
        // Intrinsic width 400 shows the viewer loads the full picture, not the grid thumbnail.
        assertEquals(400, full.mainImage.getDrawable().getIntrinsicWidth());
        // The provider maps the Beauty Plus folder under its external_files root, with the space
        // encoded as %20.
        Uri expected = Uri.parse("content://" + full.getPackageName() + ".provider/external_files/Beauty%20Plus/a.png");
        for (int id : new int[]{R.id.ll_whatsapp, R.id.ll_fb, R.id.ll_insta, R.id.ll_more_share}) {
            full.findViewById(id).performClick();
            // Package shares start directly; More opens a chooser.
            Intent started = shadowOf(full).getNextStartedActivity();
            Intent share = id == R.id.ll_more_share ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(expected, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        full.findViewById(R.id.ll_set_wall).performClick();
        assertEquals("Wallpaper set!", ShadowToast.getTextOfLatestToast());
        // Centre of the 400x300 picture, read from the bitmap the shadow recorded.
        assertEquals(Color.MAGENTA, Wallpaper.set.getPixel(200, 150));
        full.findViewById(R.id.ll_save_wall).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.iv_back).performClick();
        // Back's finish is checked only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(full.isFinishing());
    }
}
