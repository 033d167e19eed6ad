/*
 * Exercises RateDialog.showRateDialog under Robolectric on a plain activity. The tests click the
 * dialog's rate and cancel views, then check the started intent, the toast text and that the
 * dialog closed.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Dialog show() {
        RateDialog.showRateDialog(activity);
        // Takes the last dialog Robolectric saw shown, which is the one just opened.
        return ShadowDialog.getLatestDialog();
    }

    private void installApp(Intent handles) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Main";
        // Registers a fake handler, so the package manager resolves exactly this intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(handles, info);
    }

    @Test
    public void rateOpensTheStoreApp() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        installApp(market);
        // With activity checking on, starting an intent that nothing resolves throws, so only the
        // registered market intent can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog dialog = show();
        dialog.findViewById(R.id.ic_rate_rate_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        installApp(new Intent(Intent.ACTION_VIEW, web));
        // Only the web intent can be resolved here, so the asserted start shows that the dialog
        // turned to the web page when the market intent had no handler.
        shadowOf(activity.getApplication()).checkActivities(true);
        show().findViewById(R.id.ic_rate_rate_dialog).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void cancelToastsAndCloses() {
        Dialog dialog = show();
        dialog.findViewById(R.id.iv_home_rate_dialog).performClick();
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
