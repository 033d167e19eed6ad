/*
 * Turns shadow seek bar movement into a drop shadow on the activity's text input, but only for
 * changes made by the user and only while shadowMode is "textshadow".
 */
package app.filter.effect;

import android.graphics.Color;
import android.widget.SeekBar;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;

public class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {

    /*ShadowSeekListener: OnSeekBarChangeListener for Shadow Seekbar in the TextEffectActivity class
     *
     * */

    public final TextEffectActivity activity;

    public ShadowSeekListener(TextEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is halved to give one value that serves as both the blur radius and the
        // offsets; progress 10 gives radius 5, with the shadow shifted 5 pixels right and 5 down.
        float p = progress / 2f;
        if (fromUser) {
            // The dragging flag and keyboard hiding apply to every user change, even when the mode
            // check below skips drawing.
            activity.isDragging = true;
            activity.hideKeyboard();
            // A shadowColor of 0 is treated as unset and replaced with opaque black before the
            // shadow is drawn.
            if (activity.shadowColor == 0) {
                activity.shadowColor = Color.BLACK;
            }
            // Draw into editText: shadow of the text
            if (activity.shadowMode.equals("textshadow")) {
                activity.textInput.setShadowLayer(p, p, p, activity.shadowColor);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
