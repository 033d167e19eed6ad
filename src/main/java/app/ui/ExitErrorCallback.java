/*
 * Volley error listener for the ExitActivity load. For any failure, whatever its cause, it closes
 * the given progress dialog and shows a long toast.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.beltavex.accessories.accessories.ExitActivity;

public class ExitErrorCallback implements com.android.volley.Response.ErrorListener {
    public final ExitActivity activity;
    public final ProgressDialog dialog;

    public ExitErrorCallback(ExitActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Every request error is reported as lost connectivity.
        dialog.dismiss();
        // Shown after the dialog is dismissed, so no spinner stays up over the message.
        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
    }
}
