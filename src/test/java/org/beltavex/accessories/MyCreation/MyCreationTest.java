package org.beltavex.accessories.MyCreation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCreationTest.Scanner.class)
public class MyCreationTest {

    /** The media scanner as the device runs it: it calls back with the file's content URI. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/7"));
        }
    }

    final File dir = new File(Environment.getExternalStorageDirectory(), "Beauty Plus");

    File picture(String name, int color) throws Exception {
        return Pictures.save(Pictures.plain(400, 300, color), new File(dir, name));
    }

    View row(MyCreationActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.gridView);
    }

    @Test
    public void listsPicturesOver1KbLastFirstWithThumbnails() throws Exception {
        picture("a.png", Color.RED);
        picture("b.jpeg", Color.BLUE);
        picture("c.jpg", Color.GREEN);
        dir.mkdirs();
        new FileOutputStream(new File(dir, "small.png")).write(new byte[1000]);
        new FileOutputStream(new File(dir, "notes.txt")).write(new byte[3000]);
        List<String> expected = new ArrayList<>();
        File[] all = dir.listFiles();
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i].getName().matches("[abc]\\..*")) expected.add(all[i].toString());
        }
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(expected, MyCreationActivity.creationPaths);
        assertEquals(3, activity.gridView.getAdapter().getCount());
        int png = expected.indexOf(new File(dir, "a.png").toString());
        View view = row(activity, png).findViewById(R.id.Iv_details_img);
        Bitmap thumb = ((BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        assertEquals(300, thumb.getWidth());
        assertEquals(300, thumb.getHeight());
        assertEquals(Color.RED, thumb.getPixel(150, 150));
    }

    @Test
    public void missingFolderGivesEmptyList() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, activity.gridView.getAdapter().getCount());
    }

    @Test
    public void tappingThumbnailOpensFullImage() throws Exception {
        File file = picture("a.png", Color.RED);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.Iv_details_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file.toString(), next.getStringExtra("imagepath"));
    }

    @Test
    public void shareScansAndOffersContentUriWithCaption() throws Exception {
        picture("a.png", Color.RED);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.Iv_share_img_list).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/7"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void deleteAsksThenCancelKeepsAndOkDeletes() throws Exception {
        File file = picture("a.png", Color.RED);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        row(activity, 0).findViewById(R.id.Iv_deledt_img_list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());
        assertEquals(1, activity.adapter.getCount());

        row(activity, 0).findViewById(R.id.Iv_deledt_img_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, activity.adapter.getCount());
        assertEquals("No Images Found..", ShadowToast.getTextOfLatestToast());
    }
}
