/*
 * Runs the app's start and its back-to-exit path under Robolectric, and records what each screen
 * draws. The first test resolves the launcher intent from the package manager, gives the splash
 * ten seconds of looper time, then builds whatever activity the splash started. The second test
 * points the JVM's HTTP proxy properties at a local FeedServer when none is set, so the exit
 * screen's app list comes from a stub file. writeWindowPicture renders a decor view into a PNG.
 * The offline test removes the active network and expects no ad and a direct hand-over to the main
 * screen.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.VolleyHolder;
import feed.FeedServer;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * The start, as Android runs it: the launcher intent opens the splash, which hands over to the main
 * screen. Prints the activity shown and writes a PNG of its window to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity carries the launcher category,
        // which the assertNotNull then reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Ten seconds of looper time covers any delay the splash posts before it starts the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        assertTrue(splash.isFinishing());

        // The next screen is built from the class the intent names rather than assumed, so a
        // splash that hands over elsewhere fails on the assertEquals below.
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        assertEquals(MainActivity.class, shown.getClass());
        System.out.println("Activity shown: " + shown.getClass().getName());
        writeWindowPicture(shown);
    }

    /**
     * Back on the main screen opens the exit screen with the feed's apps. The feed is the one that the
     * JVM's http.proxyHost/http.proxyPort point at (README); without them, stubs/feed/apps.json served here.
     */
    @Test
    public void backOnMainShowsExitScreenWithFeedApps() throws Exception {
        FeedServer own = null;
        // A proxy set from outside is left alone. Only when none is set does the test start its
        // own server, and set and later clear both properties.
        if (System.getProperty("http.proxyHost") == null) {
            own = new FeedServer(new File("stubs/feed/apps.json"), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(own.port()));
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.onBackPressed();
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            // The wait ends only when the grid has one child per name in nameList and every
            // child's icon view holds a drawable.
            ExitActivityTest.waitFor(() -> {
                if (exit.gridView.getAdapter() == null || exit.gridView.getChildCount() != exit.nameList.size()) return false;
                for (int i = 0; i < exit.gridView.getChildCount(); i++) {
                    if (((ImageView) exit.gridView.getChildAt(i).findViewById(R.id.iv_app_icon)).getDrawable() == null) return false;
                }
                return true;
            });
            assertFalse(exit.nameList.isEmpty());
            System.out.println("Activity shown: " + exit.getClass().getName() + ", apps: " + exit.nameList);
            writeWindowPicture(exit);
        } finally {
            // VolleyHolder.instance is static, so it is cleared to keep this test's instance out
            // of later tests.
            VolleyHolder.instance = null;
            // Only properties this test set are cleared, so a proxy given on the command line
            // survives for other tests.
            if (own != null) {
                own.stop();
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
    }

    static void writeWindowPicture(Activity shown) throws Exception {
        View window = shown.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG covers the whole window as
        // drawn.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/start/" + shown.getClass().getSimpleName() + ".png");
        // mkdirs creates target/start the first time. When the folder already exists, its return
        // value is not needed.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
    }

    @Test
    public void offlineSplashOpensMainScreenWithoutAnAd() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network info leaves the app with no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time is enough for the offline splash to hand over, since it has
        // no ad to wait for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(splash.interstitialAd);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
