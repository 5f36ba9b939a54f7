/*
 * Lets the user drag a row by its handle and reports where it was dropped. onInterceptTouchEvent
 * starts a drag when a press lands inside the row's handle view, and records the row, its adapter
 * position and the touch Y. onTouchEvent then follows the finger and, on release, finds the row
 * under the dragged row's centre and calls the listener. onDrawOver and the scroll listener from
 * getCallback keep the row shifted by the finger's movement plus the scrolled distance. The helper
 * moves no data itself: the listener must update the adapter.
 */
package app.music.player.core.common.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder by a handle view in each row: installed as an item decoration, an item touch
 * listener and (through getCallback) a scroll listener; it reports each move.
 */
public class ReorderHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public interface OnItemMoveListener {
        void onItemMoved(int oldPosition, int newPosition);
    }

    /**
     * Id of the handle view looked up in each row; a row without that view can't be dragged.
     */
    private int handleResId;
    private OnItemMoveListener listener;
    /** The row being dragged, or null. */
    private View dragged;
    /**
     * Adapter position of the dragged row at the moment it was pressed.
     */
    private int fromPosition;
    /**
     * downY is the press Y, touchY the latest finger Y and scrolled the list scroll since the
     * press, all in RecyclerView pixels.
     */
    private float downY, touchY, scrolled;

    public void setHandleResId(int handleResId) {
        this.handleResId = handleResId;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.listener = listener;
    }

    /** Keeps the dragged row under the finger while the list scrolls. */
    public RecyclerView.OnScrollListener getCallback() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dragged != null) {
                    // Scrolling down moves rows up by dy, so adding dy keeps the row under a
                    // finger that hasn't moved.
                    scrolled += dy;
                    recyclerView.invalidate();
                }
            }
        };
    }

    /** How far the dragged row has moved from its place. */
    private float offset() {
        // Example: pressed at 200, finger now at 260 and the list scrolled by 40, so the row is
        // shifted 100 pixels down.
        return touchY - downY + scrolled;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Applied on every redraw, which the invalidate calls in onTouchEvent and onScrolled
        // request.
        if (dragged != null) dragged.setTranslationY(offset());
    }

    /** A press on a row's handle starts a drag. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View row = rv.findChildViewUnder(e.getX(), e.getY());
            View handle = row == null ? null : row.findViewById(handleResId);
            if (handle != null) {
                Rect bounds = new Rect();
                handle.getDrawingRect(bounds);
                // The handle's bounds are moved into RecyclerView coordinates so they can be
                // compared with the event's X and Y.
                rv.offsetDescendantRectToMyCoords(handle, bounds);
                if (bounds.contains((int) e.getX(), (int) e.getY())) {
                    dragged = row;
                    fromPosition = rv.getChildAdapterPosition(row);
                    // touchY starts equal to downY, so the offset starts at zero.
                    downY = touchY = e.getY();
                    scrolled = 0;
                }
            }
        }
        // Returning true makes the RecyclerView send the rest of the gesture to onTouchEvent
        // instead of scrolling.
        return dragged != null;
    }

    /** The row follows the finger; on release it moves to the row its centre is over. */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchY = e.getY();
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The target is found before drop, because drop clears dragged, which
                // targetPosition reads.
                int toPosition = targetPosition(rv);
                drop();
                // A row dropped back on its own place reports nothing.
                if (toPosition != fromPosition) listener.onItemMoved(fromPosition, toPosition);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the row back and reports nothing.
                drop();
                break;
        }
    }

    private int targetPosition(RecyclerView rv) {
        // Example: a row with top 300 and height 100, dragged by +120, has its centre at 470,
        // which picks the row spanning 450 to 550.
        float centre = dragged.getTop() + offset() + dragged.getHeight() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // The dragged row itself is skipped. If the centre is over no other visible row, for
            // example in a gap or past the last row, the row keeps its position.
            if (row != dragged && centre >= row.getTop() && centre < row.getBottom()) {
                return rv.getChildAdapterPosition(row);
            }
        }
        return fromPosition;
    }

    private void drop() {
        // Clearing the translation draws the row at its layout position again until the adapter
        // moves it.
        dragged.setTranslationY(0);
        dragged = null;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
