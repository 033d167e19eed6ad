/*
 * Plain stand-in for the ads SDK's interstitial: ad services are not rebuilt, so it never loads.
 * load() reports "no fill" (code 3) to its listener on the main thread; a() (is it loaded?) is
 * always false and f() (show) does nothing.
 */
package c.d.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    private c_2 listener;

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.s(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean a() {
        return false;
    }

    public void f() {
    }
}
