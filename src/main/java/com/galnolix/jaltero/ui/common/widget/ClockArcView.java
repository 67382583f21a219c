/*
 * Draws a square 24-hour dial: an inner circle with fill and outline, an optional centred drawable
 * and white check-in badge, coloured time arcs over a full gray arc, hour numbers laid along a
 * circular path, and extra arcs on top. onMeasure fixes the square size, the circle bounds, the
 * label circumference and the label path. onDraw reads those values, so labels only land in place
 * after a measure pass. setArcs prepares the time arcs, and the screen size class read during
 * construction chooses the arc padding, the radius scale and the badge text size.
 */
package com.galnolix.jaltero.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.vodafone.officespaces.R;

import app.evviza.ScreenSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockArcView extends ArcView {

    protected Paint labelPaint;
    protected Paint textPaint;
    protected Paint checkInPaint;
    protected Rect textBounds;
    protected RectF arcBounds;

    protected Path circlePath;
    protected Path labelPath;
    protected Typeface typeface;

    /**
     * Drawn after the time arcs and their hour labels, so these arcs sit on top of them.
     */
    protected ArrayList<Arc> extraArcs = new ArrayList<>();
    protected Boolean drawExtraArcs = true, drawTimeArcs = true;

    protected float textSize = 40;
    protected float textSpacing = 20;
    protected float innerRadius2 = 0;
    protected float circumference = 0;
    protected float outerSpacing = 0;

    private boolean drawCheckIn = false;
    /**
     * Pixel size set by applySizeClass; it stays 0 when the screen size has no spec.
     */
    protected float checkInTextSize;

    protected RectF checkInRect = new RectF();
    protected RectF arcsRect = new RectF();

    // Estilo - valores finales según screenSize
    protected int arcPadding = 16; // será definido según size class
    protected float radiusScale = 0.9f; // será definido según size class

    public ClockArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        textBounds = new Rect();
        arcBounds = new RectF();
        circlePath = new Path();
        // Built on bounds before any measure pass; onMeasure resets both paths against arcBounds
        // once the size is known.
        circlePath.addArc(bounds, startAngle, 360);
        labelPath = new Path();

        labelPath.addArc(bounds, Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? 90 + startAngle : startAngle, 360);

        typeface = ResourcesCompat.getFont(context, R.font.app_font_regular);

        // Both values are in pixels and also shrink the circle bounds in onMeasure, leaving room
        // for the hour labels.
        textSize = getResources().getDimensionPixelSize(R.dimen.circle_text_size);    // size in pixels
        textSpacing = getResources().getDimensionPixelSize(R.dimen.circle_text_spacing);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTypeface(typeface);

        checkInPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkInPaint.setColor(Color.WHITE);

        // Only used when the view is narrower than it is tall; see onMeasure.
        outerSpacing = getResources().getDimensionPixelSize(R.dimen.circle_outside_spacing);

        // Configuración según size class
        applySizeClass();
    }

    private void drawCheckInLabel(Canvas canvas) {

        // The badge box is 1.1 inner radii wide and spans from 1.2 to 0.7 radii above the centre,
        // so innerRadius 200 gives a 220 by 100 pixel box, filled as an oval because the sweep is
        // a full 360 degrees.
        float boxL = bounds.centerX() - innerRadius * 0.55f;
        float boxT = bounds.centerY() - innerRadius * 1.2f;
        float boxR = bounds.centerX() + innerRadius * 0.55f;
        float boxB = bounds.centerY() - innerRadius * 0.7f;

        checkInRect.set(boxL, boxT, boxR, boxB);
        canvas.drawArc(checkInRect, 0, 360, true, checkInPaint);

        String msg = getContext().getString(R.string.check_in);

        // Uses textPaint, which this class never creates, so a subclass must set it before
        // drawCheckIn is enabled.
        float y_txt = bounds.centerY() - innerRadius + checkInTextSize * 1.6f;
        // With innerRadius 200 and checkInTextSize 42 pixels, the baseline is at centerY - 200 +
        // 67.2.
        canvas.drawText(msg, bounds.centerX(), y_txt, textPaint);
    }

    /**
     * Per-size-class values: the arc inset in pixels, the inner radius scale, and the check-in
     * text size in dp.
     */
    private static class SizeSpec {
        private final int padding;
        private final float scale;
        private final int textDp;
        public SizeSpec(int padding, float scale, int textDp) {
            this.padding = padding;
            this.scale = scale;
            this.textDp = textDp;
        }
    }

    /**
     * A screen size with no entry, or null, keeps the field defaults (padding 16, scale 0.9) and
     * leaves checkInTextSize at 0. The dp value is converted with the display density, so 14dp at
     * density 3 gives 42 pixels.
     */
    private void applySizeClass() {
        Map<ScreenSize, SizeSpec> specs = new HashMap<>();
        specs.put(ScreenSize.SMALL, new SizeSpec(16, 0.90f, 14));
        specs.put(ScreenSize.LARGE, new SizeSpec(18, 0.80f, 14));
        specs.put(ScreenSize.XLARGE, new SizeSpec(20, 0.80f, 14));

        SizeSpec spec = specs.get(screenSize);
        if (spec != null) {
            arcPadding = spec.padding;
            radiusScale = spec.scale;
            checkInTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spec.textDp, getResources().getDisplayMetrics());
        }
    }

    /**
     * Returns a new rectangle and leaves the argument unchanged; an inset larger than half the
     * width makes left exceed right.
     */
    protected RectF insetRect(RectF rect, int inset) {
        return new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
    }

    /**
     * radiusScale is not applied here: a bounds width of 600 with spacing 20 and text 40 reports
     * 480, while onDraw paints a 432-pixel circle at scale 0.9.
     */
    @Override
    public float getInnerCircleWidth() {
        return (bounds.width() / 2 - textSpacing - textSize) * 2;
    }

    /**
     * innerRadius is recomputed on every draw, e.g. (600 / 2 - 20 - 40) * 0.9 = 216. Layers go
     * back to front: inner circle, drawable, badge, time arcs and labels, extra arcs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Radio del círculo central con escala global
        innerRadius = ((bounds.width() / 2 - textSpacing - textSize)) * radiusScale;

        // Fondo central y borde
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, innerFillPaint);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, innerStrokePaint);

        if (innerDrawable != null){
            // y reuses the x value, which holds because onMeasure gives bounds equal left and top
            // insets on a square.
            int x0 = (int)(bounds.left + bounds.right/3), y0 = x0;
            int x1 = (int)(bounds.right - bounds.right/3), y1 = x1;

            // The drawable will render in the given rectangle.
            innerDrawable.setBounds(x0, y0, x1, y1);
            innerDrawable.draw(canvas);
        }

        if (drawCheckIn) {
            drawCheckInLabel(canvas);
        }

        // Rectángulo de dibujo de arcos con padding por size class
        arcsRect = insetRect(bounds, arcPadding);

        if (drawTimeArcs) {
            // Arcos principales con rectán modificado
            for (Arc a : arcs) {
                // Angles are offset by the view's startAngle and the sweep is end minus start; the
                // gray arc that setArcs puts first is painted beneath the rest.
                canvas.drawArc(arcsRect, (startAngle + a.startAngle), a.endAngle - a.startAngle, false, a.paint);
            }

            // Etiquetas horarias proporcionales
            for (int i = 1; i <= 24; ++i) {
                // Labels sit at equal fractions of the circumference along labelPath and show
                // hours shifted by six, so i = 1 prints 7, i = 18 prints 24 and i = 19 wraps to 1.
                float position = i * circumference / 24;
                int tic = i + 6; // offset visual de 6h
                if (tic > 24) tic = i - 18;
                String label = String.valueOf(tic);

                labelPaint.getTextBounds(label, 0, label.length(), textBounds);
                // Subtracting half the text width centres each label on its position rather than
                // starting it there.
                float centerOffset = textBounds.width() / 2f;

                float x = position - centerOffset;
                float y = textSize;
                canvas.drawTextOnPath(label, labelPath, x, y, labelPaint);
            }
        }

        // Arcos extra con rectángulo modificado
        if (drawExtraArcs) {
            for (Arc a : extraArcs) {
                canvas.drawArc(arcsRect, (startAngle + a.startAngle), a.endAngle - a.startAngle, false, a.paint);
            }
        }
    }

    // Measures a square view and lays out the circle bounds and label paths
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int w = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int size = 0;

        // Takes the smaller side when both are nonzero, otherwise the nonzero one: 1000 by 800
        // gives 800, 0 by 500 gives 500, and both zero leaves 0.
        if (w != 0) {
            if (h != 0)
                size = Math.min(w, h);
            else
                size = w;
        } else {
            if (h != 0)
                size = h;
        }

        int cx = 0;
        // A slot narrower than it is tall, such as 800 by 1000, keeps size 800 but insets the
        // bounds and the label circle by outerSpacing on every side.
        if (w < h) {
            cx = (int) outerSpacing;
        }

        setMeasuredDimension(size, size);

        // Leaves room for half the stroke, the label text and the spacing on each side.
        bounds.set(
                0 + strokeWidth / 2 + textSize + textSpacing + cx,
                0 + strokeWidth / 2 + textSize + textSpacing + cx,
                size - strokeWidth / 2 - textSize - textSpacing - cx,
                size - strokeWidth / 2 - textSize - textSpacing - cx);

        // Integer arithmetic: size 801 with cx 0 gives 400, so the labels spread over about 2513.3
        // pixels of path.
        innerRadius2 = (size - cx * 2) / 2;
        circumference = (float) (2 * Math.PI * innerRadius2);
        arcBounds.set(cx, cx, size - cx, size - cx);

        circlePath.reset();
        circlePath.addArc(arcBounds, startAngle, 360);
        labelPath.reset();
        // Rebuilt on each measure because arcBounds changes; from Android O onwards the label path
        // starts 90 degrees later.
        labelPath.addArc(
                arcBounds,
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 90 + startAngle : startAngle), 360);
    }

    @Override
    public void setArcs(List<Arc> arcs) {
        // Copies the list so the caller's list is left unchanged, swaps each arc for the one
        // applyPaint returns, then inserts the gray arc at index 0 so onDraw paints it first.
        this.arcs = new ArrayList<>(arcs);
        for (int i = 0; i < this.arcs.size(); ++i) {
            this.arcs.set(i, this.arcs.get(i).applyPaint(strokePaint));
        }
        // Put gray background for hours not set
        this.arcs.add(0, new Arc(0, 360, getResources().getColor(R.color.light_gray)).applyPaint(strokePaint));
    }

    public void setDrawCheckIn(boolean value) {
        // No invalidate here; the badge changes on the next draw.
        drawCheckIn = value;
    }

    public void setDrawTimeArcs(boolean drawTimeArcs) {
        this.drawTimeArcs = drawTimeArcs;
    }

    public void setTextSize(float value) {
        textSize = value;
        // The paint must follow textSize, and a relayout is needed because onMeasure uses textSize
        // for the bounds.
        labelPaint.setTextSize(textSize);
        invalidate();
        requestLayout();
    }

    public void setTextSpacing(float value) {
        // Only geometry uses the spacing, so no paint changes; the relayout recomputes bounds.
        textSpacing = value;
        invalidate();
        requestLayout();
    }
}
