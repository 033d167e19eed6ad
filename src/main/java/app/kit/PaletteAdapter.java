/*
 * Turns an array of colours into square swatch views built in code. Each holder owns one
 * GradientDrawable, and every bind reshapes and recolours it, so a recycled view never keeps an
 * old colour.
 */
package app.kit;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of colour swatches shown by the eye and makeup screens. A tap on a swatch is reported
 * through a RecyclerItemClickListener with the swatch's position in colors.
 */
public class PaletteAdapter extends RecyclerView.Adapter<PaletteAdapter.SwatchHolder> {

    public interface OnValueSelectedListener {
        void onValueSelected(View view, int value);
    }

    /**
     * Held by reference: after colors or isLip is swapped, the adapter must be notified before the
     * list shows the change.
     */
    public int[] colors;
    /**
     * Lip swatches are drawn as rounded bars; the eye screen passes false and gets round, iris-like
     * swatches.
     */
    public boolean isLip;

    public PaletteAdapter(int[] colors, boolean isLip) {
        this.colors = colors;
        this.isLip = isLip;
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public final GradientDrawable swatch = new GradientDrawable();

        public SwatchHolder(View itemView) {
            super(itemView);
            itemView.setBackground(swatch);
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 40 dp in pixels: at density 2 the swatch is 80 px square, with 10 px margins on each
        // side.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        View view = new View(parent.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new SwatchHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // An oval ignores the corner radius, so the radius is set to 0 there; lip swatches are
        // squares with 8 px corners.
        holder.swatch.setShape(isLip ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        holder.swatch.setCornerRadius(isLip ? 8 : 0);
        holder.swatch.setColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
