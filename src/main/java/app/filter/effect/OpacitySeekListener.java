/*
 * Reads TextEffectActivity's textColor and textInput on every progress change, so the alpha always
 * follows the colour that was picked last.
 */
package app.filter.effect;

import android.graphics.Color;
import android.widget.SeekBar;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    /*OpacitySeekListener: OnSeekBarChangeListener for Opacity Seekbar in the TextEffectActivity class
     *
     * */

    public final TextEffectActivity activity;

    public OpacitySeekListener(TextEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress 0..255 becomes the alpha of the last picked text color (textColor); a paint
     * shader (image or gradient fill) is drawn with that alpha as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int color = activity.textColor;
        // The alpha of textColor itself is dropped: textColor 0xFF00FF00 with progress 128 gives
        // 0x8000FF00. Color.argb expects a progress between 0 and 255.
        activity.textInput.setTextColor(Color.argb(progress, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * Nothing is needed at the start or end of a drag, since each change is applied as it arrives.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
