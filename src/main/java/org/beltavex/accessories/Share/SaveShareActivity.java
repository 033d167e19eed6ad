/*
 * Shows the image at RateDialog.savedPath and wires the share screen around it: back and home
 * icons, three per-app share rows, a wallpaper row and a more-share row each get a listener built
 * with this activity, and a native ad fills its frame. The same path feeds the preview, the
 * imageFile field and the FileProvider lookup in onCreate, and setAsWallpaper decodes it again on
 * each call, so a null path makes onCreate throw. The system back key does not pop this screen; it
 * restarts MainActivity in a fresh task.
 */
package org.beltavex.accessories.Share;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.rate.RateDialog;
import app.share.ShareToFilterListener;
import app.share.ShareBackListener;
import app.share.WhatsAppShareListener;
import app.share.FacebookShareListener;
import app.share.InstagramShareListener;
import app.share.ShareCloseListener;
import app.share.GenericShareListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;

import org.beltavex.accessories.accessories.MainActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class SaveShareActivity extends AppCompatActivity {

    public LinearLayout whatsappLayout, facebookLayout, instagramLayout, setWallLayout, moreShareLayout;
    public ImageView backButton, homeButton, finalImage;
    /**
     * Built in onCreate from the same saved path as the preview, after all listeners are attached.
     */
    public File imageFile;

    /**
     * Reads the image at RateDialog.savedPath and applies it as the system wallpaper. A file that
     * can't be read or decoded, or an IOException from setBitmap, shows the "Error!" toast.
     */
    public static void setAsWallpaper(SaveShareActivity activity) {
        Bitmap bm = null;
        try (FileInputStream in = new FileInputStream(new File(RateDialog.savedPath))) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // ARGB_8888 asks the decoder for full 32-bit color, four bytes per pixel, for the
            // wallpaper.
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bm = BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bm == null) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only reached with a decoded bitmap; setBitmap replaces the current system wallpaper with
        // it.
        WallpaperManager wm = WallpaperManager.getInstance(activity.getApplicationContext());
        try {
            wm.setBitmap(bm);
            Toast.makeText(activity, "Wallpaper set!", Toast.LENGTH_SHORT).show();
        } catch (IOException e2) {
            Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_share);

        Preference.adManager.showNative((FrameLayout) findViewById(R.id.native_ad_frame));

        whatsappLayout = (LinearLayout) findViewById(R.id.ll_whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.ll_fb);
        instagramLayout = (LinearLayout) findViewById(R.id.ll_insta);
        setWallLayout = (LinearLayout) findViewById(R.id.ll_set_wall);
        moreShareLayout = (LinearLayout) findViewById(R.id.ll_more_share);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new ShareToFilterListener(this));
        homeButton = (ImageView) findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new ShareBackListener(this));
        finalImage = (ImageView) findViewById(R.id.finalimg);
        // The saved path has no scheme, so ImageView treats the parsed URI as a plain file path
        // when loading it.
        finalImage.setImageURI(Uri.parse(RateDialog.savedPath));
        whatsappLayout.setOnClickListener(new WhatsAppShareListener(this));
        facebookLayout.setOnClickListener(new FacebookShareListener(this));
        instagramLayout.setOnClickListener(new InstagramShareListener(this));
        setWallLayout.setOnClickListener(new ShareCloseListener(this));
        moreShareLayout.setOnClickListener(new GenericShareListener(this));
        imageFile = new File(RateDialog.savedPath);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths this
        // authority's provider declares, so an unshareable path fails here while the screen opens.
        FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()), "royal.BeautyPhoto.BeautyCamera.BeautyPlus.provider", imageFile);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, this one included,
        // and makes MainActivity the new root; super.onBackPressed is never called.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
