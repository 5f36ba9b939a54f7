/*
 * A RecyclerView that shows or hides an empty-state view. setAdapter moves one shared observer
 * from the old adapter to the new one. The observer calls checkEmpty on full changes, inserts and
 * removes. setEmptyView stores the view and sets its text, and checkEmpty shows or hides it based
 * on the adapter's item count.
 */
package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows an empty view, with a message, while its adapter holds no items.
 */
public class BaseRecyclerView extends RecyclerView {
    public View emptyView;
    /**
     * Only full changes, inserts and removes are watched; these cover every change to the count
     * that an adapter reports through the matching notify calls.
     */
    public final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * emptyView must be a TextView or the cast throws; the context argument is not used.
     */
    public void setEmptyView(Context context, View emptyView, String message) {
        this.emptyView = emptyView;
        ((TextView) emptyView).setText(message);
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter first stops it from toggling this view later.
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(emptyObserver);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        checkEmpty();
    }

    /** The empty view shows once an adapter is set and holds no items. */
    public void checkEmpty() {
        if (emptyView != null) {
            // With no adapter the empty view is hidden; for example, it shows once the item count
            // drops to zero after a removal.
            emptyView.setVisibility(getAdapter() != null && getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
