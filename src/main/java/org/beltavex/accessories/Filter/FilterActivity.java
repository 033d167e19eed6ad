/*
 * Keeps one working bitmap that every step edits. It is decoded at display width on start,
 * replaced by an effect's output, stamped with a text image, and written out as a JPEG. Effects
 * pass through BitmapCache, text passes through TextEffectActivity.resultBitmap, and the saved
 * path passes through RateDialog.savedPath.
 */
package org.beltavex.accessories.Filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.util.ImageDecoder;
import app.face.StoragePaths;
import app.filter.BitmapCache;
import app.rate.RateDialog;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;
import org.beltavex.accessories.Share.SaveShareActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Filter hub: shows the picture, adds an effect (EffectActivity) or text (TextEffectActivity) to it,
 * and saves it for the share screen.
 */
public class FilterActivity extends AppCompatActivity {

    public static final int REQUEST_EFFECT = 1;
    public static final int REQUEST_TEXT = 2;

    public ImageView imageView;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        imageView = (ImageView) findViewById(R.id.iv_filter_image);
        String path = getIntent().getStringExtra("imagePath");
        // Without an imagePath extra, the path this screen saved last (RateDialog.savedPath) is
        // reopened instead.
        bitmap = new ImageDecoder().decode(path != null ? path : RateDialog.savedPath, getResources().getDisplayMetrics().widthPixels);
        imageView.setImageBitmap(bitmap);

        findViewById(R.id.btn_effect).setOnClickListener(view -> {
            // EffectActivity reads the picture from a file, so the current one (with its text) is written first.
            BitmapCache.getInstance().path = save(new File(StoragePaths.tempFolder, "filter.jpg"));
            // Clearing the cached bitmap lets onActivityResult tell whether EffectActivity left a
            // new picture; otherwise a stale one would replace the current image.
            BitmapCache.getInstance().bitmap = null;
            startActivityForResult(new Intent(this, EffectActivity.class), REQUEST_EFFECT);
        });
        findViewById(R.id.btn_text).setOnClickListener(view ->
                startActivityForResult(new Intent(this, TextEffectActivity.class), REQUEST_TEXT));
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            // The folder MyCreationActivity lists.
            RateDialog.savedPath = save(new File(Environment.getExternalStorageDirectory() + "/Beauty Plus/", System.currentTimeMillis() + ".jpg"));
            startActivity(new Intent(this, SaveShareActivity.class));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EffectActivity sets no result: what it captured is left in BitmapCache.
        if (requestCode == REQUEST_EFFECT && BitmapCache.getInstance().bitmap != null) {
            bitmap = BitmapCache.getInstance().bitmap;
        } else if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK && TextEffectActivity.resultBitmap != null) {
            // The text goes in the middle of the picture, shrunk to fit if it is larger.
            Bitmap text = TextEffectActivity.resultBitmap;
            // The scale is capped at 1, so small text is never enlarged. Example: a 1080×1440
            // picture with 1200×300 text gives min(1, 0.9, 4.8) = 0.9, so the text is drawn at
            // 1080×270, with left 0 and top 585.
            float scale = Math.min(1f, Math.min((float) bitmap.getWidth() / text.getWidth(), (float) bitmap.getHeight() / text.getHeight()));
            float left = (bitmap.getWidth() - text.getWidth() * scale) / 2;
            float top = (bitmap.getHeight() - text.getHeight() * scale) / 2;
            // The Canvas draws into bitmap itself, which must be mutable; the text becomes part of
            // the picture that later saves and effects use.
            new Canvas(bitmap).drawBitmap(text, null, new RectF(left, top, left + text.getWidth() * scale, top + text.getHeight() * scale), null);
        }
        // Runs for every result, cancelled ones included, so the view always shows the current
        // bitmap.
        imageView.setImageBitmap(bitmap);
    }

    /** Writes the picture as a JPEG into file, making its folder, and returns the file's path. */
    public String save(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; an IOException is only printed.
        return file.getAbsolutePath();
    }
}
