/*
 * Stand-in for the sticker library's corner icon: a picture
 * drawn on one corner of the selected sticker, gravity 0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom; iconEvent is what touching it does.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent iconEvent;
    /** Centre on the screen, placed by StickerView on its sticker's corner. */
    public float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    /**
     * Draws only the drawable, in a square of side 2 × radius; the library's icon also paints a
     * circle behind it.
     */
    public void draw(Canvas canvas, float radius) {
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }
}
