/*
 * Serves a typeface list, held by reference, to an adapter view. Positions double as ids and index
 * the list directly, and each cell is a bare TextView.
 */
package app.filter.effect;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter for the font list: entry i reads "label i+1" drawn in the i-th typeface.
 */
public class FontAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<Typeface> fonts;
    public final String label;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        this.context = context;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, so its padding, text and typeface are all set again
        // below; any other kind of view is replaced with a new one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(16, 16, 16, 16);
        // Positions count from 0 but labels count from 1: with label "Font", position 2 reads
        // "Font 3".
        text.setText(label + " " + (position + 1));
        text.setTypeface(fonts.get(position));
        return text;
    }
}
