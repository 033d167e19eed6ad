/*
 * Runs when the media scan of a shared image finishes, and opens a chooser that sends the image's
 * URI together with the prepared text.
 */
package image.gallery;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ImageListAdapter adapter;
    public final String shareText;

    public ShareScanListener(ImageListAdapter adapter, String share) {
        this.adapter = adapter;
        shareText = share;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI; the uri from the scanner is put
        // in the stream extra exactly as it was received.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }
}
