/*
 * Hands a click on the attached view to the activity's own onBackPressed, so it acts like the
 * system back button.
 */
package app.share;

import android.view.View;

import org.beltavex.accessories.Share.SaveShareActivity;

public class ShareBackListener implements View.OnClickListener {
    public final SaveShareActivity activity;

    public ShareBackListener(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
