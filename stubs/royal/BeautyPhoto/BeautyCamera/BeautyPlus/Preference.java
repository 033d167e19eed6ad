/*
 * Plain stand-in for the app's ad glue (banner, native and interstitial ads); ad services are not
 * rebuilt here. No ad ever shows: banners and native ads leave their frames empty, and an
 * interstitial calls its listener at once, as a closed ad would. The back helpers
 * (BackPressHelper, BackPressHandler, ExitHelper, AdManager) close the screen they were called from,
 * as an interstitial shown on Back does once it closes: that is the newest screen still open that
 * made a banner call.
 */
package royal.BeautyPhoto.BeautyCamera.BeautyPlus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ads.listener.AdCompleteListener;
import app.beauty.common.ads.listener.AdCloseListener;
import app.core.ActionHelper;

public class Preference {

    public static final Preference adManager = new Preference();
    public static final Preference manager = adManager;
    public static final Preference ads = adManager;
    public static final Preference bannerAd = adManager;
    public static final Preference AdHelper = adManager;

    private static final List<WeakReference<Activity>> screens = new ArrayList<>();

    public void showBanner(Activity activity, RelativeLayout frame) {
        screens.add(new WeakReference<>(activity));
    }

    public void loadBanner(Activity activity, RelativeLayout frame) {
        showBanner(activity, frame);
    }

    public void load(Activity activity, RelativeLayout frame) {
        showBanner(activity, frame);
    }

    public void showNative(FrameLayout frame) {
    }

    public void showInterstitial(Activity activity, AdCompleteListener listener) {
        listener.onComplete();
    }

    public void showInterstitial(Activity activity, AdCloseListener listener) {
        listener.onAdClosed();
    }

    public void proceed(Activity activity, ActionHelper.Callback callback) {
        callback.onProceed();
    }

    /** Closes the newest open screen that made a banner call, once the current message is handled. */
    public static void closeOnBack() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            final Activity activity = screens.get(i).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
                return;
            }
        }
    }
}
