/*
 * Test-only stand-in for android.app.wallpaper.WallpaperDescription, an API 36 class that the SDK 35
 * android-all jar lacks. Robolectric's ShadowWallpaperManager names it in its method signatures, so
 * WallpaperManager cannot load without it; at SDK 35 nothing calls it.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Final and without fields, so every instance is alike.
 */
public final class WallpaperDescription {
    /**
     * Always returns null, never an empty SparseArray.
     */
    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
