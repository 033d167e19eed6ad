package image.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import b.b.k.k;

import c.b.a.h;
import c.b.a.i;
import c.b.a.m.w.c.l;

import java.util.ArrayList;

import org.beltavex.accessories.MyCreation.FullImageDisplayActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

/**
 * Lists saved image paths. Each row has a thumbnail that opens the image full screen, plus share
 * and delete buttons.
 */
public class ImageListAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> imagePaths = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public ImageListAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    /**
     * Returns the position itself, not the path; callers that need the path read imagePaths.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // Rows are recycled: views are looked up once per inflated row and cached in its tag. The
        // click listeners below are reassigned on every bind so they refer to this row's current
        // position.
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

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mainIntent=new Intent(activity, FullImageDisplayActivity.class);
                // The receiving activity reads the path under the key "imagepath".
                mainIntent.putExtra("imagepath",""+imagePaths.get(position));
                activity.startActivity(mainIntent);
            }
        });

        viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String shareBody = c.a.a.a.a_2.j("Beauty Plus", " Created By : \n\n")
                        .append("" + c.a.a.a.a_2.i("https://play.google.com/store/apps/details?id=")
                        .append(activity.getPackageName()).toString()).toString();

                // The file is scanned first so the share step gets a content URI from the scan
                // callback instead of a raw file path.
                MediaScannerConnection.scanFile(activity, new String[]{imagePaths.get(position)}, null, new ShareScanListener(ImageListAdapter.this, shareBody));

            }
        });

        // The position is fixed when the row is bound. After a delete, notifyDataSetChanged
        // rebinds rows with fresh positions.
        viewHolder.deleteView.setOnClickListener(new DeleteDialogClickListener(ImageListAdapter.this, position));

        // Load the image at this position into the thumbnail view
        Activity context = this.activity;
        k.i.l(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        i loader = c.b.a.b_2.b(context).g.c(context);
        String path = imagePaths.get(position);
        h request = new h(loader.b_4, loader, Drawable.class, loader.c_4);
        request.G = path;
        request.J = true;
        ((h) request.p(l.c_4, new c.b.a.m.w.c.i())).v(viewHolder.imageView);
        System.gc();

        return convertView;
    }

    public static class ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;
        public ImageView shareView;
    }
}
