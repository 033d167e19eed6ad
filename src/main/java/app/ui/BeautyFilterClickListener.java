/*
 * On click, asks Preference.manager to proceed with the beauty activity, and opens FilterActivity
 * inside the onProceed callback.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.core.ActionHelper;
import org.beltavex.accessories.Filter.FilterActivity;
import org.beltavex.accessories.accessories.BeautyActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;

public class BeautyFilterClickListener implements View.OnClickListener {
    public final BeautyActivity activity;

    public BeautyFilterClickListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preference.manager.proceed(activity, new ActionHelper.Callback() {
            @Override
            public void onProceed() {
                // The intent is stored in the activity's intent field, not in a local. The image
                // path is passed under the imagePath extra key.
                activity.intent = new Intent(activity, FilterActivity.class);
                activity.intent.putExtra("imagePath", activity.imagePath);
                activity.startActivity(activity.intent);
            }
        });
    }
}
