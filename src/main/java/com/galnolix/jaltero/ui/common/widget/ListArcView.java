/*
 * Measures a square whose side comes only from the width spec, then insets bounds by half the
 * stroke width on each side so the full stroke of the arc fits inside the view; for example, a
 * 200-pixel view with a 10-pixel stroke gets bounds from 5 to 195.
 */
package com.galnolix.jaltero.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ListArcView extends ArcView {

    public ListArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
        final float patchSize = strokeWidth / 2f;
        bounds.set(patchSize,
                patchSize,
                size - strokeWidth / 2f,
                size - strokeWidth / 2f);
    }
}
