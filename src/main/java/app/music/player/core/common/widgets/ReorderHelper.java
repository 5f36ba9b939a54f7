package app.music.player.core.common.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder by a handle view in each row: installed as an item decoration, an item touch
 * listener and (through getCallback) a scroll listener; it reports each move.
 */
public class ReorderHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public interface OnItemMoveListener {
        void onItemMoved(int oldPosition, int newPosition);
    }

    public void setHandleResId(int handleResId) {
        throw new UnsupportedOperationException("TODO");
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        throw new UnsupportedOperationException("TODO");
    }

    public RecyclerView.OnScrollListener getCallback() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void onTouchEvent(RecyclerView rv, android.view.MotionEvent e) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
