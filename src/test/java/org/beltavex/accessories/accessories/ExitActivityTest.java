/*
 * Robolectric tests for the exit screen, which loads a list of apps from a feed and shows them in
 * a grid. startFeed writes three one-colour icons and a JSON list to a temporary folder, starts a
 * FeedServer on them, and sets the JVM HTTP proxy properties to the server so the activity's
 * requests reach it. stopFeed runs after every test: it stops the server, drops the shared
 * VolleyHolder queue, and restores the proxy properties saved when the test object was created.
 * waitFor repeatedly sleeps and advances the main looper until a condition holds, because
 * responses and icons arrive asynchronously.
 */
package org.beltavex.accessories.accessories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.VolleyHolder;
import feed.FeedServer;
import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Read when the test instance is created, before startFeed replaces them, so stopFeed can put
     * them back.
     */
    final String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
    FeedServer feed;

    /** Writes and serves the list: app i has icon i.png (COLORS[i]), name "App i", link https://apps.example/i. */
    void startFeed() throws Exception {
        String json = "";
        for (int i = 0; i < 3; i++) {
            // Icon i is a 16 by 16 square of COLORS[i].
            Pictures.save(Pictures.plain(16, 16, COLORS[i]), folder.newFile(i + ".png"));
            // Every entry except the first gets a leading comma; each entry holds the fields
            // image, name and path.
            json += (i > 0 ? "," : "") + "{\"image\":\"http://appsfeed.example/icons/" + i
                    + ".png\",\"name\":\"App " + i + "\",\"path\":\"https://apps.example/" + i + "\"}";
        }
        File data = folder.newFile("apps.json");
        Files.write(data.toPath(), ("{\"api\":[" + json + "]}").getBytes("UTF-8"));
        // The port actually used is read back from feed.port().
        feed = new FeedServer(data, 0);
        // All plain HTTP, including the icon URLs on other host names, goes through the local
        // server as a proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feed.port()));
    }

    @After
    public void stopFeed() {
        if (feed != null) feed.stop();
        // Clearing the shared instance makes the next test build a fresh queue under its own proxy
        // settings.
        VolleyHolder.instance = null;
        if (host == null) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", host);
        if (port == null) System.clearProperty("http.proxyPort"); else System.setProperty("http.proxyPort", port);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms of real time plus 50 ms of looper time, so delayed posts also
        // come due.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    static void goOffline() {
        // "connectivity" is the connectivity service name; a disconnected Wi-Fi network makes the
        // device look offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    ExitActivity openOnFeed(Intent intent) throws Exception {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        // The adapter appears once the feed has answered, and by then the loading dialog must be
        // closed.
        waitFor(() -> exit.gridView.getAdapter() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return exit;
    }

    @Test
    public void backOnMainOpensExitScreenFilledFromFeed() throws Exception {
        startFeed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());

        ExitActivity exit = openOnFeed(next);
        // The first request recorded must be this POST.
        assertEquals("POST /nbapps/rbpes_appslist.php", feed.requests.get(0));
        waitFor(() -> exit.gridView.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // The grid order is not assumed. k is read from the name "App k" after its
            // four-character prefix, and the URL and icon are checked against that k.
            String k = exit.nameList.get(i).substring(4);
            assertEquals("https://apps.example/" + k, exit.urlList.get(i));
            assertEquals("http://appsfeed.example/icons/" + k + ".png", exit.imageList.get(i));
            View cell = exit.gridView.getChildAt(i);
            assertEquals("App " + k, ((TextView) cell.findViewById(R.id.tv_app_name)).getText());
            ImageView icon = cell.findViewById(R.id.iv_app_icon);
            // Icons load separately, and pixel (8, 8) is the middle of the 16 by 16 icon.
            waitFor(() -> icon.getDrawable() != null);
            assertEquals(COLORS[Integer.parseInt(k)], ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(8, 8));
        }
    }

    @Test
    public void tappingAnAppOpensItsLink() throws Exception {
        startFeed();
        ExitActivity exit = openOnFeed(new Intent());
        exit.gridView.performItemClick(null, 1, 1);
        Intent link = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(exit.urlList.get(1)), link.getData());
    }

    @Test
    public void noReturnsToMainYesClosesBackStays() {
        // Offline, so the screen starts without touching the feed.
        goOffline();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Back alone does not close the screen.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.noButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
        // A second activity is needed because the first is already finishing.
        ExitActivity other = Robolectric.buildActivity(ExitActivity.class).setup().get();
        other.yesButton.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void unreachableFeedClosesDialogAndToasts() throws Exception {
        startFeed();
        // The proxy still points at the stopped server, so the request fails.
        feed.stop();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        waitFor(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(exit.gridView.getAdapter());
    }

    @Test
    public void offlineMakesNoRequestAndLeavesGridEmpty() throws Exception {
        startFeed();
        goOffline();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Real time to let any stray request through, before checking that none was made and no
        // dialog was shown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.requests.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(exit.gridView.getAdapter());
    }
}
