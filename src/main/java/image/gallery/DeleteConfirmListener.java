/*
 * Carries out a confirmed delete: it removes the image file at the chosen position, drops that
 * path from the adapter's list, refreshes the grid and closes the dialog.
 */
package image.gallery;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements View.OnClickListener {

    public final DeleteDialogClickListener listener;
    public final Dialog dialog;


    public DeleteConfirmListener(DeleteDialogClickListener listener, Dialog dialog) {
        this.listener = listener;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The path is read through the parent listener, so position is the row index that was
        // captured when the delete icon was bound.
        File fdelete = new File(listener.adapter.imagePaths.get(listener.position));
        if (fdelete.exists()) {
            fdelete.delete();
        }
        // The list entry is removed even when the file was already gone, because the result of
        // delete() is not checked.
        listener.adapter.imagePaths.remove(listener.position);

        // This must follow the removal so the grid rebinds its rows with the shifted positions.
        listener.adapter.notifyDataSetChanged();

        // When the last image has been removed, a notice is shown.
        if (listener.adapter.imagePaths.size() == 0) {
            Toast.makeText(listener.adapter.activity, "No Images Found..", Toast.LENGTH_LONG).show();

        }

        dialog.dismiss();
    }
}
