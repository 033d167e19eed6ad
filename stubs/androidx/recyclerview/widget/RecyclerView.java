/*
 * Small working replacement for androidx's RecyclerView, which no registry here serves: a scrolling
 * row or column (after its LinearLayoutManager) that binds one view per adapter item, with no
 * recycling, and hands touches to the item touch listeners first.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (owner != null) {
                owner.bindAll();
            }
        }
    }

    public abstract static class LayoutManager {
        abstract int orientation();
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private final LinearLayout items;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllViews();
        boolean horizontal = layout.orientation() == LinearLayout.HORIZONTAL;
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ViewGroup scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        bindAll();
    }

    /**
     * Creates and binds a new holder for every item on each call, always with view type 0.
     * androidx reuses holders and binds only the items in view.
     */
    @SuppressWarnings("unchecked")
    void bindAll() {
        items.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            holder.position = i;
            holder.itemView.setTag(Integer.MIN_VALUE, holder);
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    /**
     * Has no effect here, unlike in androidx.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The item view under (x, y), given in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        Rect hit = new Rect();
        int[] self = new int[2];
        int[] child = new int[2];
        getLocationOnScreen(self);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            item.getLocationOnScreen(child);
            hit.set(child[0] - self[0], child[1] - self[1],
                    child[0] - self[0] + item.getWidth(), child[1] - self[1] + item.getHeight());
            if (hit.contains((int) x, (int) y)) {
                return item;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        Object holder = child.getTag(Integer.MIN_VALUE);
        return holder instanceof ViewHolder ? ((ViewHolder) holder).position : -1;
    }

    /**
     * Only interception is forwarded here. Listeners' onTouchEvent and
     * onRequestDisallowInterceptTouchEvent are never called, whereas androidx sends the rest of an
     * intercepted gesture to the listener's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
