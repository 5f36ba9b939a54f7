package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scroll handle beside a list.
 */
public class FastScroller extends View {
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(BaseRecyclerView recyclerView) {
        throw new UnsupportedOperationException("TODO");
    }
}
