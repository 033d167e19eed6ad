/*
 * Opens the delete confirmation dialog for one image row. Cancel only dismisses the dialog. OK
 * passes the dialog and this listener, with its adapter and position, to DeleteConfirmListener,
 * which does the deletion. After show(), the window is resized to seven-eighths of the screen
 * width and a wrapped height.
 */
package image.gallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.R;

public class DeleteDialogClickListener implements View.OnClickListener {


    public final ImageListAdapter adapter;
    /**
     * Row index captured at bind time; it selects the entry in adapter.imagePaths that will be
     * deleted.
     */
    public final int position;

    public DeleteDialogClickListener(ImageListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.delete_dialog);
        // Removes the default dialog background, so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog fills the screen here; the attributes applied after show() replace this
        // size.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView cancelTxt = (TextView) dialog.findViewById(R.id.txt_cancel);
        cancelTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView okTxt = (TextView) dialog.findViewById(R.id.txt_ok);
        okTxt.setOnClickListener(new DeleteConfirmListener(DeleteDialogClickListener.this, dialog));
        // The dialog is shown before its window attributes are copied and changed below, so the
        // resize acts on the live window.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        DisplayMetrics metric = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        // Keeps seven-eighths of the screen width using integer division; a 1080-pixel-wide screen
        // gives 1080 - 135 = 945 pixels.
        lp.width = width - (width / 8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
}
