/*
 * Stand-in for the sticker library's StickerView: a FrameLayout that draws its stickers over its
 * children (the photo), so a capture of the view holds them. The selected sticker gets a frame and
 * its corner icons unless locked is set; a touch selects and drags a sticker, or works the icon
 * under it. constrained keeps a dragged sticker's centre inside the view; onStickerOperationListener
 * hears about the edits; addSticker(sticker, 1) adds a sticker at the centre.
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

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    /**
     * The library's listener takes Sticker and also has onStickerClicked, onStickerTouchedDown and
     * onStickerDoubleTapped; this one has only these five, typed to TextSticker.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(TextSticker sticker);

        void onStickerDeleted(TextSticker sticker);

        void onStickerFlipped(TextSticker sticker);

        void onStickerZoomFinished(TextSticker sticker);

        void onStickerDragFinished(TextSticker sticker);
    }

    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener onStickerOperationListener;
    public final List<TextSticker> stickers = new ArrayList<>();
    public final List<BitmapStickerIcon> icons = new ArrayList<>();
    public TextSticker current;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private BitmapStickerIcon touchedIcon;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 14 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** Adds the sticker at its own size, centred (the only position the app asks for), and selects it. */
    public StickerView addSticker(TextSticker sticker, int position) {
        // The sticker is placed at once, even before layout. At that point width and height are 0,
        // so a 200 by 100 sticker is put at (-100, -50). The library waits until the view is laid
        // out, and it also scales the sticker to half of what would fit the view.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    public void removeCurrentSticker() {
        TextSticker removed = current;
        if (removed == null) {
            return;
        }
        stickers.remove(removed);
        current = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(removed);
        }
        invalidate();
    }

    public void flipCurrentSticker() {
        if (current == null) {
            return;
        }
        current.flipped = !current.flipped;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(current);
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
        for (TextSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] c = current.corners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, iconRadius);
        }
    }

    private void placeIcons() {
        float[] c = current.corners();
        for (BitmapStickerIcon icon : icons) {
            icon.x = c[2 * icon.gravity];
            icon.y = c[2 * icon.gravity + 1];
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) {
            return null;
        }
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - icon.x, y - icon.y) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private TextSticker stickerAt(float x, float y) {
        for (int n = stickers.size() - 1; n >= 0; n--) {
            if (stickers.get(n).contains(x, y)) {
                return stickers.get(n);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // There is no two-finger case. The library zooms and rotates with a second finger on
        // ACTION_POINTER_DOWN, but here pointer actions fall to default and change nothing.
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
                if (touchedIcon != null && touchedIcon.iconEvent != null) {
                    touchedIcon.iconEvent.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionMove(this, event);
                    }
                } else if (current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        keepInside(current);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) {
                        touchedIcon.iconEvent.onActionUp(this, event);
                    }
                    touchedIcon = null;
                } else if (current != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDragFinished(current);
                }
                return true;
            default:
                return true;
        }
    }

    private void keepInside(TextSticker sticker) {
        float[] centre = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.matrix.mapPoints(centre);
        float dx = Math.max(0, Math.min(getWidth(), centre[0])) - centre[0];
        float dy = Math.max(0, Math.min(getHeight(), centre[1])) - centre[1];
        sticker.matrix.postTranslate(dx, dy);
    }
}
