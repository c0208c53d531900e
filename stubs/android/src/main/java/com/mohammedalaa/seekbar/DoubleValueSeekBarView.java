package com.mohammedalaa.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the two-thumb range seek bar (the JitPack library com.mohammedalaa.seekbar is not served), written
 * small: a track from minValue to maxValue (the layout's app:r2minValue and app:r2maxValue, as the library names them;
 * 0 to 100 unless set) with a thumb for each end; a touch moves the nearer thumb, and each change goes to the listener.
 */
public class DoubleValueSeekBarView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), range = new Paint(Paint.ANTI_ALIAS_FLAG),
            thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int minValue = 0, maxValue = 100, currentMin = 0, currentMax = 100;
    private boolean draggingMin;
    private OnDoubleValueSeekBarChangeListener listener;

    public DoubleValueSeekBarView(Context context) {
        this(context, null);
    }

    public DoubleValueSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * dp;
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(4 * dp);
        range.setColor(0xFF3F7CE0);
        range.setStrokeWidth(4 * dp);
        thumb.setColor(0xFF3F7CE0);
        setMinimumHeight((int) (2 * thumbRadius + 8 * dp));
        if (attrs != null) {
            String app = "http://schemas.android.com/apk/res-auto";
            minValue = currentMin = attrs.getAttributeIntValue(app, "r2minValue", minValue);
            maxValue = currentMax = attrs.getAttributeIntValue(app, "r2maxValue", maxValue);
        }
    }

    public void setOnRangeSeekBarViewChangeListener(OnDoubleValueSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentMinValue() {
        return currentMin;
    }

    public int getCurrentMaxValue() {
        return currentMax;
    }

    public void setCurrentMinValue(int value) {
        update(clamp(value), currentMax, false);
    }

    public void setCurrentMaxValue(int value) {
        update(currentMin, clamp(value), false);
    }

    private int clamp(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private void update(int min, int max, boolean fromUser) {
        if (min == currentMin && max == currentMax) return;
        currentMin = min;
        currentMax = max;
        invalidate();
        if (listener != null) listener.onValueChanged(this, currentMin, currentMax, fromUser);
    }

    private float xOf(int value) {
        float width = getWidth() - 2 * thumbRadius;
        return thumbRadius + width * (value - minValue) / Math.max(1, maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, track);
        canvas.drawLine(xOf(currentMin), y, xOf(currentMax), y, range);
        canvas.drawCircle(xOf(currentMin), y, thumbRadius, thumb);
        canvas.drawCircle(xOf(currentMax), y, thumbRadius, thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float width = Math.max(1, getWidth() - 2 * thumbRadius);
        int value = clamp(Math.round(minValue + (event.getX() - thumbRadius) / width * (maxValue - minValue)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - currentMin) < Math.abs(value - currentMax)
                        || (value == currentMin && value == currentMax && value < maxValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, currentMin, currentMax);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) update(value, currentMax, true);
                else update(currentMin, value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, currentMin, currentMax);
                return true;
            default:
                return false;
        }
    }
}
