/*
 * Drives the splash screen from interstitial ad events. It shares the mainPending flag with
 * SplashRedirectRunnable so that MainActivity is started once. On load, MainActivity starts and
 * the ad is shown over it; closing the ad finishes the splash. On a failed load, the same start
 * happens after 4000 ms if it is still pending.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

import org.beltavex.accessories.accessories.MainActivity;
import org.beltavex.accessories.accessories.SplashActivity;

public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // fall back to the main screen after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked after the wait, because another path may have cleared the flag and
                // navigated in the meantime.
                if (activity.mainPending) {
                    activity.mainPending = false;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        }, 4000L);
    }

    @Override
    public void onAdLoaded() {
        if (activity.interstitialAd.isLoaded() && activity.mainPending) {
            activity.mainPending = false;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.mainPending = false;
            activity.interstitialAd.show();
        }
    }
}
