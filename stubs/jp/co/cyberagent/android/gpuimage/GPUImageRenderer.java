/*
 * Stand-in for the GPU image library's renderer. There is no GL thread: queued tasks run at once,
 * and the renderer only keeps the filter and the picture it was given.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageRenderer {
    public GPUImageFilter filter = new GPUImageFilter();
    public Bitmap image;

    /** Runs a task meant for the GL thread, at once. */
    public void runOnDraw(Runnable task) {
        task.run();
    }

    /** Sets the picture to render. */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        // recycle is ignored; the library recycles the uploaded bitmap.
        image = bitmap;
    }
}
