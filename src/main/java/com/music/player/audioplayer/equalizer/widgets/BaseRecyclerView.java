package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows an empty view, with a message, while its adapter holds no items.
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(Context context, View emptyView, String message) {
        throw new UnsupportedOperationException("TODO");
    }
}
