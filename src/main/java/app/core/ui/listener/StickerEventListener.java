/*
 * Gives the five operation callbacks of StickerView empty bodies and holds the HairActvitiy it was
 * made for.
 */
package app.core.ui.listener;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.beltavex.accessories.accessories.HairActvitiy;

/**
 * Receives the sticker view's edit events for HairActvitiy. The stickers are only read when the
 * screen is captured, so every event is ignored.
 */
public class StickerEventListener implements StickerView.OnStickerOperationListener {
    public final HairActvitiy activity;

    public StickerEventListener(HairActvitiy activity) {
        this.activity = activity;
    }

    /**
     * Each callback receives the TextSticker involved; none of them reads it or changes the view.
     */
    @Override
    public void onStickerAdded(TextSticker sticker) {
    }

    @Override
    public void onStickerDeleted(TextSticker sticker) {
    }

    @Override
    public void onStickerFlipped(TextSticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(TextSticker sticker) {
    }

    @Override
    public void onStickerDragFinished(TextSticker sticker) {
    }
}
