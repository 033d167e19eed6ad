/*
 * Stand-in for the sticker library's zoom icon event:
 * dragging the icon scales and turns the selected sticker about its centre.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.onStickerOperationListener != null) {
            stickerView.onStickerOperationListener.onStickerZoomFinished(stickerView.current);
        }
    }
}
