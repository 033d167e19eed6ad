/*
 * Chooses once, at creation, between the ad route and the plain delay. Both runnables are posted
 * to a Handler on the main looper, so they run on the UI thread.
 */
package org.beltavex.accessories.accessories;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.RateDialog;
import app.ui.SplashAdListener;
import app.ui.SplashRedirectRunnable;
import app.ui.SplashToMainRunnable;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher screen. Online it loads the interstitial, whose listener opens MainActivity, with
 * SplashRedirectRunnable as the fallback; offline it opens MainActivity after a short pause.
 */
public class SplashActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    /** Set until one of the paths has opened MainActivity, so only the first one does. */
    public boolean mainPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = new Handler(Looper.getMainLooper());
        if (RateDialog.isNetworkAvailable(this)) {
            interstitialAd = new InterstitialAd();
            interstitialAd.setAdListener(new SplashAdListener(this));
            interstitialAd.load();
            // The 6 second timer is posted whether or not the ad loads, so it covers an ad that
            // never arrives.
            handler.postDelayed(new SplashRedirectRunnable(this), 6000L);
        } else {
            // Offline there is no ad, so only a 2 second pause comes before MainActivity opens.
            handler.postDelayed(new SplashToMainRunnable(this), 2000L);
        }
    }
}
