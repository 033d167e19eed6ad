/*
 * Stores the palette position chosen on the eyes screen as colorIndex. Only when the activity's
 * mode is 1 does it start an EyeColorTask on eyeView.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import app.kit.PaletteAdapter;
import org.beltavex.accessories.accessories.BeautyEyesActivity;

public class EyesProgressListener implements PaletteAdapter.OnValueSelectedListener {
    public final BeautyEyesActivity activity;

    public EyesProgressListener(BeautyEyesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(View view, int position) {
        activity.colorIndex = position;
        if (activity.mode == 1) {
            // On the thread pool executor, quick successive picks can run tasks at the same time.
            activity.new EyeColorTask(activity.eyeView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
