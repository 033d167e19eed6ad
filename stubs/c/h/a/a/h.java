/*
 * Stand-in for the sticker library's text sticker (obfuscated names as the app calls them): a
 * picture (o sets it) with a line of text q drawn over it in paint m, aligned by p; p(size) sets
 * the largest text size in sp and n() fits the text to the picture's width. Its matrix places it
 * in the StickerView.
 */
package c.h.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

public class h {
    public final Context context;
    public final TextPaint m = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public Layout.Alignment p = Layout.Alignment.ALIGN_CENTER;
    public String q;
    public Drawable drawable;
    public boolean flipped;
    private float maxTextSize;

    public h(Context context) {
        this.context = context;
        maxTextSize = 32 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public h o(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public h p(float sizeSp) {
        maxTextSize = sizeSp * context.getResources().getDisplayMetrics().scaledDensity;
        return this;
    }

    public h n() {
        m.setTextSize(maxTextSize);
        while (q != null && m.getTextSize() > 1 && m.measureText(q) > getWidth()) {
            m.setTextSize(m.getTextSize() - 1);
        }
        return this;
    }

    public int getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /** The four corners on the screen: left-top, right-top, left-bottom, right-bottom. */
    public float[] corners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
        if (q != null) {
            float x = getWidth() / 2f;
            m.setTextAlign(Paint.Align.CENTER);
            if (p == Layout.Alignment.ALIGN_NORMAL) {
                x = 0;
                m.setTextAlign(Paint.Align.LEFT);
            } else if (p == Layout.Alignment.ALIGN_OPPOSITE) {
                x = getWidth();
                m.setTextAlign(Paint.Align.RIGHT);
            }
            canvas.drawText(q, x, (getHeight() - m.ascent() - m.descent()) / 2f, m);
        }
        canvas.restore();
    }
}
