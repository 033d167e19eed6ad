/*
 * Routes the bitmap lookup through ContentResolver.openInputStream and BitmapFactory, so a URI to
 * a file the test wrote yields that picture's own pixels.
 */
package testsupport;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host side, registered in robolectric.properties: MediaStore.Images.Media.getBitmap reads the picture
 * behind the URI, as Android does (Robolectric's own shadow gives a blank 100x100 bitmap).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The try-with-resources block closes the stream even when decoding fails. Bytes that are
        // not an image decode to null rather than throwing.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
