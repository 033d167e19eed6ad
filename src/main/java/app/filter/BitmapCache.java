/*
 * Eager singleton made when the class loads; both fields start null and are read and written
 * directly by callers.
 */
package app.filter;

import android.graphics.Bitmap;

/**
 * Hands the picture between FilterActivity and EffectActivity: the path of the picture to edit goes
 * in, the capture of the effect view comes back in bitmap.
 */
public class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();

    public String path;
    public Bitmap bitmap;

    public static BitmapCache getInstance() {
        return instance;
    }
}
