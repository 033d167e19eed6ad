/*
 * Stand-in for the sticker library's icon event: what a tap or drag on one of a sticker's corner
 * icons does. StickerView calls it with the touch, the icons' events (b_2, c_2, i) do the work.
 */
package c.h.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public interface StickerIconEvent {
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
