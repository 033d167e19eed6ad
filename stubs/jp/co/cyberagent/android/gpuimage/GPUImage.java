/*
 * Stand-in for the GPU image library's entry class (renderer, filter, current picture
 * currentBitmap). getBitmapWithFilterApplied(Bitmap) returns a filtered copy, made on the CPU by
 * running the filter over every pixel.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public GPUImageRenderer renderer = new GPUImageRenderer();
    public GPUImageFilter filter = new GPUImageFilter();
    public Bitmap currentBitmap;

    /**
     * The context is ignored. The library's constructor throws IllegalStateException when the
     * device lacks OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    /** A copy of bitmap with filter applied; alpha is kept. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000) | (filter.mapChannel((p >> 16) & 0xff) << 16) | (filter.mapChannel((p >> 8) & 0xff) << 8) | filter.mapChannel(p & 0xff);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
