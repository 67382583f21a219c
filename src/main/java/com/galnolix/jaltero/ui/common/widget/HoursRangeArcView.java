/*
 * Draws a circular time-range selector on top of ClockArcView, with a start thumb and an end thumb
 * on an arc where each time index spans 360 / countTimeIndices degrees, measured clockwise from
 * the top. onTouchEvent snaps dragged thumbs to whole ticks and keeps them between minAngle and
 * maxAngle, which setRange sets. It also routes arrow taps, centre long presses, arc taps, label
 * taps (which open a time picker) and check-in taps to the listeners. Every thumb angle change
 * runs updateBounds, which rebuilds the arrow rectangles, arcsRect, arcPath and the thumb centres
 * in that order. onDraw then paints the arrows, range bar, extra arcs, thumbs and the time label.
 * initView must run before any drawing or touch handling, because it creates the sizes, paints and
 * thumbs.
 */
package com.galnolix.jaltero.ui.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vodafone.officespaces.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.TimePickerDialogFragment;

import app.evviza.ReservationTimeline;
import app.evviza.ScreenSize;

public class HoursRangeArcView extends ClockArcView {

    public enum ArrowDirection { RIGHT, LEFT }

    /**
     * Holds the dp sizes for one screen size class. applySizeClass converts them to pixels;
     * strokeScale is a plain multiplier used by setArcs.
     */
    private static class SizeSpec {
        private final int strokeWidth;
        private final int thumbRadius;
        private final int arrowSize;
        private final float strokeScale;
        private final int textSize;

        public SizeSpec(int strokeWidth, int thumbRadius, int arrowSize, float strokeScale, int textSize) {
            this.strokeWidth = strokeWidth;
            this.thumbRadius = thumbRadius;
            this.arrowSize = arrowSize;
            this.strokeScale = strokeScale;
            this.textSize = textSize;
        }
    }

    protected float arrowSize;
    protected RectF leftArrowArea;

    /**
     * Thirty-two dp, converted to pixels in initView. It is the distance an arc tap may fall from
     * the ring on either axis.
     */
    protected float touchTolerance;

    /**
     * The start thumb may not go below minAngle and the end thumb may not go above maxAngle. Both
     * are index * tick length and are replaced by setRange.
     */
    protected float minAngle = 0.0f;
    protected float maxAngle = 360.0f;
    protected int minIndex = 0;
    protected int maxIndex = 0;

    protected boolean touchEnabled = true;
    protected boolean rangeBarEnabled = false;
    protected boolean thumbsEnabled = false;
    protected boolean arrowsEnabled = false;
    protected boolean timePickerEnabled = false;

    protected Path arcPath;
    protected Paint arcPaint;

    protected float strokeWidth2;
    protected float thumbRadius;
    protected Thumb startThumb;
    protected Thumb endThumb;
    protected int circleProgressColor;
    protected int thumbColor;
    protected int thumbPressedColor;
    protected float strokePadding;
    protected Drawable leftArrowIcon;
    protected Rect leftArrowBounds;
    protected RectF rightArrowArea;
    protected Drawable rightArrowIcon;
    protected Rect rightArrowBounds;
    protected boolean rightArrowPressed;
    protected boolean leftArrowPressed;
    protected boolean touchActive;


    protected Path outerArcPath = new Path();
    protected RectF arcBounds2 = new RectF();
    /**
     * Only a touch target: a tap inside it opens the time picker. The label text itself is
     * positioned separately.
     */
    protected RectF labelBounds = new RectF();

    protected Paint textPaint2;
    protected Paint selectedPeriodPaint;
    protected Paint selectedPeriodTextPaint;

    protected float textSize2;

    protected TimeRangeListener timeRangeListener;
    protected SeekBarChangeListener seekBarChangeListener;
    protected CheckedInClickedListener checkedInClickedListener;

    protected Handler handler = new Handler();
    /**
     * Replaced by applySizeClass for a known screen size; otherwise it stays 1.5.
     */
    protected Float strokeScale = 1.5f;


