/*
 * Stand-in for the sticker library's icon event: what a tap or drag on one of a sticker's corner
 * icons does. StickerView calls it with the touch; DeleteIconEvent, FlipHorizontallyEvent and
 * ZoomIconEvent do the work.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    /**
     * These are empty defaults here; in the library all three methods are abstract.
     */
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    void onActionUp(StickerView stickerView, MotionEvent event);
}
