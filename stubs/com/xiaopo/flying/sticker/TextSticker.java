/*
 * Stand-in for the sticker library's text sticker: a picture (setDrawable) with a line of text
 * drawn over it in textPaint, aligned by alignment; setMaxTextSize sets the largest text size in sp
 * and resizeText() fits the text to the picture's width. Its matrix places it in the StickerView.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

public class TextSticker {
    public final Context context;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public String text;
    public Drawable drawable;
    public boolean flipped;
    private float maxTextSize;

    public TextSticker(Context context) {
        this.context = context;
        maxTextSize = 32 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setMaxTextSize(float sizeSp) {
        maxTextSize = sizeSp * context.getResources().getDisplayMetrics().scaledDensity;
        return this;
    }

    public TextSticker resizeText() {
        textPaint.setTextSize(maxTextSize);
        // Shrinks the text 1 px at a time, down to 1 px, until it fits the picture's width as one
        // line. The library wraps the text into lines and shrinks it until their height fits,
        // stopping at a minimum size.
        while (text != null && textPaint.getTextSize() > 1 && textPaint.measureText(text) > getWidth()) {
            textPaint.setTextSize(textPaint.getTextSize() - 1);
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
        if (text != null) {
            float x = getWidth() / 2f;
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                x = 0;
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                x = getWidth();
                textPaint.setTextAlign(Paint.Align.RIGHT);
            }
            // Draws a single line, centred vertically. The library lays the text out over several
            // lines.
            canvas.drawText(text, x, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
        canvas.restore();
    }
}
