/*
 * Plain stand-in for the effect library's FilterAdapter: one labelled item per FilterType; tapping an
 * item tells the listener.
 */
package photo.gl.engine.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import photo.gl.engine.base.filter.type.FilterType;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public interface OnFilterChangeListener {
        void onFilterChanged(FilterType type);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public OnFilterChangeListener listener;
    private final Context context;
    private final List<FilterType> types;

    public FilterAdapter(Context context, List<FilterType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        label.setPadding(24, 24, 24, 24);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ((TextView) holder.itemView).setText(types.get(position).name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilterChanged(types.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
