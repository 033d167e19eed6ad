/*
 * Always starts MainActivity and finishes the splash. Unlike SplashRedirectRunnable, it neither
 * checks nor clears mainPending.
 */
package app.ui;

import android.content.Intent;

import org.beltavex.accessories.accessories.MainActivity;
import org.beltavex.accessories.accessories.SplashActivity;

public class SplashToMainRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashToMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
