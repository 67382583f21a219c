/*
 * Draws a square ring of colored arcs around a filled, outlined circle with an icon in its center.
 * setWorkspace builds a CompanyWorkspaceModel for the selected date, copies its arcs, colors and
 * stroke sizes into the view, and starts an async icon load whose callback installs the drawable
 * and redraws. onMeasure sets the bounds rectangle, and onDraw derives the inner radius and icon
 * rectangle from it. A stroke-width change reaches the bounds only on the next measure pass. Each
 * Arc holds its own copy of the shared stroke paint, tinted with its color.
 */
package com.galnolix.jaltero.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.galnolix.jaltero.data.model.CompanyWorkspaceModel;
import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.data.model.WorkspaceKind;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.state.DateSelection;

import app.evviza.CartBadgeRenderer;
import app.evviza.ScreenSize;
import app.evviza.ScreenSizeHelper;

public class ArcView extends View {

    protected Paint strokePaint;
    protected Paint innerStrokePaint;
    protected Paint innerFillPaint;
    protected RectF bounds;

    protected List<Arc> arcs;
    /**
     * Canvas angles run clockwise from three o'clock, so -90 moves each arc's angle 0 to twelve
     * o'clock. onDraw adds this to every arc's own angles.
     */
    protected int startAngle = -90;
    protected float strokeWidth = 0;
    protected float innerCircleStrokeWidth = 0;
    /**
     * Recomputed on every onDraw from the bounds and stroke width.
     */
    protected float innerRadius = 0;

    protected Drawable innerDrawable;

    /**
     * Set once the async icon arrives. onDraw then makes the inset negative, so the icon grows
     * past its computed square instead of shrinking inside it.
     */
    protected boolean innerDrawableFlipped = false;

    protected WorkspaceKind workspaceKind = WorkspaceKind.DESK;

    protected ScreenSize screenSize = ScreenSize.SMALL;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setScreenSize(context);

        this.arcs = new ArrayList<>();
        this.bounds = new RectF();
        // All three paints start transparent, so nothing is visible until colors are set. The
        // inner paints copy the stroke setup, and the fill paint switches to FILL.
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.innerStrokePaint = new Paint(strokePaint);
        this.innerFillPaint = new Paint(strokePaint);
        this.innerFillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Returns Unit because the loader takes a Kotlin function. invalidate asks for a redraw with
     * the newly loaded icon.
     */
    private Unit onInnerDrawableLoaded(Drawable drawable) {
        innerDrawableFlipped = true;
        this.setInnerDrawable(drawable);
        invalidate();
        return Unit.INSTANCE;
    }

    private void applyWorkspace(Location location, Workspace workspace) {
        String selectedDate = DateSelection.getSelectedDate();
        // Everything below uses the workspace returned by setDate.
        workspace = workspace.setDate(selectedDate);
        CompanyWorkspaceModel companyWorkspaceModel = new CompanyWorkspaceModel(getContext(), workspace, location, DateSelection.isSelectedDateToday(location.timeZone()));
        this.setWorkspaceKind(workspace.getWorkspaceKind());
        CartBadgeRenderer.loadIconAsync(this.getContext(), workspace.imageId(), this::onInnerDrawableLoaded);
        this.setVisibility(View.VISIBLE);
        this.setArcs(companyWorkspaceModel.getArcs());
        this.setInnerCircleStrokeColor(companyWorkspaceModel.getCircleStrokeColor());
        this.setInnerCircleStrokeWidth(companyWorkspaceModel.getCircleStrokeSize());
        this.setInnerCircleFillColor(companyWorkspaceModel.getCircleFillColor());
        // Runs after setArcs so that each arc's copied paint is rebuilt with the final stroke
        // width.
        this.setStrokeWidth(companyWorkspaceModel.getCircleStrokeSize());
    }

    public void setWorkspace(Location location, Workspace workspace) {
        this.applyWorkspace(location, workspace);
    }

    public int getInnerCircleColor() {
        return innerFillPaint.getColor();
    }

    public float getInnerCircleWidth() {
        // Equals 0.8 of the bounds width. For example, a width of 100 gives 80. It does not depend
        // on innerRadius.
        return (float) (bounds.width() / 2 * .8) * 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a width of 100 and a stroke of 10, the arc band's inner edge is at 45. An empty
        // list gives a radius of 40; with arcs the radius is 35, leaving a gap of one stroke
        // width.
        if (arcs.isEmpty()) {
            // no arcs, just make inner radius bigger
            innerRadius = bounds.width() / 2 - strokeWidth;
        } else {
            // draw arcs
            innerRadius = bounds.width() / 2 - 3 * strokeWidth / 2;
            for (Arc arc : arcs) {
                // The sweep is end minus start. useCenter false draws only the stroked curve along
                // the oval.
                canvas.drawArc(bounds, startAngle + arc.startAngle, arc.endAngle - arc.startAngle, false, arc.paint);
            }
        }

        // draw knockout-circle
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, innerFillPaint);
        // The border is drawn after the fill so that it stays on top.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), innerRadius, innerStrokePaint);

