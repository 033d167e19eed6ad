/*
 * Plain stand-in for the ads SDK's interstitial: ad services are not rebuilt, so it never loads.
 * load() reports "no fill" (code 3) to its listener on the main thread; isLoaded() is
 * always false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing here, whereas the SDK shows a loaded ad full screen.
     */
    public void show() {
    }
}
