/*
 * Binds a list of image file paths to grid rows, each with a thumbnail and with open, share and
 * delete actions. The imagePaths list is shared state: the delete listeners read it and shrink it,
 * then call notifyDataSetChanged so the rows rebind. Tapping a thumbnail starts
 * FullImageDisplayActivity with that path. Share first scans the file with MediaScannerConnection
 * and lets ShareScanListener send it once a content URI is ready.
 */
package image.gallery;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.text.FontLoader;
import org.beltavex.accessories.MyCreation.FullImageDisplayActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class ImageListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * The constructor replaces this list with the caller's list, so changes made through the
     * adapter show up in the caller's list too.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageListAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path; code that needs the path must index
        // imagePaths.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A recycled row takes its ViewHolder back from the tag and skips inflation and the view
        // lookups; only new rows inflate details_list_img.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.details_list_img, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.Iv_details_img);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.Iv_deledt_img_list);
            viewHolder.shareView = (ImageView) convertView.findViewById(R.id.Iv_share_img_list);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind and replace those from the row's earlier position, so a
        // recycled view always acts on its current position.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainIntent=new Intent(activity, FullImageDisplayActivity.class);
                // The path is sent as a string extra under the key imagepath and is read when the
                // thumbnail is tapped, not at bind time.
                mainIntent.putExtra("imagepath",""+imagePaths.get(position));
                activity.startActivity(mainIntent);
            }
        });

        viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String shareBody = FontLoader.joinToBuilder("Beauty Plus", " Created By : \n\n")
                        .append("" + FontLoader.toBuilder("https://play.google.com/store/apps/details?id=")
                        .append(activity.getPackageName()).toString()).toString();

                // The file is scanned first so the media store provides a content URI;
                // ShareScanListener builds the send intent when scanning completes.
                MediaScannerConnection.scanFile(activity, new String[]{imagePaths.get(position)}, null, new ShareScanListener(ImageListAdapter.this, shareBody));

            }
        });

        viewHolder.deleteView.setOnClickListener(new DeleteDialogClickListener(ImageListAdapter.this, position));

        // Load the image at this position into the thumbnail view
        String path = imagePaths.get(position);
        // Glide loads and center-crops the image asynchronously into the recycled ImageView, which
        // replaces any earlier request on that view.
        Glide.with(activity).load(path).centerCrop().into(viewHolder.imageView);
        System.gc();

        return convertView;
    }

    /**
     * Holds a row's three child views in the row's tag so rebinding skips the view lookups.
     */
    public static class ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;
        public ImageView shareView;
    }
}
