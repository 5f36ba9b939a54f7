package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round seek bar with progress 0..100.
 */
public class CircularSeekBar extends View {
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        throw new UnsupportedOperationException("TODO");
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        throw new UnsupportedOperationException("TODO");
    }
}
