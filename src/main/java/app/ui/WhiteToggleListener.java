package app.ui;

import android.view.View;

import org.beltavex.accessories.accessories.BeautyWhiteActivity;

public class WhiteToggleListener implements View.OnClickListener {
    public final BeautyWhiteActivity activity;

    public WhiteToggleListener(BeautyWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This only switches zoom mode on. The level buttons are what turn it off again.
        if (!activity.zoomMode) {
            activity.zoomMode = true;
        }
    }
}
