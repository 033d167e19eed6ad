/*
 * On click, hands the makeup view's result file back to the caller as a file URI with the
 * activity's resultCode, then finishes.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import org.beltavex.accessories.accessories.BeautyLipsActivity;

public class SaveResultClickListener implements View.OnClickListener {
    public final BeautyLipsActivity activity;

    public SaveResultClickListener(BeautyLipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String path = activity.makeupView.getResultPath();
        Intent result = new Intent();
        // getResultPath must not return null here, since File rejects a null path.
        result.setData(Uri.fromFile(new File(path)));
        activity.setResult(activity.resultCode, result);
        activity.finish();
    }
}
