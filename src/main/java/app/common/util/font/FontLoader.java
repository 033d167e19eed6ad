/*
 * Appends one Typeface per call, in call order; createFromAsset throws when the asset path does
 * not exist.
 */
package app.common.util.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

/**
 * Loads a font from the app's assets and adds it to a list (not the string helper
 * app.text.FontLoader).
 */
public class FontLoader {

    public static void loadFont(Context context, String assetPath, List<Typeface> list) {
        list.add(Typeface.createFromAsset(context.getAssets(), assetPath));
    }
}
