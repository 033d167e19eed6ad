/*
 * Chooses the method by the SDK level the caller passes in. KitKat and later scan the path through
 * MediaScannerConnection, with the MIME type inferred from the file extension and no completion
 * callback. Earlier levels get the scanner broadcast for a file URI.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.media.MediaScannerConnection;
import android.os.Build;

import java.io.File;

/**
 * Tells the media store that the file at path changed (or is gone), so galleries show it as it is.
 */
public class MediaUpdater {

    public void update(Context context, String path, int sdk) {
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
