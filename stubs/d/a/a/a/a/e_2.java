/*
 * Stand-in for the GPU image library's renderer. There is no GL thread: queued tasks run at once,
 * and the renderer only keeps the filter and the picture it was given.
 */
package d.a.a.a.a;

import android.graphics.Bitmap;

import d.a.a.a.a.g.j;

public class e_2 {
    public j filter = new j();
    public Bitmap image;

    /** Runs a task meant for the GL thread, at once. */
    public void d(Runnable task) {
        task.run();
    }

    /** Sets the picture to render. */
    public void e(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }
}
