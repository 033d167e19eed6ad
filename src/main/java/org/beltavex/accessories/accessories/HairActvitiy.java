/*
 * Lets the user place accessory stickers on a photo and returns the composited result. onCreate
 * decodes the photo passed as imagePath, shows it, and fills the sticker grid from one of four
 * drawable id arrays chosen by the Cat extra; tapping a grid cell adds that drawable as a sticker.
 * The done button captures the sticker container as a bitmap, writes it to temp.png in the
 * temporary folder, asks the media scanner to index it and returns its file URI with result code
 * 500.
 */
package org.beltavex.accessories.accessories;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;


import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import app.filter.adapter.StickerAdapter;
import app.core.ui.listener.ScanListener;
import app.core.ui.listener.StickerEventListener;
import app.face.StoragePaths;
import app.core.util.ImageDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class HairActvitiy extends AppCompatActivity {
    public ImageView pickImage;
    public StickerView stickerView;
    public TextView titleText;
    public TextSticker textSticker;
    public GridView stickerGrid;
    /**
     * category defaults to Hair but onCreate replaces it with the Cat extra; only Hair, Headband,
     * Necklace and Hat select a sticker set.
     */
    public String imagePathResult,category = "Hair";
    public Bitmap resultBitmap = null;
    /**
     * The four id arrays (9 hair, 10 headband, 10 hat and 12 necklace drawables) each feed both
     * the grid adapter and addSticker for their category, so a grid position always indexes the
     * array it was drawn from.
     */
    public int[] hairIds = {
            R.drawable.hair_1,
            R.drawable.hair_2,
            R.drawable.hair_3,
            R.drawable.hair_4,
            R.drawable.hair_5,
            R.drawable.hair_6,
            R.drawable.hair_7,
            R.drawable.hair_8,
            R.drawable.hair_9,
    };
    public int[] headbandIds = {
            R.drawable.hair_band_1,
            R.drawable.hair_band_2,
            R.drawable.hair_band_3,
            R.drawable.hair_band_4,
            R.drawable.hair_band_5,
            R.drawable.hair_band_6,
            R.drawable.hair_band_7,
            R.drawable.hair_band_8,
            R.drawable.hair_band_9,
            R.drawable.hair_band_10,
    };
    public int[] hatIds = {
            R.drawable.hat_1,
            R.drawable.hat_2,
            R.drawable.hat_3,
            R.drawable.hat_4,
            R.drawable.hat_6,
            R.drawable.hat_7,
            R.drawable.hat_8,
            R.drawable.hat_9,
            R.drawable.hat_10,
            R.drawable.hat_11,
    };
    /**
     * The layout whose drawing cache becomes the saved image, so what it contains on screen is
     * what gets saved.
     */
    public RelativeLayout stickerContainer;
    public File tempFile;
/**
 * Result code passed to setResult when the image is returned; the caller must test for this value
 * rather than RESULT_OK.
 */
public int resultCode = 500;
    public int[] necklaceIds = {
            R.drawable.nek_1, R.drawable.nek_2, R.drawable.nek_3, R.drawable.nek_4,
            R.drawable.nek_5, R.drawable.nek_6, R.drawable.nek_7, R.drawable.nek_8,
            R.drawable.nek_9, R.drawable.nek_10, R.drawable.nek_11, R.drawable.nek_12};
    public Bitmap sourceBitmap = null;

    @Override
    public void onBackPressed() {
        AdManager.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hair);
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.ll_banner);
        Preference.bannerAd.load(this, bannerLayout);
        imagePathResult = getIntent().getStringExtra("imagePath");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ImageDecoder imageDecoder = new ImageDecoder();
        // Decoded with the screen width in pixels as the size argument and shown in pickImage
        // beneath the stickers.
        sourceBitmap = imageDecoder.decode(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        sourceBitmap.getWidth();
        sourceBitmap.getHeight();
        pickImage = (ImageView) findViewById(R.id.pick_image);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        titleText = (TextView) findViewById(R.id.title_text);
        stickerGrid = (GridView) findViewById(R.id.hl_stickerlist);
        stickerContainer = (RelativeLayout) findViewById(R.id.ss_layout);
        category = getIntent().getStringExtra("Cat");

        // An unmatched category leaves the grid without an adapter, so there are no cells to tap.
        titleText.setText(category);
        if (category.equals("Hair")) {
            StickerAdapter stickerAdapter = new StickerAdapter(this, hairIds);
            stickerGrid.setAdapter(stickerAdapter);
        } else if (category.equals("Headband")) {
            StickerAdapter stickerAdapter = new StickerAdapter(this, headbandIds);
            stickerGrid.setAdapter(stickerAdapter);
        } else if (category.equals("Necklace")) {
            StickerAdapter stickerAdapter = new StickerAdapter(this, necklaceIds);
            stickerGrid.setAdapter(stickerAdapter);
        } else if (category.equals("Hat")) {
            StickerAdapter stickerAdapter = new StickerAdapter(this, hatIds);
            stickerGrid.setAdapter(stickerAdapter);
        }
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.close_sticker),
                0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.zoom_sticker),
                3);
        zoomIcon.iconEvent = new ZoomIconEvent();
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_flip),
                1);
        flipIcon.iconEvent = new FlipHorizontallyEvent();
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        // locked stays false while stickers are edited and is set to true just before the screen is
        // captured.
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();
        textSticker = new TextSticker(this);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.text = " ";
        textSticker.textPaint.setColor(Color.BLACK);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.resizeText();
        stickerView.onStickerOperationListener = new StickerEventListener(this);
        pickImage.setImageBitmap(sourceBitmap);
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (category.equals("Hair")) {
                    addSticker(hairIds, i);
                } else if (category.equals("Headband")) {
                    addSticker(headbandIds, i);
                } else if (category.equals("Necklace")) {
                    addSticker(necklaceIds, i);
                } else if (category.equals("Hat")) {
                    addSticker(hatIds, i);
                }
            }
        });
        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.locked = true;
                stickerView.invalidate();
                stickerContainer.setDrawingCacheEnabled(true);
                // The drawing cache is enabled only for the capture, and createBitmap copies it
                // because disabling the cache releases the cached bitmap.
                resultBitmap = Bitmap.createBitmap(stickerContainer.getDrawingCache());
                stickerContainer.setDrawingCacheEnabled(false);
                // Saving must come first: it rewrites imagePathResult to the new temp.png path
                // that callToImage then reads.
                saveImageToGallery(resultBitmap);
                callToImage(imagePathResult);

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

    }

    @SuppressLint("NewApi")
    public void addSticker(int[] imageIds, int position) {
        stickerView.locked = false;
        stickerView.invalidate();
        TextSticker sticker = new TextSticker(getApplicationContext());
        sticker.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, imageIds[position])));
        sticker.text = "  ";
        sticker.setMaxTextSize(14);
        sticker.resizeText();
        stickerView.addSticker(sticker, 1);
    }

    /**
     * Returns the file as a file URI with resultCode and finishes, but only if the file exists;
     * otherwise the screen stays open with no result set.
     */
    void callToImage(String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Uri uri = Uri.fromFile(imgFile);
            Intent resultIntent = new Intent();
            resultIntent.setData(uri);
            setResult(resultCode, resultIntent);
            finish();
        }

    }

    /**
     * Always writes to temp.png in StoragePaths.tempFolder, so each save replaces the previous
     * one; the directory is created if missing and the old file deleted first.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        String tempDir = StoragePaths.tempFolder;
        File dir = new File(tempDir);
        dir.mkdirs();
        imagePathResult = tempDir + File.separator + "temp.png";
        tempFile = new File(this.imagePathResult);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            // FileOutputStream creates the file anyway if it can, so a failure here is only
            // logged.
            tempFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            BufferedOutputStream bos = new BufferedOutputStream(out);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            // The scan runs only after the stream is closed, so it sees the complete file. On an
            // error the file is removed, so callToImage returns no result.
            MediaScannerConnection.scanFile(this, new String[]{tempFile.toString()}, null, new ScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            tempFile.delete();
        }
    }
}
