/*
 * Maps a tapped grid position to the same index in ExitActivity's urlList and starts an
 * ACTION_VIEW intent for that URI, leaving Android to choose the handler.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import org.beltavex.accessories.accessories.ExitActivity;

/**
 * Opens the link of the tapped app in the exit screen's grid.
 */
public class ExitGridClickListener implements AdapterView.OnItemClickListener {
    public final ExitActivity activity;

    public ExitGridClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.urlList.get(position))));
    }
}
