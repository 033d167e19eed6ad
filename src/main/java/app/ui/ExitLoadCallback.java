/*
 * Handles the Volley JSON response for ExitActivity. It closes the progress dialog and appends
 * image, name and path strings from each entry of the api array to the activity's three lists. It
 * then shuffles the lists in step and binds the grid adapter and item click listener. The lists
 * belong to the activity and are added to here, never cleared.
 */
package app.ui;

import android.app.ProgressDialog;

import java.util.Collections;
import java.util.Random;

import org.beltavex.accessories.accessories.ExitActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitLoadCallback implements com.android.volley.Response.Listener<JSONObject> {
    public final ExitActivity activity;
    public final ProgressDialog dialog;

    public ExitLoadCallback(ExitActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        dialog.dismiss();
        try {
            // On a JSONException, entries added before the error are kept, and the grid below is
            // still bound with whatever was read.
            JSONArray jsonArray = jsonObject.getJSONArray("api");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject serverobject = jsonArray.getJSONObject(i);
                activity.imageList.add(serverobject.getString("image"));
                activity.nameList.add(serverobject.getString("name"));
                activity.urlList.add(serverobject.getString("path"));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // same seed keeps the three lists aligned after shuffling
        long seed = System.nanoTime();
        Collections.shuffle(activity.imageList, new Random(seed));
        Collections.shuffle(activity.nameList, new Random(seed));
        Collections.shuffle(activity.urlList, new Random(seed));
        activity.gridView.setAdapter(new ExitGridAdapter(activity, activity.imageList, activity.nameList));
        activity.gridView.setOnItemClickListener(new ExitGridClickListener(activity));
    }
}
