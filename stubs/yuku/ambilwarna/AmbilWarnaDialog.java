/*
 * Small working replacement for the colour picker dialog library (AmbilWarna): a dialog with hue, saturation and brightness sliders over a preview, OK and Cancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    /** Callback: onOk with the chosen colour, or onCancel. */
    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }

    /**
     * Unlike the library, which offers show() and getDialog(), this stub exposes only this field,
     * so callers must call dialog.show() themselves.
     */
    public final AlertDialog dialog;
    private final float[] hsv = new float[3];

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        View view = View.inflate(context, R.layout.ambilwarna_dialog, null);
        final View preview = view.findViewWithTag("preview");
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        // Sliders step hue by whole degrees and saturation and brightness by hundredths, where the
        // library picks them from a continuous hue strip and square.
        int[] scale = {1, 100, 100};
        String[] tags = {"hue", "sat", "val"};
        for (int k = 0; k < 3; k++) {
            final int part = k;
            final int partScale = scale[k];
            SeekBar bar = view.findViewWithTag(tags[k]);
            bar.setProgress(Math.round(hsv[k] * partScale));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[part] = progress / (float) partScale;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        this.dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }
}
