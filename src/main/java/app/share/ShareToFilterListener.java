/*
 * On click, opens FilterActivity and closes the share screen.
 */
package app.share;

import android.content.Intent;
import android.view.View;

import org.beltavex.accessories.Filter.FilterActivity;
import org.beltavex.accessories.Share.SaveShareActivity;

public class ShareToFilterListener implements View.OnClickListener {
    public final SaveShareActivity activity;

    public ShareToFilterListener(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FilterActivity.class));
        // Finishing after the start takes the share screen off the back stack, so pressing back
        // from the filter screen does not come back here.
        activity.finish();
    }
}
