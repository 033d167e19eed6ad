package app.filter.effect;

import android.widget.SeekBar;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    /*TextSizeSeekListener: OnSeekBarChangeListener for Text size Seekbar in the TextEffectActivity class
     *
     * */

    public final TextEffectActivity activity;

    public TextSizeSeekListener(TextEffectActivity activity) {
        this.activity = activity;
    }

    /**
     * This runs for programmatic changes as well as drags. Progress is stored as the default size
     * first and then applied in scaled pixels.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Change the default text size in editText
        activity.defaultSize = progress;
        activity.textInput.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
