/*
 * Receives the media-scan completion for BeautyBlurActivity and ignores it. The path and URI are
 * dropped, so nothing waits on the scan.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.beltavex.accessories.accessories.BeautyBlurActivity;

public class BlurScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BeautyBlurActivity activity;

    public BlurScanListener(BeautyBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
