/*
 * Draws a thumb in the right half of the view whose length and position follow the list's vertical
 * scroll range, extent and offset. A touch at any height jumps the list to the item at that share
 * of its length. setRecyclerView must be called before the view is drawn or touched, and the
 * scroll listener it adds redraws the thumb on every scroll.
 */
package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll handle beside a list: it shows where the list stands, and dragging it scrolls the list
 * to the same share of its items.
 */
public class FastScroller extends View {
    public BaseRecyclerView recyclerView;
    public final Paint paint = new Paint();

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A half-transparent grey in ARGB.
        paint.setColor(0x80808080);
    }

    public void setRecyclerView(BaseRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        // When everything fits there is no thumb, and this also keeps range - extent from being
        // zero below.
        if (range <= extent) return;
        // With a height of 1000, an extent of 500 and a range of 2000, the thumb is 250 px long,
        // and an offset of 750 puts its top at 750 * 750 / 1500 = 375.
        float thumb = getHeight() * extent / (float) range;
        float top = (getHeight() - thumb) * recyclerView.computeVerticalScrollOffset() / (float) (range - extent);
        canvas.drawRect(getWidth() / 2f, top, getWidth(), top + thumb, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no items the touch is not consumed.
        if (adapter == null || adapter.getItemCount() == 0) return false;
        // Touches above or below the view are clamped to the first or last item; with 50 items, a
        // touch at mid-height gives round(0.5 * 49) = 25.
        float share = Math.max(0, Math.min(1, event.getY() / getHeight()));
        recyclerView.scrollToPosition(Math.round(share * (adapter.getItemCount() - 1)));
        invalidate();
        return true;
    }
}
