/*
 * BaseAdapter that builds one ImageView per position, reusing recycled views, and shows the
 * drawable whose id sits at that position.
 */
package app.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of accessory pictures: one square thumbnail per drawable id, in the order of the array, so
 * a grid position is an index into the caller's array.
 */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public int[] imageIds;

    public StickerAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id, boxed as an Integer.
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the array order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 56 dp in pixels, for example 168 px at density 3; it is set only when a new view is
            // made, and recycled views keep it.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call so a recycled view drops the picture it showed before.
        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
