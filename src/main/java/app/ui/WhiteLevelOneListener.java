package app.ui;

import android.view.View;

import org.beltavex.accessories.accessories.BeautyWhiteActivity;

public class WhiteLevelOneListener implements View.OnClickListener {
    public final BeautyWhiteActivity activity;

    public WhiteLevelOneListener(BeautyWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.touched = Boolean.valueOf(true);
        activity.zoomMode = false;
        // Marks the image as edited, so saving re-renders it, and leaves zoom mode before
        // applying level 1.
        activity.refreshViews(1, 1);
    }
}
