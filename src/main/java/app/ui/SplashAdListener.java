package app.ui;

import android.content.Intent;
import android.os.Handler;

import org.beltavex.accessories.accessories.MainActivity;
import org.beltavex.accessories.accessories.SplashActivity;

public class SplashAdListener extends c.d.b.a.a.c_2 {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void B() {
    }

    @Override
    public void F() {
    }

    @Override
    public void p() {
        // This path finishes the splash without starting MainActivity.
        activity.finish();
    }

    @Override
    public void s(int i) {
        // fall back to the main screen after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If another path has already navigated and cleared the flag within the 4000 ms
                // delay, this does nothing.
                if (activity.interstitialLoaded) {
                    activity.interstitialLoaded = false;
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            }
        }, 4000L);
    }

    @Override
    public void D() {
        // Clearing the flag before starting MainActivity stops the delayed fallback from starting
        // it a second time.
        if (activity.interstitialAd.a() && activity.interstitialLoaded) {
            activity.interstitialLoaded = false;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.interstitialLoaded = false;
            activity.interstitialAd.f();
        }
    }
}
