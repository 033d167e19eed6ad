/*
 * Shows one saved image, whose path comes in the "imagepath" intent extra, and offers ways to
 * share it or set it as the wallpaper. Three buttons send it with ACTION_SEND aimed at one app
 * package each, and a fourth goes through the system chooser; all four build the same FileProvider
 * content URI from imageFile. The wallpaper button decodes the file itself and passes the bitmap
 * to WallpaperManager, while the save button only shows a toast. imagePath and imageFile are set
 * in onCreate before any listener can run.
 */
package org.beltavex.accessories.MyCreation;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class FullImageDisplayActivity extends AppCompatActivity {

    public ImageView backButton;
    public ImageView mainImage;
    public LinearLayout saveWallpaperLayout,whatsappLayout,moreShareLayout,facebookLayout,instagramLayout,setWallpaperLayout;
    public String imagePath;
    public File imageFile;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity's default finish does not happen in
        // this method.
        BackPressHelper.handle();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_display);


        Preference.ads.loadBanner(this,(RelativeLayout) findViewById(R.id.ll_banner));

        backButton = (ImageView) findViewById(R.id.iv_back);
        mainImage = (ImageView) findViewById(R.id.iv_main_imgg);
        whatsappLayout = (LinearLayout) findViewById(R.id.ll_whatsapp);
        facebookLayout = (LinearLayout) findViewById(R.id.ll_fb);
        instagramLayout = (LinearLayout) findViewById(R.id.ll_insta);
        setWallpaperLayout = (LinearLayout) findViewById(R.id.ll_set_wall);
        moreShareLayout = (LinearLayout) findViewById(R.id.ll_more_share);
        saveWallpaperLayout = (LinearLayout) findViewById(R.id.ll_save_wall);




        Intent intent = getIntent();
        // The extra is required: without it imagePath is null, and new File(null) throws
        // NullPointerException.
        imagePath = intent.getStringExtra("imagepath");
        imageFile = new File(imagePath);
        // A plain path parses into a Uri with no scheme, which ImageView loads as a file path.
        mainImage.setImageURI(Uri.parse(imagePath));


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        saveWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a toast; nothing is written here.
                Toast.makeText(FullImageDisplayActivity.this,"Image Saved",Toast.LENGTH_SHORT).show();
            }
        });

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority must match a provider declared for this package and the file must
                // lie under its configured paths, or getUriForFile throws
                // IllegalArgumentException; this call runs even below API 24, where the URI goes
                // unused.
                Uri fileUri = FileProvider.getUriForFile(FullImageDisplayActivity.this,
                        getApplicationContext().getPackageName() + ".provider", imageFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK opens the target app in its own task instead of on top of this one.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("image/*");
                // Naming a package limits delivery to that one app.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Beauty Plus" + " Created By : "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // Below API 24 a file URI is sent. From 24 on, a file URI leaving the app throws
                // FileUriExposedException for apps targeting 24 or later, so the content URI is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
                // Lets the receiving app read the content URI, which it could not open without
                // this grant.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Started directly, so a missing app throws instead of opening an empty chooser.
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FullImageDisplayActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }



            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the first share button, aimed at another app's package, with its
                // own message when that app is absent.
                Uri fileUri = FileProvider.getUriForFile(FullImageDisplayActivity.this,
                        getApplicationContext().getPackageName() + ".provider", imageFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Beauty Plus" + " Created By : "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FullImageDisplayActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }



            }
        });

        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again for a third app package.
                Uri fileUri = FileProvider.getUriForFile(FullImageDisplayActivity.this,
                        getApplicationContext().getPackageName() + ".provider", imageFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Beauty Plus" + " Created By : "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FullImageDisplayActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        setWallpaperLayout.setOnClickListener(v -> {

            Bitmap bitmap =null;
            // Decoded at full size at 4 bytes per pixel in ARGB_8888, so a 4000 by 3000 image
            // needs about 48 MB.
            File f = new File(imagePath);
            try (FileInputStream in = new FileInputStream(f)) {

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeStream(in, null, bmOptions);

            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Null covers both a file that could not be opened and data that BitmapFactory could
            // not decode.
            if (bitmap == null) {
                Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                return;
            }


            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

            try {
                // Replaces the system wallpaper; an IOException here gets the same toast as a
                // decode failure.
                wallpaperManager.setBitmap(bitmap);
                Toast.makeText(this, "Wallpaper set!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
            }

        });

        moreShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri fileUri = FileProvider.getUriForFile(FullImageDisplayActivity.this,
                        getApplicationContext().getPackageName() + ".provider", imageFile);

                // Built like the other share intents but with no package, so the chooser lists
                // every app that accepts images.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Beauty Plus" + " Created By : "
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                }
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // createChooser shows the app picker every time instead of going to a saved
                    // default.
                    startActivity(Intent.createChooser(shareIntent, "Share image using:"));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(FullImageDisplayActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }


            }
        });







    }
}
