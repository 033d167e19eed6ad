/*
 * Decodes in two passes: the first reads only the size, and the second decodes at a power-of-two
 * reduction and then scales exactly to the requested width. width must be positive.
 */
package app.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a picture from a file path at a given width (the screen's), keeping its aspect ratio.
 */
public class ImageDecoder {

    /** Returns null when the file cannot be decoded. */
    public Bitmap decode(String path, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A file that is missing or is not an image leaves the sizes unset.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Decode at the smallest power-of-two reduction that still covers the target width.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inSampleSize = 1;
        // For a 4000 px picture at width 1080: 4000 / 2 = 2000 ≥ 1080, so the sample becomes 2;
        // then 4000 / 4 = 1000 < 1080, so it stops at 2 and decodes about 2000 px.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        // Keeps the aspect ratio: a 2000 × 1500 decode gives 1080 × 810.
        int height = Math.max(1, Math.round((float) decoded.getHeight() * width / decoded.getWidth()));
        if (decoded.getWidth() == width && decoded.getHeight() == height) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        // The intermediate decode is freed once the scaled copy exists.
        decoded.recycle();
        return scaled;
    }
}
