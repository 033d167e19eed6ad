/*
 * Starts MainActivity and finishes the splash only if mainPending is still set. It clears the flag
 * first, so this runnable and SplashAdListener do not both navigate.
 */
package app.ui;

import android.content.Intent;

import org.beltavex.accessories.accessories.MainActivity;
import org.beltavex.accessories.accessories.SplashActivity;

public class SplashRedirectRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRedirectRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mainPending) {
            activity.mainPending = false;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