        // place icon in center
        if (innerDrawable != null) {
            // Width 100, stroke 10 and inner stroke 2 give offset 16.5, left 38 and right 61. The
            // inset is 3, so the bounds are 41 to 58; when flipped, they are 35 to 64. The top
            // reuses left because the bounds are a square inset equally on both axes.
            double offset = (bounds.width() - 3 * strokeWidth - 2 * innerStrokePaint.getStrokeWidth()) * .25;
            int left = (int) (bounds.left + offset + 3 * strokeWidth / 2 + innerStrokePaint.getStrokeWidth());
            int right = (int) (bounds.right - offset - 3 * strokeWidth / 2 - innerStrokePaint.getStrokeWidth());
            // the inset is derived from the left edge and applied on both sides
            int inset = innerDrawableFlipped ? ((int) (left * -.1)) : ((int) (left * .1));
            innerDrawable.setBounds(
                    left + inset,
                    left + inset,
                    right - inset,
                    right - inset
            );
            innerDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int minimumWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Takes the smaller dimension, forcing a square view.
        minimumWidth = Math.min(minimumWidth, minimumHeight);
        minimumHeight = minimumWidth;
        setMeasuredDimension(minimumWidth, minimumHeight);
        // Insets by half the stroke so that arc strokes centered on the oval stay inside the view.
        bounds.set(strokeWidth / 2, strokeWidth / 2, minimumWidth - strokeWidth / 2, minimumHeight - strokeWidth / 2);
    }

    /**
     * Keeps the caller's list and replaces its entries in place, so an unmodifiable list throws
     * here. applyPaint returns the same Arc, so each slot gets its own arc back, now with a fresh
     * paint.
     */
    public void setArcs(List<Arc> arcs) {
        this.arcs = arcs;
        for (int i = 0; i < arcs.size(); i++)
            arcs.set(i, arcs.get(i).applyPaint(strokePaint));
    }

    /**
     * Sets the circle fill color. Does not influence stroke color!
     *
     * @param color fill color of the circle
     */
    public void setInnerCircleFillColor(int color) {
        this.innerFillPaint.setColor(color);
    }

    /**
     * Sets the circle stroke color. Does not influence fill color!
     *
     * @param color color of the circle border
     */
    public void setInnerCircleStrokeColor(int color) {
        this.innerStrokePaint.setColor(color);
    }

    public void setInnerCircleStrokeWidth(float size) {
        this.innerCircleStrokeWidth = size;
        this.innerStrokePaint.setStrokeWidth(size);
    }

    public void setInnerDrawable(Drawable drawable) {
        this.innerDrawable = drawable;
    }

    public void setInnerDrawableResource(int resourceId) {
        // Loads the drawable with no theme.
        this.innerDrawable = ResourcesCompat.getDrawable(getResources(), resourceId, null);
    }

    public void setScreenSize(Context context) {
        this.screenSize = ScreenSizeHelper.getScreenSizeClass(context);
    }

    /**
     * Sets the stroke width of the arcs.
     *
     * @param strokeWidth the stroke width in pixels
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.strokePaint.setStrokeWidth(strokeWidth);
        // Arcs hold copies of the stroke paint, so each one is re-copied to pick up the new width.
        for (int i = 0; i < arcs.size(); i++)
            arcs.set(i, arcs.get(i).applyPaint(strokePaint));
    }

    public void setWorkspaceKind(WorkspaceKind kind) {
        this.workspaceKind = kind;
    }

    public static class Arc {

        /**
         * Stays an empty Paint until applyPaint copies the view's stroke paint.
         */
        Paint paint;
        float startAngle;
        float endAngle;
        int color;

        public Arc(float startAngle, float endAngle, int color) {
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.color = color;
            paint = new Paint();
        }

        /**
         * Copies the given paint and overrides its color with this arc's color. It returns this so
         * that callers can store the result in place.
         */
        Arc applyPaint(Paint paint) {
            this.paint = new Paint(paint);
            this.paint.setColor(color);
            return this;
        }

        /**
         * Compares angles and color only, ignoring the paint. The comparison uses Float.equals
         * semantics, so NaN equals NaN, while 0.0 and -0.0 differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Arc))
                return false;

            Arc otherArc = (Arc) obj;
            if (!Float.valueOf(startAngle).equals(otherArc.startAngle))
                return false;
            if (!Float.valueOf(endAngle).equals(otherArc.endAngle))
                return false;
            return Integer.valueOf(color).equals(otherArc.color);
        }
    }
}
