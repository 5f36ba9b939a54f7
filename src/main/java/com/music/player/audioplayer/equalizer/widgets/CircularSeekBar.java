/*
 * Draws a grey ring with a coloured arc covering progress/100 of a turn, starting at the top and
 * running clockwise, and turns touches into a progress from their angle around the centre. Every
 * change goes through the private setProgress, which stores, redraws and reports the value. The
 * public setter reports fromUser false and touches report true.
 */
package com.music.player.audioplayer.equalizer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.music.player.audioplayer.equalizer.R;

/**
 * A round seek bar with progress 0..100: the arc runs clockwise from the top, and a touch sets the
 * progress to the angle of the touch around the centre.
 */
public class CircularSeekBar extends View {
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The stroke is 8 dp converted to pixels, so a density of 2 gives 16 px.
        float width = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(Color.LTGRAY);
        // The arc copies the finished track paint, so it shares the stroke style and width and
        // differs only in colour; this must run after the track is set up.
        arc.set(track);
        arc.setColor(primary.data);
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // The value is not clamped; the touch path only ever produces 0..100.
        this.progress = progress;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth();
        // The stroke is centred on the oval's outline, so the oval is inset by a full stroke width
        // to keep it inside the view: a 200x300 view with a 16 px stroke gets a 168 px circle from
        // (16,66) to (184,234).
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, track);
        // A start angle of -90 is twelve o'clock, and progress 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, arc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        // The y difference is flipped because screen y grows downward, so 0 degrees is straight
        // up, 90 is right, and the result lies in -180..180.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        // Negative angles are shifted into 0..360, then 3.6 degrees make one step: a touch left of
        // centre gives -90, then 270, then progress 75.
        int touched = (int) Math.round((angle < 0 ? angle + 360 : angle) / 3.6);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start tracking is reported before the first progress of the gesture; up and
                // cancel report only stop tracking and do not change the value.
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgress(touched, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return false;
    }
}
