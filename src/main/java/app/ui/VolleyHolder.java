/*
 * Holds one lazily created Volley request queue and image loader for the app, reached through the
 * synchronized getInstance. The queue uses a disk cache in the app's cache directory and a
 * HurlStack network. The image loader keeps decoded bitmaps in a small in-memory cache.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class VolleyHolder {
    public static VolleyHolder instance;
    public static Context appContext;
    public com.android.volley.RequestQueue requestQueue;
    public com.android.volley.toolbox.ImageLoader imageLoader;

    public VolleyHolder(Context context) {
        appContext = context;
        if (requestQueue == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes of on-disk response cache.
            com.android.volley.toolbox.DiskBasedCache cache = new com.android.volley.toolbox.DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024);
            com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack());
            requestQueue = new com.android.volley.RequestQueue(cache, network);
            // Requests added to the queue are only processed once it has been started.
            requestQueue.start();
        }
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,
                new com.android.volley.toolbox.ImageLoader.ImageCache() {
                    // Default LruCache sizing counts entries, so this holds at most 20 bitmaps
                    // whatever their byte size.
                    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /** The one holder of the app, made on first use with the application context. */
    public static synchronized VolleyHolder getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHolder(context.getApplicationContext());
        }
        return instance;
    }
}
