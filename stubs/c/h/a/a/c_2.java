/*
 * Stand-in for the sticker library's flip icon event (obfuscated name as the app calls it):
 * releasing the icon mirrors the selected sticker left to right.
 */
package c.h.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class c_2 implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
