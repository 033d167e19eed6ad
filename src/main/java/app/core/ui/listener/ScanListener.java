/*
 * Callback handed to MediaScannerConnection; it holds the HairActvitiy it was made for and reacts
 * to no scan result.
 */
package app.core.ui.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.beltavex.accessories.accessories.HairActvitiy;

/**
 * Receives scan completion for the saved accessory picture and ignores both the path and the URI.
 */
public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final HairActvitiy activity;

    public ScanListener(HairActvitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
