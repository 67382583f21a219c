/*
 * Draws one leg of a route on the map and lets the user page between legs. setRoute or
 * selectLegIndex stores the leg index and posts render to the main thread. render reads the
 * current state when it runs: it switches to the leg's start floor, hands the points, line styling
 * and two marker view models to the provider's route renderer, and fits the camera when enabled.
 * Start and end marker clicks arrive both through MapControl listeners and through the route
 * renderer's listener, and both lead to previousLeg or nextLeg. Styling setters re-render only
 * while a leg is shown; camera settings take effect at the next render.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.models.MPIMapProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route from MPDirectionsService on a MapControl's map, one leg at a time: the leg's
 * line, a start and an end marker, the leg's floor and a camera fitted to the leg. Clicking the
 * start marker shows the previous leg, clicking the end marker the next one.
 */
public class MPDirectionsRenderer {

    /** Told when a leg is shown, with its index. */
    public interface OnLegSelectedListener {
        void onLegSelected(int legIndex);
    }

    /**
     * Marker ids shared by the view models and the click listeners.
     */
    static final String START_MARKER = "START_MARKER";
    static final String END_MARKER = "END_MARKER";

    private final MapControl mapControl;
    private MPRoute route;
    /**
     * -1 while no leg is shown.
     */
    private int legIndex = -1;
    private OnLegSelectedListener legSelectedListener;
    @ColorInt
    private int backgroundColor = Color.parseColor("#3071D9");
    @ColorInt
    private int foregroundColor = Color.parseColor("#90CAF9");
    private int lineWidth = 8;
    private boolean animated = true;
    private boolean repeating = true;
    /**
     * The time in milliseconds one run of the moving line takes.
     */
    private int animationDurationMs = 5000;
    /**
     * 0 turns off the camera animation.
     */
    private int cameraAnimationDurationMs = 1000;
    private boolean moveCamera = true;
    private float maxZoom = 21f;
    private MPCameraViewFitMode fitMode = MPCameraViewFitMode.NORTH_ALIGNED;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    public MPDirectionsRenderer(@NonNull MapControl mapControl) {
        this.mapControl = mapControl;
    }

    /** Shows the route from its first leg; null clears it. */
    public void setRoute(@Nullable MPRoute route) {
        this.route = route;
        // A null route, or one with no legs, is cleared, which also sets route back to null.
        if (route == null || route.getLegs() == null || route.getLegs().isEmpty()) {
            clear();
            return;
        }
        // Listeners are registered before the first leg is selected, so the first leg's markers
        // already respond to clicks.
        registerMarkerClicks();
        selectLegIndex(0);
    }

    @Nullable
    public MPRoute getRoute() {
        return route;
    }

    /**
     * Shows the leg with the given index.
     *
     * @throws IllegalStateException when no route is set
     * @throws IndexOutOfBoundsException when the route has no such leg
     */
    public void selectLegIndex(int index) {
        if (route == null) {
            throw new IllegalStateException("No route set");
        }
        List<MPRouteLeg> legs = route.getLegs();
        if (index < 0 || index >= legs.size()) {
            throw new IndexOutOfBoundsException("Leg " + index + " of " + legs.size());
        }
        legIndex = index;
        // Drawing is posted to the main thread, and the listener below runs on the caller's
        // thread, possibly before the leg is drawn.
        AppThreads.runOnMainLooper(this::render);
        if (legSelectedListener != null) {
            legSelectedListener.onLegSelected(index);
        }
    }

    public int getSelectedLegIndex() {
        return legIndex;
    }

    /** @return whether there was a next leg to show */
    public boolean nextLeg() {
        // There is no wrap-around: on the last leg this returns false and nothing changes.
        if (route != null && legIndex + 1 < route.getLegs().size()) {
            selectLegIndex(legIndex + 1);
            return true;
        }
        return false;
    }

    /** @return whether there was a previous leg to show */
    public boolean previousLeg() {
        if (route != null && legIndex > 0) {
            selectLegIndex(legIndex - 1);
            return true;
        }
        return false;
    }

    /** @return the floor index the selected leg starts on, or Integer.MAX_VALUE without a leg */
    public int getSelectedLegFloorIndex() {
        MPRouteLeg leg = currentLeg();
        if (leg == null || leg.getStartPoint() == null) {
            // Integer.MAX_VALUE is the value render tests for before switching floors.
            return Integer.MAX_VALUE;
        }
        return leg.getStartPoint().getFloorIndex();
    }

    /** Removes the route from the map. */
    public void clear() {
        // Fields are reset first, so a render already posted finds no leg and draws nothing.
        route = null;
        legIndex = -1;
        MPIMapProvider provider = mapControl.getMapProvider();
        if (provider != null && provider.getRouteRenderer() != null) {
            // Removing the drawn route is posted to the main thread like drawing; without a
            // provider or route renderer there is nothing to remove.
            AppThreads.runOnMainLooper(() -> provider.getRouteRenderer().clear());
        }
        // A null listener unregisters the marker clicks set in registerMarkerClicks.
        mapControl.setRouteMarkerClickListener(START_MARKER, null);
        mapControl.setRouteMarkerClickListener(END_MARKER, null);
    }

