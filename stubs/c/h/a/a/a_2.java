/*
 * Stand-in for the sticker library's corner icon (obfuscated name as the app calls it): a picture
 * drawn on one corner of the selected sticker, gravity 0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom; p is what touching it does.
 */
package c.h.a.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class a_2 {
    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent p;
    /** Centre on the screen, placed by StickerView on its sticker's corner. */
    public float x, y;

    public a_2(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void draw(Canvas canvas, float radius) {
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }
}
