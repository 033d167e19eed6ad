/*
 * Tracks the lips screen's seek bar. Every progress change is stored as intensity, and makeupView
 * is re-rendered once when the touch ends, using the task for the current makeupType.
 */
package app.ui;

import android.os.AsyncTask;
import android.widget.SeekBar;

import org.beltavex.accessories.accessories.BeautyActivity;
import org.beltavex.accessories.accessories.BeautyLipsActivity;

public class LipsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BeautyLipsActivity activity;

    public LipsSeekBarListener(BeautyLipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also updates intensity, but without a
        // render.
        activity.intensity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rendering here rather than in onProgressChanged starts one task per drag instead of one
        // per step; any other makeupType starts none.
        if (activity.makeupType.equals(BeautyActivity.MakeupType.LIPCOLOR)) {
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