    public HoursRangeArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    /**
     * Picks the dp sizes for the current screenSize and converts them to pixels for this display.
     */
    private void applySizeClass() {
        Map<ScreenSize, SizeSpec> specs = new HashMap<>();
        specs.put(ScreenSize.SMALL, new SizeSpec(9, 9, 16, 2f, 12));
        specs.put(ScreenSize.LARGE, new SizeSpec(12, 11, 20, 3f, 16));
        specs.put(ScreenSize.XLARGE, new SizeSpec(16, 16, 32, 4f, 20));

        // A screenSize with no entry, or a null one, yields null. In that case strokeWidth2,
        // thumbRadius, arrowSize and textSize2 stay 0 and strokeScale stays 1.5.
        SizeSpec size = specs.get(screenSize);
        if (size != null) {
            strokeWidth2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.strokeWidth, getResources().getDisplayMetrics());
            thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.thumbRadius, getResources().getDisplayMetrics());
            arrowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.arrowSize, getResources().getDisplayMetrics());
            strokeScale = size.strokeScale;
            textSize2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.textSize, getResources().getDisplayMetrics());
        }
    }

    /**
     * Paints the filled backdrop near the bottom of the clock and, over it, the "start - end"
     * label built from the two thumb indices.
     */
    private void drawRange(Canvas canvas) {
        // The half-angle of the backdrop comes from an arcsine of a radius ratio. For example,
        // innerRadius 100, checkInTextSize 10 and textSize2 20 give asin(0.8) = 53.13 degrees.
        float angleInDegrees = (float) Math.toDegrees(
                Math.asin((innerRadius - checkInTextSize - textSize2 * 0.5f) / innerRadius)
        );

        // Despite its name, this local is the sweep passed to arcTo, and it hides the startAngle
        // field. Continuing the example, 180 - 2 * 53.13 = 73.74 degrees.
        float startAngle = 180.0f - angleInDegrees * 2;
        float additionalMargin = innerRadius * 0.1f;

        outerArcPath.reset();
        arcBounds2.set(
                bounds.centerX() - innerRadius - additionalMargin,
                bounds.centerY() + innerRadius - checkInTextSize * 2 - textSize2 - 0.5f * additionalMargin,
                bounds.centerX() + innerRadius + additionalMargin,
                bounds.centerY() + innerRadius * 3 - checkInTextSize * 2 - textSize2 + 2 * additionalMargin
        );
        // With forceMoveTo set to true, each arcTo starts its own contour instead of joining the
        // previous arc with a line. The fill paint closes each arc along its chord.
        outerArcPath.arcTo(arcBounds2, -180 + angleInDegrees, startAngle, true);

        arcBounds2.set(
                bounds.centerX() - innerRadius - additionalMargin,
                0,
                bounds.centerX() + innerRadius + additionalMargin,
                bounds.centerY() + innerRadius - strokeWidth
        );
        outerArcPath.arcTo(arcBounds2, angleInDegrees, startAngle, true);

        canvas.drawPath(outerArcPath, selectedPeriodPaint);

        // Spans 40% of innerRadius on each side of centre, from 0.60 to 0.96 of innerRadius below
        // centre.
        labelBounds.set(
                bounds.centerX() - innerRadius * 0.40f,
                bounds.centerY() + innerRadius * 0.60f,
                bounds.centerX() + innerRadius * 0.40f,
                bounds.centerY() + innerRadius * 0.96f
        );

        // Applied on every draw, so it replaces the typeface that initPaints gave textPaint2.
        textPaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        String label = ReservationTimeline.formatTime(getStartThumb().getIndex(), workspaceKind)
                + " - " + ReservationTimeline.formatTime(getEndThumb().getIndex(), workspaceKind);


        canvas.drawText(label,
                bounds.centerX(),
                bounds.centerY() + innerRadius - checkInTextSize - additionalMargin / 4,
                textPaint2
        );
    }

    /**
     * Runs from the handler after the long-press timeout. ACTION_DOWN posts it only while
     * seekBarChangeListener is set.
     */
    private void onLongPress() {
        seekBarChangeListener.onLongPress(this);
    }

    /**
     * Receives the dialog's chosen indices. Each setter moves a thumb and rebuilds the bounds.
     * Only timeRangeListener is told; seekBarChangeListener hears nothing.
     */
    private void onTimePicked(int startIndex, int endIndex) {
        setThumbStartIndex(startIndex);
        setThumbEndIndex(endIndex);

        if (timeRangeListener != null)
            timeRangeListener.onTimeRangeChanged(this);
    }

    public Thumb getEndThumb() {
        return endThumb;
    }
    public Thumb getStartThumb() {
        return startThumb;
    }

    /**
     * Degrees per time index. For example, 48 indices give 7.5 degrees.
     */
    public float getTickLength() {
        return 360f / countTimeIndices();
    }

    public int getTotalOfTimeIndices() {
        return countTimeIndices();
    }

    /**
     * Rounds to the nearest tick. With 7.5-degree ticks, 100 degrees becomes index 13 and angle
     * 97.5.
     */
    float snapAngle(float angle) {
        return angleToIndex(angle) * getTickLength();
    }

    /**
     * Uses Math.round, so an angle just below 360 maps to countTimeIndices itself rather than 0.
     * For example, 358 / 7.5 rounds to 48.
     */
    int angleToIndex(float angle) {
        return Math.round(angle / getTickLength());
    }

    /**
     * Sizes must be set before initPaints, because the paints and thumbs read strokeWidth2,
     * textSize2 and thumbRadius. The thumbs must exist before buildArcPath reads their angles.
     */
    protected void initView(AttributeSet attrs, int defStyle) {
        applySizeClass();
        touchTolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        thumbColor = ResourcesCompat.getColor(getResources(), R.color.available_green, null);
        thumbPressedColor = ResourcesCompat.getColor(getResources(), R.color.available_green, null);
        circleProgressColor = ResourcesCompat.getColor(getResources(), R.color.available_green, null);
        rightArrowIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.time_arrow_right_icon, null);
        leftArrowIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.time_arrow_left_icon, null);
        strokePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        initPaints();
        buildArcPath();
    }

    protected void initPaints() {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(circleProgressColor);
        arcPaint.setStrokeWidth(strokeWidth2);
        arcPaint.setStyle(Paint.Style.STROKE);

        // New thumbs start at one tick and at 360 degrees. The end thumb uses 360 rather than 0 so
        // that it sits after the start thumb on the angle scale.
        startThumb = new Thumb(getContext(), getTickLength(), thumbColor, thumbPressedColor, thumbRadius);
        endThumb = new Thumb(getContext(), 360f, thumbColor, thumbPressedColor, thumbRadius);
        textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint2.setColor(Color.WHITE);
        textPaint2.setTextSize(textSize2);
        textPaint2.setTextAlign(Paint.Align.CENTER);
        textPaint2.setTypeface(typeface);

        // Copies the white label paint and switches it to black for the textPaint field.
        textPaint = new Paint(textPaint2);
        textPaint.setColor(Color.BLACK);

        // The backdrop fill starts as a copy of strokePaint.
        // setSelectedPeriodTextBackgroundPaintColor later changes only its colour.
        selectedPeriodPaint = new Paint(strokePaint);
        selectedPeriodPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        selectedPeriodTextPaint = new Paint(selectedPeriodPaint);
        selectedPeriodTextPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set before super.onDraw so the flag is already false when the parent draws. This view
        // draws extraArcs itself after the range bar.
        drawExtraArcs = false;
        super.onDraw(canvas);
        if (arrowsEnabled) {
            rightArrowIcon.setBounds(rightArrowBounds);
            rightArrowIcon.draw(canvas);
            leftArrowIcon.setBounds(leftArrowBounds);
            leftArrowIcon.draw(canvas);
        }

        if (rangeBarEnabled) {
            canvas.drawPath(arcPath, arcPaint);
        }

        // Each extra arc is offset by the startAngle field and drawn on bounds without a centre
        // wedge.
        for (ArcView.Arc arc : extraArcs) {
            canvas.drawArc(bounds, startAngle + arc.startAngle,
                    arc.endAngle - arc.startAngle, false, arc.paint);
        }

        // timePickerEnabled is recomputed on every draw. It is true only when both the range bar
        // and the thumbs are enabled, so a value from setTimePickerEnabled lasts only until the
        // next draw.
        if (rangeBarEnabled && thumbsEnabled) {
            startThumb.draw(canvas);
            endThumb.draw(canvas);
            timePickerEnabled = true;
        } else
            timePickerEnabled = false;

        // Drawn last, so the label and its backdrop cover anything beneath them.
        drawRange(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes the arrow rectangles, the arc path and the thumb centres from bounds for the
        // new size.
        updateBounds();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle that onSaveInstanceState builds, with the same keys. rangeBarEnabled,
        // arrowsEnabled and the range limits are not stored, so they keep their current values.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("PARENT"));
        touchEnabled = bundle.getBoolean("isTouchEnabled");
        thumbsEnabled = bundle.getBoolean("thumbsEnabled");
        thumbColor = bundle.getInt("thumbColor");
        thumbPressedColor = bundle.getInt("thumbPressedColor");
        circleProgressColor = bundle.getInt("circleProgressColor");
        // Paints and thumbs are rebuilt from the restored colours, then the restored angles are
        // applied to the new thumbs.
        initPaints();
        startThumb.setAngle(bundle.getFloat("thumbOneAngle"));
        endThumb.setAngle(bundle.getFloat("thumbTwoAngle"));
        updateBounds();
    }

    /**
     * Wraps the parent state under "PARENT" next to the thumb angles, flags and colours.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARENT", superState);
        bundle.putFloat("thumbOneAngle", startThumb.getAngle());
        bundle.putFloat("thumbTwoAngle", endThumb.getAngle());
        bundle.putBoolean("isTouchEnabled", touchEnabled);
        bundle.putBoolean("thumbsEnabled", thumbsEnabled);
        bundle.putInt("thumbColor", thumbColor);
        bundle.putInt("thumbPressedColor", thumbPressedColor);
        bundle.putInt("circleProgressColor", circleProgressColor);
        return bundle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch or the range bar is off, the event is not consumed, so a parent can handle
        // it.
        if (!touchEnabled || !rangeBarEnabled) {
            return false;
        }
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        // Converts the touch into degrees clockwise from the top. Straight above the centre, atan2
        // gives -90, so the angle is 0. Left of centre gives 180 + 90 = 270. Upper-left gives -135
        // + 90 = -45, which becomes 315.
        float angle = (float) (Math.atan2(y, x) / Math.PI * 180 % 360) + 90;
        if (angle < 0) {
            angle += 360;
        }

        float radius = (bounds.right - bounds.left) / 2f;
        // The centre long-press zone is a square whose half-side is two thirds of innerRadius.
        float previewRadius = (innerRadius / 3) * 2;
        // When the start thumb is pinned at minAngle and fewer than three ticks separate the
        // thumbs, ACTION_DOWN skips the start thumb. A touch on the overlapping hit squares then
        // reaches the end thumb instead.
        boolean overlappingSelection = ((startThumb.getAngle() == minAngle)
                && (endThumb.getAngle() - startThumb.getAngle()) / getTickLength() < 3);


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Targets are tested in a fixed order: right arrow area, left arrow area, start
                // thumb, end thumb, centre square, label, check-in rect, and finally the ring.
                if (rightArrowArea.contains(event.getX(), event.getY())) {
                    rightArrowPressed = true;
                } else if (leftArrowArea.contains(event.getX(), event.getY())) {
                    leftArrowPressed = true;
                } else if (startThumb.isHit(event.getX(), event.getY()) && thumbsEnabled && !overlappingSelection) {
                    float selectedAngle = snapAngle(angle);
                    if ((endThumb.getAngle() > selectedAngle) && (selectedAngle >= minAngle)) {
                        startThumb.setAngle(selectedAngle);
                    }
                    updateBounds();
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragStart(this);
                    }
                    startThumb.press();
                } else if (endThumb.isHit(event.getX(), event.getY()) && thumbsEnabled) {
                    float selectedAngle = snapAngle(angle);
                    // A snapped angle before the start is retried one turn later. For example,
                    // with the end at 360 and a touch at 2 degrees, the snap gives 0, and the
                    // retry gives 360, which passes while maxAngle is 360.
                    if (startThumb.getAngle() > selectedAngle) {
                        selectedAngle = snapAngle(angle + 360);
                    }
                    if ((startThumb.getAngle() < selectedAngle) && (selectedAngle <= maxAngle)) {
                        endThumb.setAngle(selectedAngle);
                    }
                    updateBounds();
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragStart(this);
                    }
                    endThumb.press();
                } else if (Math.abs(x) <= previewRadius && Math.abs(y) <= previewRadius) {
                    if (seekBarChangeListener != null) {
                        handler.postDelayed(this::onLongPress, ViewConfiguration.getLongPressTimeout());
                    }
                } else if (labelBounds.contains(event.getX(), event.getY())) {
                    showTimePicker();
                } else if (checkInRect.contains(event.getX(), event.getY())) {
                    checkedInClickedListener.onCheckedInClicked();
                } else {
                    // Tests whether the touch lies near the ring. The point on a circle of radius
                    // half the bounds width is found at the same angle, and the absolute
                    // coordinates are compared axis by axis.
                    if (seekBarChangeListener != null) {
                        float distance = radius;
                        float hotPointX = (float) (distance * Math.sin(Math.toRadians(angle % 360)));
                        float hotPointY = (float) (distance * Math.cos(Math.toRadians(angle % 360)));
                        float deltaX = Math.abs(Math.abs(x) - Math.abs(hotPointX));
                        float deltaY = Math.abs(Math.abs(y) - Math.abs(hotPointY));
                        // A touch more than touchTolerance from that point on either axis is not
                        // consumed.
                        if (deltaX > touchTolerance || deltaY > touchTolerance) {
                            return false;
                        }
                        // The tapped index is rounded, as in angleToIndex, so it can equal
                        // countTimeIndices near the top.
                        int selectedHour = angleToIndex(angle);
                        seekBarChangeListener.onArcTap(this, selectedHour);
                    } else {
                        return false;
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The pending callback is dropped only when the pointer is beyond previewRadius on
                // both positive axes, that is, right of and below the centre square. This clears
                // every message on the handler.
                if (x > previewRadius && y > previewRadius) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Stops a scrolling parent from taking over the drag. onAngleChanged fires on
                // every move, even when the new angle was rejected.
                if (startThumb.isPressed() && thumbsEnabled) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float selectedAngle = snapAngle(angle);
                    if ((endThumb.getAngle() > selectedAngle) && (selectedAngle >= minAngle)) {
                        startThumb.setAngle(selectedAngle);
                    }
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onAngleChanged(this, startThumb, endThumb);
                    }
                    updateBounds();
                    invalidate();
                } else if (endThumb.isPressed() && thumbsEnabled) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float selectedAngle = snapAngle(angle);
                    // Unlike ACTION_DOWN, an angle equal to the start also gets the one-turn retry
                    // here.
                    if (startThumb.getAngle() >= selectedAngle) {
                        selectedAngle = snapAngle(angle + 360);
                    }
                    if ((startThumb.getAngle() < selectedAngle) && (selectedAngle <= maxAngle)) {
                        endThumb.setAngle(selectedAngle);
                    }
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onAngleChanged(this, startThumb, endThumb);
                    }
                    updateBounds();
                    invalidate();
                } else {
                    return false;
                }
                break;
            // Arrow clicks fire only if the press began in the same area, so a drag that ends on
            // an arrow does nothing.
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacksAndMessages(null);
                if (rightArrowArea.contains(event.getX(), event.getY()) && rightArrowPressed) {
                    if (seekBarChangeListener != null && arrowsEnabled) {
                        seekBarChangeListener.onArrowClick(this, ArrowDirection.RIGHT);
                    }
                } else if (leftArrowArea.contains(event.getX(), event.getY()) && leftArrowPressed) {
                    if (seekBarChangeListener != null && arrowsEnabled) {
                        seekBarChangeListener.onArrowClick(this, ArrowDirection.LEFT);
                    }
                } else if (startThumb.isPressed() && thumbsEnabled) {
                    startThumb.release();
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragEnd(this);
                    }
                } else if (endThumb.isPressed() && thumbsEnabled) {
                    endThumb.release();
                    invalidate();
                    if (seekBarChangeListener != null) {
                        seekBarChangeListener.onDragEnd(this);
                    }
                } else {
                    // An unconsumed ACTION_UP returns before the arrow-pressed flags below are
                    // reset.
                    return false;
                }

                rightArrowPressed = false;
                leftArrowPressed = false;
                touchActive = false;
                break;
            }
            // Cancel releases both thumbs without calling onDragEnd.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                startThumb.release();
                endThumb.release();
                invalidate();
                break;
        }
        // Any consumed move also asks the parent not to intercept later events.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Converts the clock angles, which are zero at the top, to Canvas angles, which are zero at
     * three o'clock, by subtracting 90. The arc runs clockwise from the start thumb to the end
     * thumb inside arcsRect.
     */
    protected void buildArcPath() {
        arcPath = new Path();

        // True when the two angles are equal modulo 360. The arc then starts one degree later and
        // sweeps one degree less. For example, start 0 and end 360 give a start of -89 and a sweep
        // of 359, so the path's two ends are one degree apart.
        boolean wholeCircle = Math.abs((startThumb.getAngle() % 360) - (endThumb.getAngle() % 360)) <= 0;
        arcPath.addArc(
                arcsRect,
                startThumb.getAngle() - 90 + (wholeCircle ? 1 : 0),
                endThumb.getAngle() - startThumb.getAngle() - (wholeCircle ? 1 : 0));
    }

    /**
     * Each arrow icon is an arrowSize square below and outside one side of bounds. Its touch area
     * grows by half an arrowSize on every side, so a 32-pixel icon gets a 64-pixel target.
     * Coordinates are truncated to int.
     */
    protected void updateBounds() {
        int left;
        int right;
        int bottom;
        int top;

        int halfStroke = (int) (strokeWidth / 2f);
        left = (int) (bounds.left + halfStroke - arrowSize);
        top = (int) (bounds.bottom - arrowSize + halfStroke);
        right = (int) (bounds.left + halfStroke);
        bottom = (int) (bounds.bottom + halfStroke);
        leftArrowBounds = new Rect(left, top, right, bottom);
        // The touch area around the left icon reports ArrowDirection.RIGHT
        rightArrowArea = new RectF(leftArrowBounds);
        rightArrowArea.left -= arrowSize / 2;
        rightArrowArea.top -= arrowSize / 2;
        rightArrowArea.bottom += arrowSize / 2;
        rightArrowArea.right += arrowSize / 2;


        left = (int) (bounds.right - halfStroke);
        top = (int) (bounds.bottom - arrowSize + halfStroke);
        right = (int) (bounds.right + arrowSize - halfStroke);
        bottom = (int) (bounds.bottom + halfStroke);
        rightArrowBounds = new Rect(left, top, right, bottom);
        // The touch area around the right icon reports ArrowDirection.LEFT
        leftArrowArea = new RectF(rightArrowBounds);
        leftArrowArea.left -= arrowSize / 2;
        leftArrowArea.top -= arrowSize / 2;
        leftArrowArea.bottom += arrowSize / 2;
        leftArrowArea.right += arrowSize / 2;

        // Order matters: arcPath needs the new arcsRect, and updateThumbPositions needs the new
        // arcPath.
        arcsRect = insetRect(bounds, arcPadding);

        buildArcPath();
        updateThumbPositions();
    }

    /**
     * Widens the stroke of each arc paint in place. For example, LARGE gives 12 dp * 3 = 36 dp
     * worth of pixels.
     */
    @Override
    public void setArcs(List<ArcView.Arc> arcs) {
        super.setArcs(arcs);
        for (ArcView.Arc arc : extraArcs) {
            arc.paint.setStrokeWidth(strokeWidth2 * strokeScale);
        }
    }

    public void setArrowsEnabled(boolean enabled) {
        arrowsEnabled = enabled;
    }

    public void setOnCheckedInClickedListener(CheckedInClickedListener listener) {
        checkedInClickedListener = listener;
    }

    public void setOnCircularSeekBarChangeListener(SeekBarChangeListener onCircularSeekBarChangeListener) {
        seekBarChangeListener = onCircularSeekBarChangeListener;
    }

    public void setOnTimeRangeListener(TimeRangeListener onTimeRangeListener) {
        timeRangeListener = onTimeRangeListener;
    }

    public void setRangeBarEnabled(boolean enabled) {
        rangeBarEnabled = enabled;
    }

    public void setSelectedPeriodTextBackgroundPaintColor(int color) {
        selectedPeriodPaint.setColor(color);
    }

    /**
     * Neither index setter clamps to the range. Thumb.setAngle rebuilds the bounds and redraws.
     */
    public void setThumbEndIndex(int index) {
        float firstThumbAngle = index * getTickLength();
        endThumb.setAngle(firstThumbAngle);
    }

    public void setThumbStartIndex(int index) {
        float firstThumbAngle = index * getTickLength();
        startThumb.setAngle(firstThumbAngle);
    }

    public void setThumbsEnabled(Boolean enabled) {
        thumbsEnabled = enabled;
    }

    /**
     * onDraw overwrites this flag on every draw.
     */
    public void setTimePickerEnabled(boolean enabled) {
        timePickerEnabled = enabled;
    }

    /**
     * Recolours the existing paints in place. circleProgressColor and thumbPressedColor are
     * updated too, so a saved state keeps the new colours.
     */
    public void setThumbColors(int color, int touchedColor) {
        thumbColor = color;
        circleProgressColor = color;
        thumbPressedColor = touchedColor;
        arcPaint.setColor(color);
        startThumb.setFillColor(color);
        endThumb.setFillColor(color);
        startThumb.setHaloColor(touchedColor);
        endThumb.setHaloColor(touchedColor);
    }

    /**
     * Writes each thumb's centre directly into the array that getCenter returns: the path start
     * for the start thumb and the path end for the end thumb. On an empty path, getPosTan returns
     * false and leaves the centres unchanged.
     */
    protected void updateThumbPositions() {
        PathMeasure pm = new PathMeasure(arcPath, false);
        float length = pm.getLength();
        pm.getPosTan(0, startThumb.getCenter(), null);
        pm.getPosTan(length, endThumb.getCenter(), null);
    }

    /**
     * Sets the allowed index span and moves any thumb that lies outside it. For example, with
     * 7.5-degree ticks, setRange(16, 40) gives 120 to 300 degrees, so a start at 7.5 moves to 120.
     */
    public void setRange(int minIndex, int maxIndex) {
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        this.minAngle = minIndex * getTickLength();
        this.maxAngle = maxIndex * getTickLength();
        if (startThumb.getAngle() < minAngle || endThumb.getAngle() > maxAngle) {
            if (startThumb.getAngle() < minAngle) {
                startThumb.setAngle(minAngle);
            }
            if (endThumb.getAngle() > maxAngle) {
                endThumb.setAngle(maxAngle);
            }
            updateBounds();
            invalidate();
        }
    }

    /**
     * The host Context must be a FragmentActivity for the cast to work. The dialog cannot be
     * cancelled, and its result comes back through onTimePicked. The range indices default to 0
     * until setRange is called.
     */
    public void showTimePicker() {
        if (!timePickerEnabled) return;

        FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        int startIndex = startThumb.getIndex();
        int endIndex = endThumb.getIndex();

        DialogFragment timePickerDialogFragment = new TimePickerDialogFragment(
                minIndex, maxIndex,
                startIndex, endIndex,
                workspaceKind,
                this::onTimePicked
        );

        timePickerDialogFragment.setCancelable(false);
        timePickerDialogFragment.show(fragmentManager, "time_picker_dialog");
    }

    /**
     * Every angle, tick and index conversion in this view depends on this count for the current
     * workspaceKind.
     */
    protected int countTimeIndices() {
        return ReservationTimeline.totalTimeIndices(workspaceKind);
    }




    public interface CheckedInClickedListener {
        void onCheckedInClicked();
    }

    public interface TimeRangeListener {

        void onTimeRangeChanged(HoursRangeArcView arcView);

    }

    /**
     * Only onAngleChanged must be implemented; every other callback defaults to doing nothing.
     */
    public interface SeekBarChangeListener {

        default void onArcTap(HoursRangeArcView arcView, int selectedHour) {}

        void onAngleChanged(HoursRangeArcView arcView, Thumb startThumb, Thumb endThumb);

        default void onArrowClick(HoursRangeArcView arcView, ArrowDirection direction) {}

        default void onDragEnd(HoursRangeArcView arcView) {}

        default void onDragStart(HoursRangeArcView arcView) {}

        default void onLongPress(HoursRangeArcView arcView) {}

    }

    /**
     * An inner class, so angle changes reach the enclosing view's updateBounds, invalidate and
     * tick length. Its centre is set only by updateThumbPositions.
     */
    public class Thumb {
        private float[] center;
        private float angle;
        private Paint fillPaint;
        private Paint haloPaint;
        private boolean pressed = false;
        private float thumbRadius;
        private int thumbColor;
        private int pressedColor;
        private final float touchRadius;

        Thumb(Context context, float angle, int thumbColor, int pressedColor, float thumbRadius) {
            Resources res = context.getResources();
            this.thumbRadius = thumbRadius;
            this.thumbColor = thumbColor;
            this.pressedColor = pressedColor;
            fillPaint = new Paint();
            fillPaint.setColor(this.thumbColor);
            fillPaint.setAntiAlias(true);
            haloPaint = new Paint();
            haloPaint.setColor(this.pressedColor);
            haloPaint.setAlpha(125);
            haloPaint.setAntiAlias(true);
            // The larger of 26 and thumbRadius, truncated to int, is converted as dp. For example,
            // a thumbRadius of 20 gives 26 dp.
            touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            (int) Math.max(26f, this.thumbRadius),
                            res.getDisplayMetrics());

            center = new float[]{0, 0};
            this.angle = angle;
        }

        /**
         * The pressed halo is twice the thumb radius and is drawn after the fill, so it covers the
         * fill.
         */
        void draw(Canvas canvas) {
            canvas.drawCircle(center[0], center[1], thumbRadius, fillPaint);
            if (pressed)
                canvas.drawCircle(center[0], center[1], thumbRadius * 2, haloPaint);
        }

        float[] getCenter() {
            return center;
        }

        public float getAngle() {
            return angle;
        }

        /**
         * Rounds to the nearest tick, so an end thumb at 360 reports countTimeIndices.
         */
        public int getIndex() {
            return angleToIndex(getAngle());
        }

        /**
         * Hit testing uses a square of half-side touchRadius, not a circle.
         */
        boolean isHit(float x, float y) {
            float distX = Math.abs(x - center[0]);
            float distY = Math.abs(y - center[1]);
            return distX <= touchRadius && distY <= touchRadius;
        }

        public boolean isPressed() {
            return pressed;
        }

        void press() {
            pressed = true;
        }

        void release() {
            pressed = false;
        }

        /**
         * No clamping happens here; callers check minAngle and maxAngle before calling.
         */
        public void setAngle(float angle) {
            this.angle = angle;
            updateBounds();
            invalidate();
        }

        public void setIndex(int index) {
            this.setAngle(index * getTickLength());
        }

        void setFillColor(int color) {
            fillPaint.setColor(color);
        }

        /**
         * setColor also replaces the alpha, so the half-transparent 125 is applied again
         * afterwards.
         */
        void setHaloColor(int color) {
            haloPaint.setColor(color);
            haloPaint.setAlpha(125);
        }
    }
}
