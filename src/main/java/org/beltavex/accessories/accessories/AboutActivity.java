/*
 * Shows the about screen with a banner ad, and sends both its back icon and the system back key to
 * BackPressHelper.handle.
 */
package org.beltavex.accessories.accessories;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class AboutActivity extends AppCompatActivity {

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes through the override below, so the icon behaves like the system back key.
                onBackPressed();
            }
        });

        Preference.adManager.showBanner(this, (RelativeLayout) findViewById(R.id.ll_banner));

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method on its own never finishes the
        // activity.
        BackPressHelper.handle();
    }
}
