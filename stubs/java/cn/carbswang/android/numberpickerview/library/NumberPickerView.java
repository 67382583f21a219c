// Stand-in for NumberPickerView (not served): a picker over displayed values that keeps its
// range and value, draws the selected value, and steps it on a tap (upper half: previous, lower
// half: next), telling the listener about such user changes.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int minValue;
    private int maxValue;
    private int value;
    private float friction = 1f;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(48f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * This stub only stores the friction and never reads it, since it has no fling scrolling; the
     * library's picker uses friction to slow its scroll.
     */
    public void setFriction(float friction) {
        this.friction = friction;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    /** Sets the value within [minValue, maxValue]; like a programmatic set, it tells no listener. */
    public void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int old = value;
            setValue(value + (event.getY() < getHeight() / 2f ? -1 : 1));
            if (old != value && listener != null) {
                listener.onValueChange(this, old, value);
            }
        }
        return true;
    }

    /**
     * Only the selected value is drawn here, where the library's picker also draws the
     * neighbouring values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = value - minValue;
        if (index >= 0 && index < displayedValues.length) {
            canvas.drawText(displayedValues[index], getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
