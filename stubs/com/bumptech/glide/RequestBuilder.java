/*
 * Small working replacement for Glide's RequestBuilder (see Glide): decodes the file, sampled down
 * near the target size, centre-crops it to the view's size (or a fixed thumbnail size while the view
 * is not laid out yet) and sets it on the view. A file that cannot be decoded leaves the view empty.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

public class RequestBuilder {

    static final int THUMBNAIL_SIZE = 300;

    final String path;
    boolean centerCrop;

    RequestBuilder(String path) {
        this.path = path;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    /**
     * Decodes on the calling thread and sets the bitmap before returning, whereas Glide loads
     * asynchronously and waits for the view's size.
     */
    public void into(ImageView view) {
        int width = view.getWidth() > 0 ? view.getWidth() : THUMBNAIL_SIZE;
        int height = view.getHeight() > 0 ? view.getHeight() : THUMBNAIL_SIZE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && centerCrop) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        view.setImageBitmap(bitmap);
    }
}
