/*
 * On click, calls the static SaveShareActivity.setAsWallpaper with the held activity; this
 * listener does nothing else.
 */
package app.share;

import android.view.View;

import org.beltavex.accessories.Share.SaveShareActivity;

public class ShareCloseListener implements View.OnClickListener {
    public final SaveShareActivity activity;

    public ShareCloseListener(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SaveShareActivity.setAsWallpaper(activity);
    }
}
