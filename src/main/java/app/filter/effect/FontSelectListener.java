/*
 * Maps the font spinner's selected position to one of eighteen bundled font assets and applies it
 * to the activity's text input. Positions 0 through 17 load font/f1 through font/f18 in order, and
 * each selection reads the asset again through Typeface.createFromAsset, with no caching between
 * selections. Any other position leaves the current typeface unchanged.
 */
package app.filter.effect;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.beltavex.accessories.Filter.AddText.TextEffectActivity;

public class FontSelectListener implements AdapterView.OnItemSelectedListener {

    /*FontSelectListener: OnItemSelectedListener for font spinner in the TextEffectActivity class
     *
     * */

    public final TextEffectActivity activity;

    public FontSelectListener(TextEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Apply the font asset for the selected position
        EditText text;
        // Every matching branch sets both text and typeface, so both are assigned before
        // setTypeface runs; only the early return skips that call.
        Typeface typeface;
        // Position n loads the asset numbered n + 1; for example, position 4 loads font/f5.ttf.
        // The file extensions differ in case between entries and are passed exactly as written.
        if (position == 0) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f1.TTF");
        } else if (position == 1) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f2.TTF");
        } else if (position == 2) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f3.ttf");
        } else if (position == 3) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f4.ttf");
        } else if (position == 4) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f5.ttf");
        } else if (position == 5) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f6.TTF");
        } else if (position == 6) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f7.TTF");
        } else if (position == 7) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f8.TTF");
        } else if (position == 8) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f9.TTF");
        } else if (position == 9) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f10.TTF");
        } else if (position == 10) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f11.ttf");
        } else if (position == 11) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f12.TTF");
        } else if (position == 12) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f13.ttf");
        } else if (position == 13) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f14.TTF");
        } else if (position == 14) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f15.TTF");
        } else if (position == 15) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f16.ttf");
        } else if (position == 16) {
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f17.TTF");
        } else {
            // Positions above 17, or negative ones, have no font, so the method returns without
            // touching the text view.
            if (position != 17) {
                return;
            }
            text = activity.textInput;
            typeface = Typeface.createFromAsset(activity.getAssets(), "font/f18.TTF");
        }
        // The typeface is applied once, after the chain; the text content and its size are left as
        // they were.
        text.setTypeface(typeface);
    }

    /**
     * Nothing is reset when the selection clears, so the last applied font stays on the text.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
