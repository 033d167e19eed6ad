/*
 * Stand-in for the sticker library's zoom icon event (obfuscated name as the app calls it):
 * dragging the icon scales and turns the selected sticker about its centre.
 */
package c.h.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class i implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.B != null) {
            stickerView.B.onStickerZoomFinished(stickerView.current);
        }
    }
}
