/*
 * Stand-in for the sticker library's StickerView (obfuscated names as the app calls them): a
 * FrameLayout that draws its stickers over its children (the photo), so a capture of the view
 * holds them. The selected sticker gets a frame and its corner icons unless z (locked) is set;
 * a touch selects and drags a sticker, or works the icon under it. A keeps a dragged sticker's
 * centre inside the view; B hears about the edits; a(sticker, 1) adds a sticker at the centre.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import c.h.a.a.a_2;
import c.h.a.a.h;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(h sticker);

        void onStickerDeleted(h sticker);

        void onStickerFlipped(h sticker);

        void onStickerZoomFinished(h sticker);

        void onStickerDragFinished(h sticker);
    }

    public boolean z;
    public boolean A;
    public OnStickerOperationListener B;
    public final List<h> stickers = new ArrayList<>();
    public final List<a_2> icons = new ArrayList<>();
    public h current;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private a_2 touchedIcon;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 14 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<a_2> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** Adds the sticker at its own size, centred (the only position the app asks for), and selects it. */
    public StickerView a(h sticker, int position) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (B != null) {
            B.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    public void removeCurrentSticker() {
        h removed = current;
        if (removed == null) {
            return;
        }
        stickers.remove(removed);
        current = null;
        if (B != null) {
            B.onStickerDeleted(removed);
        }
        invalidate();
    }

    public void flipCurrentSticker() {
        if (current == null) {
            return;
        }
        current.flipped = !current.flipped;
        if (B != null) {
            B.onStickerFlipped(current);
        }
        invalidate();
    }

    /** Scales and turns the selected sticker about its centre as the touch moves from where it went down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (current == null) {
            return;
        }
        float[] centre = {current.getWidth() / 2f, current.getHeight() / 2f};
        downMatrix.mapPoints(centre);
        float downDistance = (float) Math.hypot(downX - centre[0], downY - centre[1]);
        float distance = (float) Math.hypot(event.getX() - centre[0], event.getY() - centre[1]);
        if (downDistance == 0 || distance == 0) {
            return;
        }
        double degrees = Math.toDegrees(Math.atan2(event.getY() - centre[1], event.getX() - centre[0])
                - Math.atan2(downY - centre[1], downX - centre[0]));
        current.matrix.set(downMatrix);
        current.matrix.postScale(distance / downDistance, distance / downDistance, centre[0], centre[1]);
        current.matrix.postRotate((float) degrees, centre[0], centre[1]);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (h sticker : stickers) {
            sticker.draw(canvas);
        }
        if (z || current == null) {
            return;
        }
        float[] c = current.corners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        placeIcons();
        for (a_2 icon : icons) {
            icon.draw(canvas, iconRadius);
        }
    }

    private void placeIcons() {
        float[] c = current.corners();
        for (a_2 icon : icons) {
            icon.x = c[2 * icon.gravity];
            icon.y = c[2 * icon.gravity + 1];
        }
    }

    private a_2 iconAt(float x, float y) {
        if (current == null) {
            return null;
        }
        placeIcons();
        for (a_2 icon : icons) {
            if (Math.hypot(x - icon.x, y - icon.y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private h stickerAt(float x, float y) {
        for (int n = stickers.size() - 1; n >= 0; n--) {
            if (stickers.get(n).contains(x, y)) {
                return stickers.get(n);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (z) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    current = stickerAt(x, y);
                }
                invalidate();
                if (current == null) {
                    return false;
                }
                downMatrix.set(current.matrix);
                if (touchedIcon != null && touchedIcon.p != null) {
                    touchedIcon.p.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    if (touchedIcon.p != null) {
                        touchedIcon.p.onActionMove(this, event);
                    }
                } else if (current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (A) {
                        keepInside(current);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.p != null) {
                        touchedIcon.p.onActionUp(this, event);
                    }
                    touchedIcon = null;
                } else if (current != null && B != null) {
                    B.onStickerDragFinished(current);
                }
                return true;
            default:
                return true;
        }
    }

    private void keepInside(h sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(centre);
        float dx = Math.max(0, Math.min(getWidth(), centre[0])) - centre[0];
        float dy = Math.max(0, Math.min(getHeight(), centre[1])) - centre[1];
        sticker.matrix.postTranslate(dx, dy);
    }
}
