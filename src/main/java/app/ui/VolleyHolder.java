package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class VolleyHolder {
    public static VolleyHolder instance;
    public static Context appContext;
    public c.a.b.p requestQueue;
    public c.a.b.w.j imageLoader;

    public VolleyHolder(Context context) {
        appContext = context;
        // requestQueue is always null in a new instance, so this branch always runs.
        if (requestQueue == null) {
            // Built with the app cache directory and 10 * 1024 * 1024 = 10,485,760.
            c.a.b.w.d_2 cache = new c.a.b.w.d_2(appContext.getCacheDir(), 10 * 1024 * 1024);
            c.a.b.w.b_2 network = new c.a.b.w.b_2(new c.a.b.w.f_2());
            requestQueue = new c.a.b.p(cache, network);
            requestQueue.b();
        }
        imageLoader = new c.a.b.w.j(requestQueue,
                new c.a.b.w.j.c_2() {
                    // Holds up to 20 entries. sizeOf is not overridden, so each entry counts as 1.
                    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
                });
    }
}
