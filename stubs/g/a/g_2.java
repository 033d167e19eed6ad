/*
 * Small working replacement for the colour picker dialog library (AmbilWarna) that the app calls
 * as g.a.g_2: a dialog with hue, saturation and brightness sliders over a preview, OK and Cancel.
 */
package g.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

public class g_2 {

    /** Callback: a = OK with the chosen colour, b = cancelled. */
    public interface a_2 {
        void a(g_2 dialog, int color);

        void b(g_2 dialog);
    }

    public final AlertDialog a;
    private final float[] hsv = new float[3];

    public g_2(Context context, int color, final a_2 listener) {
        Color.colorToHSV(color, hsv);
        View view = View.inflate(context, i.ambilwarna_dialog, null);
        final View preview = view.findViewWithTag("preview");
        preview.setBackgroundColor(Color.HSVToColor(hsv));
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
        this.a = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(g_2.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.b(g_2.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.b(g_2.this);
                    }
                })
                .create();
    }
}
