/*
 * Receives the media-scan completion for the whitening save and ignores both the path and the URI,
 * so nothing follows the scan.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.beltavex.accessories.accessories.BeautyWhiteActivity;

public class WhiteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final BeautyWhiteActivity activity;

    public WhiteScanListener(BeautyWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
