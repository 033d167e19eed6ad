/*
 * Stand-in for the sticker library's delete icon event (obfuscated name as the app calls it):
 * releasing the icon removes the selected sticker.
 */
package c.h.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class b_2 implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
