/*
 * Feeds two parallel lists to a grid. nameList sets the cell count and imageList is read at the
 * same index, so imageList must be at least as long. Cells come from exit_grid_item and are
 * recycled.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Grid of the apps the feed lists on the exit screen: each cell shows the app's icon, loaded
 * through VolleyHolder's ImageLoader, and its name.
 */
public class ExitGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<String> imageList;
    public final ArrayList<String> nameList;

    public ExitGridAdapter(Activity activity, ArrayList<String> imageList, ArrayList<String> nameList) {
        this.activity = activity;
        this.imageList = imageList;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed, as the item; the lists themselves are read by index in
        // getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no cell is handed back for reuse; a reused cell keeps its child
            // views, which are filled again below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.exit_grid_item, parent, false);
        }
        NetworkImageView icon = (NetworkImageView) convertView.findViewById(R.id.iv_app_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_app_name);
        // The URL is set on every call, so a recycled cell's icon switches to this row's address
        // through the loader that VolleyHolder returns.
        icon.setImageUrl(imageList.get(position), VolleyHolder.getInstance(activity).imageLoader);
        name.setText(nameList.get(position));
        return convertView;
    }
}
