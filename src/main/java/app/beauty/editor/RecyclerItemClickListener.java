/*
 * Turns taps on RecyclerView rows into onValueSelected calls with the tapped child view and its
 * adapter position.
 */
package app.beauty.editor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.PaletteAdapter;

/**
 * Reports a tap on an item of a RecyclerView with the item's adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final PaletteAdapter.OnValueSelectedListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, PaletteAdapter.OnValueSelectedListener listener) {
        this.listener = listener;
        // The detector reports true only from onSingleTapUp, so the listener fires once, when the
        // finger lifts after a tap, and not for scrolls or long presses.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION when the child is no longer bound to the
            // adapter. Returning true claims the rest of the gesture for onTouchEvent, which does
            // nothing with it.
            listener.onValueSelected(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
