/*
 * On click, once Preference.manager lets it proceed, saves the whitening result and returns it to
 * the caller. An edited image is rebuilt by drawing leftView's bitmap and then resultBitmap onto a
 * new bitmap sized like originalBitmap. That image is written as PNG to temp.png in
 * StoragePaths.tempFolder and passed to the media scanner. The activity finishes with a file URI
 * result only if the file at tempPath exists.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.ActionHelper;
import app.face.StoragePaths;
import app.text.FontLoader;
import org.beltavex.accessories.accessories.BeautyWhiteActivity;

import royal.BeautyPhoto.BeautyCamera.BeautyPlus.Preference;

public class WhiteSaveListener implements View.OnClickListener {
    public final BeautyWhiteActivity activity;

    public WhiteSaveListener(BeautyWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Preference.manager.proceed(activity, new ActionHelper.Callback() {
            @Override
            public void onProceed() {
                // Only an edited image is re-rendered; otherwise tempPath still holds the incoming
                // picture, which is returned as it is.
                if (activity.touched) {
                    // Both layers are drawn at the origin without scaling, so anything larger than
                    // originalBitmap is clipped.
                    Bitmap result = Bitmap.createBitmap(activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // Throws ClassCastException unless leftView currently shows a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) (activity.leftView.getDrawable())).getBitmap();
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(result);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    canvas.drawBitmap(activity.resultBitmap, 0.0f, 0.0f, null);
                    // From here on, resultBitmap holds the merged image rather than the overlay
                    // alone.
                    activity.resultBitmap = result;
                    // write the merged bitmap to temp.png in the work folder
                    String dir = StoragePaths.tempFolder;
                    new File(dir).mkdirs();
                    activity.tempPath = FontLoader.appendAndGet(new StringBuilder().append(String.valueOf(dir)), File.separator, "temp.png");
                    // An older temp.png is removed first, so each save starts from a new empty
                    // file.
                    if ((activity.tempFile = new File(activity.tempPath)).exists()) {
                        activity.tempFile.delete();
                    }
                    try {
                        activity.tempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try (FileOutputStream out = new FileOutputStream(activity.tempFile)) {
                        BufferedOutputStream stream = new BufferedOutputStream(out);
                        // PNG is lossless, so the quality argument 100 has no effect.
                        result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                        stream.close();
                        // The scan runs asynchronously and its listener does nothing, so the
                        // result below does not wait for it.
                        MediaScannerConnection.scanFile(activity, new String[]{activity.tempFile.toString()}, null, new WhiteScanListener(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No partial file is left to be returned as the result.
                        activity.tempFile.delete();
                    }
                }
                File file = new File(activity.tempPath);
                // If the write failed, or no edit was made and tempPath names no existing file,
                // the activity stays open with no result set.
                if (file.exists()) {
                    Uri uriFromFile = Uri.fromFile(file);
                    Intent intent = new Intent();
                    intent.setData(uriFromFile);
                    // The result code is resultCode after an edit and RESULT_CANCELED otherwise, and
                    // touched is reset before finishing.
                    activity.setResult(activity.touched ? activity.resultCode : Activity.RESULT_CANCELED, intent);
                    activity.touched = false;
                    activity.finish();
                }
            }
        });
    }
}
