/*
 * Starts the edit flow from a gallery pick. The picked URI's file path goes to CropActivity as the
 * imagePath extra, and defaultCropRequested is raised first so the crop screen knows this flow
 * sent it. The other buttons open the saved pictures, the rate dialog or the about screen.
 */
package org.beltavex.accessories.accessories;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.RateDialog;
import org.beltavex.accessories.Crop.CropActivity;
import org.beltavex.accessories.MyCreation.MyCreationActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * The main screen: pick a photo to crop and edit, browse the saved pictures, rate the app, or read
 * about it. Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** Read (and cleared) by CropActivity to tell which flow opened it. */
    public static boolean defaultCropRequested;
    public static boolean secondaryCropRequested;

    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves all four buttons, chosen by view id; an id not listed here does
        // nothing.
        if (id == R.id.btn_start) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else if (id == R.id.btn_my_creation) {
            startActivity(new Intent(this, MyCreationActivity.class));
        } else if (id == R.id.btn_rate) {
            RateDialog.showRateDialog(this);
        } else if (id == R.id.btn_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks are ignored, so the flag is raised only when a URI actually
        // came back.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            defaultCropRequested = true;
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("imagePath", pathOf(data.getData()));
            startActivity(intent);
        }
    }

    /** The file path behind a picked picture: its media-store row's data column, else the URI's path. */
    public String pathOf(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor and skips a null one; a null or empty cursor falls
        // through to the URI's path.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // DATA column, and the catch below turns that into the fallback.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // Not a media-store URI: fall back to its path.
        }
        // For a URI that does not point to a file, this is only the path part of the URI, not
        // necessarily a file on disk.
        return uri.getPath();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // finish takes this screen off the back stack, so the exit screen is not stacked on top of
        // it.
        finish();
    }
}