    public void setOnLegSelectedListener(@Nullable OnLegSelectedListener listener) {
        this.legSelectedListener = listener;
    }

    /**
     * @param foreground the colour of the moving part of the line
     * @param background the colour of the line
     */
    public void setPolylineColors(@ColorInt int foreground, @ColorInt int background) {
        this.foregroundColor = foreground;
        this.backgroundColor = background;
        rerender();
    }

    public void setPolylineWidth(int widthPx) {
        this.lineWidth = widthPx;
        rerender();
    }

    /**
     * @param animated   whether a moving line runs along the leg
     * @param repeating  whether it starts over at the end
     * @param durationMs the time one run takes
     */
    public void setAnimatedPolyline(boolean animated, boolean repeating, int durationMs) {
        this.animated = animated;
        this.repeating = repeating;
        this.animationDurationMs = durationMs;
        rerender();
    }

    /** @param fit whether the camera is moved to fit each leg shown */
    public void setFitBounds(boolean fit) {
        this.moveCamera = fit;
    }

    public void setCameraAnimationDuration(int durationMs) {
        // Negative values become 0, for example -100 gives 0, which render passes on as no
        // animation.
        this.cameraAnimationDurationMs = Math.max(0, durationMs);
    }

    public void setCameraViewFitMode(@NonNull MPCameraViewFitMode mode) {
        this.fitMode = mode;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Padding in pixels the fitted camera keeps clear of. */
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    private MPRouteLeg currentLeg() {
        // The index is checked against the current route because the route can change between
        // posting render and running it.
        if (route == null || legIndex < 0 || legIndex >= route.getLegs().size()) {
            return null;
        }
        return route.getLegs().get(legIndex);
    }

    private void rerender() {
        // Without a selected leg there is nothing to redraw, and the new style waits for the next
        // leg shown.
        if (currentLeg() != null) {
            AppThreads.runOnMainLooper(this::render);
        }
    }

    private void registerMarkerClicks() {
        mapControl.setRouteMarkerClickListener(START_MARKER, marker -> previousLeg());
        mapControl.setRouteMarkerClickListener(END_MARKER, marker -> nextLeg());
    }

    private void render() {
        MPRouteLeg leg = currentLeg();
        MPIMapProvider provider = mapControl.getMapProvider();
        if (leg == null || provider == null || provider.getRouteRenderer() == null) {
            return;
        }
        List<MPPoint> points = leg.getPoints();
        if (points == null || points.isEmpty()) {
            return;
        }
        int floor = getSelectedLegFloorIndex();
        // The map changes floor only when the leg starts on a known floor other than the current
        // one.
        if (floor != Integer.MAX_VALUE && floor != mapControl.getCurrentFloorIndex()) {
            mapControl.selectFloor(floor);
        }
        MPIRouteRenderer renderer = provider.getRouteRenderer();
        // The marker click listener is set again on every render, so it is in place whichever leg
        // is drawn.
        renderer.setOnRouteMarkerClickedListener(this::onRouteMarkerClicked);
        MPViewModel start = markerViewModel(START_MARKER, points.get(0), backgroundColor);
        // The start marker uses the line colour and the end marker is always red.
        MPViewModel end = markerViewModel(END_MARKER, points.get(points.size() - 1), Color.parseColor("#E53935"));
        // The inner line is 3 px narrower than the line but at least 1 px: a width of 8 gives 5
        // and a width of 2 gives 1.
        renderer.apply(new ArrayList<>(points), backgroundColor, foregroundColor, lineWidth, Math.max(1, lineWidth - 3),
                animated, repeating, animationDurationMs, start, end, null);
        if (moveCamera) {
            // The camera fits this leg's points only; whether it animates follows from the
            // duration being above 0.
            renderer.moveCamera(points, cameraAnimationDurationMs > 0, cameraAnimationDurationMs, maxZoom, fitMode,
                    paddingTop, paddingBottom, paddingLeft, paddingRight);
        }
    }

    private void onRouteMarkerClicked(String markerId) {
        if (START_MARKER.equals(markerId)) {
            previousLeg();
        } else if (END_MARKER.equals(markerId)) {
            nextLeg();
        }
    }

    /** A round marker of the given colour with a white ring, as a view model at the point. */
    private static MPViewModel markerViewModel(String id, MPPoint point, @ColorInt int color) {
        // At density 2 the 20 dp bitmap is 40 px: a white circle of radius 20 with a coloured
        // circle of radius 14 on top, leaving a 3 dp white ring.
        int size = DimensionUtils.dpToPx(20);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - DimensionUtils.dpToPx(3), paint);

        MPViewModel vm = new MPViewModel();
        vm.mId = id;
        vm.mSource = "route";
        vm.mAnchor = point;
        vm.mImage = bitmap;
        // The marker has no location data, only an icon id matching the marker id, centred on the
        // point.
        vm.propertyData = new MPViewPropertyData(null);
        vm.propertyData.iconId = id;
        vm.propertyData.iconPlacement = "center";
        return vm;
    }
}
