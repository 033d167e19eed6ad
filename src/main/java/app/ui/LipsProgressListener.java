/*
 * Stores the chosen palette value as colorIndex, then re-renders makeupView with the task that
 * matches the activity's current makeupType: lip colour, blush or foundation.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.kit.PaletteAdapter;
import org.beltavex.accessories.accessories.BeautyActivity;
import org.beltavex.accessories.accessories.BeautyLipsActivity;

public class LipsProgressListener implements PaletteAdapter.OnValueSelectedListener {
    public final BeautyLipsActivity activity;

    public LipsProgressListener(BeautyLipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(View view, int value) {
        activity.colorIndex = value;
        // makeupType must be non-null, since equals is called on it. Any other type only updates
        // colorIndex.
        if (activity.makeupType.equals(BeautyActivity.MakeupType.LIPCOLOR)) {
            // THREAD_POOL_EXECUTOR lets tasks from rapid picks run concurrently rather than one
            // after another.
            activity.new LipColorTask(activity.makeupView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if (activity.makeupType.equals(BeautyActivity.MakeupType.BLUSH)) {
            activity.new BlushTask(activity.makeupView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if (activity.makeupType.equals(BeautyActivity.MakeupType.FOUNDATION)) {
            activity.new FoundationTask(activity.makeupView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
