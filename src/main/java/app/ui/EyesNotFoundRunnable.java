/*
 * Reports that no eyes were found. It cancels any toast kept in BeautyEyesActivity's static toast
 * field, shows a new short one, and finishes the task's activity.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import org.beltavex.accessories.accessories.BeautyEyesActivity;

public class EyesNotFoundRunnable implements Runnable {
    public final BeautyEyesActivity.PrepareTask owner;

    public EyesNotFoundRunnable(BeautyEyesActivity.PrepareTask prepareTask) {
        this.owner = prepareTask;
    }

    @Override
    public void run() {
        Activity activity = owner.activity;
        // replace any toast that is still showing
        Toast toast = BeautyEyesActivity.toast;
        if (toast != null) {
            toast.cancel();
        }
        (BeautyEyesActivity.toast = Toast.makeText(activity.getApplicationContext(), "Could not find eyes...", Toast.LENGTH_SHORT)).show();
        // The toast was built from the application context, so it is not tied to the activity
        // finished here.
        owner.activity.finish();
    }
}
