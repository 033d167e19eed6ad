/*
 * On click, sends the saved image and a store-link text straight to the Instagram app with an
 * ACTION_SEND intent. From Android N on, the image goes as a FileProvider content URI for
 * imageFile. Before N it goes as a file URI for RateDialog.savedPath. If the app is not installed,
 * the start fails and a short toast is shown.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.text.FontLoader;
import org.beltavex.accessories.Share.SaveShareActivity;
import app.rate.RateDialog;

public class InstagramShareListener implements View.OnClickListener {
    public final SaveShareActivity activity;

    public InstagramShareListener(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Throws IllegalArgumentException if imageFile lies outside the paths configured for this
        // authority, even on releases that then use the file URI instead.
        Uri uriForFilePath = FileProvider.getUriForFile(
                activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                activity.imageFile
        );
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setType("image/*");
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_TEXT, FontLoader.joinToBuilder("Beauty Plus", " Created By : ").append("" + FontLoader.toBuilder("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString()).toString());
        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(new File(RateDialog.savedPath)) : uriForFilePath);
        // Added after setFlags, which replaces all flags, so the grant survives and the receiving
        // app can read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Started directly, so a missing app throws instead of opening an empty chooser.
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
