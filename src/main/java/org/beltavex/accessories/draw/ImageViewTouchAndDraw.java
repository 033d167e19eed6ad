/*
 * Keeps two matrices: baseMatrix is rebuilt from the drawable and view sizes, zoomMatrix
 * accumulates gestures, and updateMatrix sets their product as the image matrix. Nothing is fitted
 * until the view is laid out and holds a drawable, and onSizeChanged and displayBitmap both cover
 * that. The last event's focus and span are kept for the next move.
 */
package org.beltavex.accessories.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view. In IMAGE mode one finger pans it and two fingers pinch-zoom
 * it; in DRAW mode touches are left to the owner's touch listener, which strokes into the shown
 * bitmap (mapping view points through getImageMatrix) and hands it back with setImageBitmap.
 */
public class ImageViewTouchAndDraw extends ImageView {

    public enum DrawMode {
        IMAGE, DRAW
    }

    public DrawMode drawMode = DrawMode.DRAW;
    // Fits the bitmap in the view; zoomMatrix holds the pan and zoom on top of it, in view units.
    public Matrix baseMatrix = new Matrix();
    public Matrix zoomMatrix = new Matrix();
    public float lastX;
    public float lastY;
    public float lastSpan;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDrawMode(DrawMode mode) {
        drawMode = mode;
    }

    /** Shows bitmap fitted to the view; with resetZoom any pan and zoom is dropped. */
    public void displayBitmap(Bitmap bitmap, boolean resetZoom) {
        if (resetZoom) {
            zoomMatrix.reset();
        }
        setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    public void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        // Fits the whole bitmap: a 2160×1080 bitmap in a 1080×1920 view gets scale 0.5, shows at
        // 1080×540, and is moved down by (1920 − 540) / 2 = 690.
        float scale = Math.min(getWidth() / w, getHeight() / h);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        Matrix matrix = new Matrix(baseMatrix);
        // postConcat applies the zoom after the fit, so pan and zoom are in view pixels and are
        // kept through a change of view size.
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawMode != DrawMode.IMAGE) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // The pointer that is lifting no longer counts for the focus and the span.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count is at least 1 here, because a pointer can only be skipped when another pointer is
        // still down.
        x /= count;
        y /= count;
        float span = 0;
        if (count > 1) {
            int first = skip == 0 ? 1 : 0;
            // The span uses the first two pointers that stay down: if pointer 0 is lifting,
            // pointers 1 and 2; if pointer 1 is lifting, pointers 0 and 2; otherwise pointers 0
            // and 1.
            int second = skip == 0 || skip == 1 ? 2 : 1;
            span = (float) Math.hypot(event.getX(first) - event.getX(second), event.getY(first) - event.getY(second));
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (count > 1 && lastSpan > 0) {
                // Zooms about the focus by the span ratio: fingers that move from 100 to 120 px
                // apart scale the image by 1.2.
                zoomMatrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            updateMatrix();
        }
        // Stored on every event, including downs and pointer changes, so a finger being added or
        // lifted resets the baseline instead of causing a jump on the next move.
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
