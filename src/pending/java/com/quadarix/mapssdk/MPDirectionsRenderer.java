/*
 * Draws a route on the map for one selected leg, or for a single step of it in step mode. initMap
 * is the central entry point. It removes everything drawn before and clamps the leg and step
 * indices. It then adds a faint wide polyline, level-change step markers, a start marker, and
 * either a label marker leading to the next leg or a goal marker. Finally it selects the leg's end
 * floor. animate fits the camera to the leg and then runs a ValueAnimator, whose frames arrive in
 * onAnimationUpdate and regrow a thinner polyline along the path. The lists polylines and markers
 * plus the polyline field are the shared drawing state that clear removes and setFloorVisible
 * shows or hides. Label markers are added later on the main thread, and nearby-location lookups
 * run in the background.
 */
package com.quadarix.mapssdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mapmodel.LocationCluster;
import mapmodel.MapMarkerOptions;
import mapmodel.MapPolyline;
import mapmodel.MapPolylineOptions;
import mapmodel.MarkerIcon;
import mapmodel.MarkerIconFactory;
import mapview.MapCameraUpdate;
import mapview.MapCameraUpdateFactory;
import mapview.MapDelegate;

/**
 * Implements AnimatorUpdateListener so the renderer itself receives each frame of the
 * ValueAnimator started in animate.
 */
public class MPDirectionsRenderer implements ValueAnimator.AnimatorUpdateListener, DirectionsRenderer
{
    /**
     * Log tag, used when setTilt rejects an angle.
     */
    static final String TAG = MPDirectionsRenderer.class.getSimpleName();
    private Context context;
    private MapDelegate mapView;
    private MapControl mapControl;
    private OnLegSelectedListener legSelectedListener;
    /**
     * Opacity from 0 to 255, placed in the top byte of polyline colors; the wide background
     * polyline uses half of it.
     */
    private int alpha;
    /**
     * Camera tilt in degrees, applied by animate only while tiltEnabled is true; otherwise the
     * camera tilt is 0.
     */
    private float tilt;
    private boolean tiltEnabled;
    private int primaryColor;
    private int accentColor;
    private int textColor;
    private Bitmap startIcon;
    private Bitmap endIcon;
    private String nextLegText;
    private String levelPrefix;
    private Route route;
    private List<LocationCluster> markers;  // All markers
    private List<LocationCluster> waypointMarkers; // Subset of this.markers
    private List<MapPolyline> polylines;
    /**
     * Both indices start at -1, meaning nothing is selected; initMap turns a negative leg index
     * into 0 and clamps both to their lists.
     */
    private int stepIndex;
    private int legIndex;
    private boolean animated;
    private boolean cameraAnimated;
    private boolean polylineAnimated;
    /**
     * When true, drawing, camera fitting and animation use only the step at stepIndex instead of
     * the whole leg; only the two setRouteLegIndex overloads change it.
     */
    private boolean stepMode;
    private int currentFloor; // The level which is currently rendered
    /**
     * Thin top polyline that is rebuilt on every animation frame, or drawn once when
     * polylineAnimated is false; it is kept apart from the polylines list.
     */
    private MapPolyline polyline;

    /**
     * Width of the wide background polyline; the animated top line uses the narrower
     * animatedRouteWidth.
     */
    private static final int routeWidth = DisplayUtils.dpToPx(8);
    private static final int animatedRouteWidth = DisplayUtils.dpToPx(5);
    private ValueAnimator animator;

    // NOTE: If you add a new icon, also add it to HIGHWAY_TYPES array. The indexes must be corresponding.
    private final int[] levelIconIds = {
            R.drawable.misdk_level_elevator,
            R.drawable.misdk_level_escalator,
            R.drawable.misdk_level_staircase,
            R.drawable.misdk_level_travelator,
            R.drawable.misdk_level_ramp,
            R.drawable.misdk_level_wheelchairlift,
            R.drawable.misdk_level_wheelchairramp,
            R.drawable.misdk_level_ladder
    };

    /**
     * Highway names matched case-insensitively against a step's highway; position i selects the
     * icon at levelIconIds[i], and the lookups loop over levelIconIds.length while indexing this
     * array.
     */
    static final String[] HIGHWAY_TYPES = {"elevator", "escalator", "steps", "travelator", "ramp", "wheelchairlift", "wheelchairramp", "ladder"};


    /**
     * Serves both as the half-size of the search box around a leg's end point and as the cutoff
     * for the nearest location's distance; it is replaced by useContentOfNearbyLocations.
     */
    private double maxDistance = 5.0;
    private boolean useNearbyLocations = false;
    private List<String> contextualTypes;
    private List<String> contextualCategories;

    /**
     * Contextual info scope setting, for {@link this#useContentOfNearbyLocations(MPContextualInfoSettings)}
     */
    private MPDirectionsContextualInfoScopeEnum contextualInfoScope;

    /**
     * Sets defaults (full opacity, tilt 45 but disabled, every animation on, no leg selected) and
     * registers a floor listener; nothing is drawn until initMap runs.
     */
    public MPDirectionsRenderer(Context context, MapDelegate mapView, MapControl mapControl,
                                OnLegSelectedListener legSelectedListener) {
        this.context = context;
        this.mapView = mapView;
        this.mapControl = mapControl;
        this.legSelectedListener = legSelectedListener;
        alpha = 255;
        tilt = 45;
        tiltEnabled = false;
        primaryColor = context.getResources().getColor(R.color.misdk_directionsLegColor);
        primaryColor = context.getResources().getColor(R.color.misdk_directionsLegColor);
        accentColor = context.getResources().getColor(R.color.misdk_colorAccent);
        textColor = Color.WHITE;
        nextLegText = context.getString(R.string.misdk_next);
        // The trailing space lets labels read as the prefix followed directly by a floor name.
        levelPrefix = context.getString(R.string.misdk_level) + " ";
        markers = new ArrayList<>();
        waypointMarkers = new ArrayList<>();
        polylines = new ArrayList<>();
        stepIndex = -1;
        legIndex = -1;
        animated = true;
        cameraAnimated = true;
        polylineAnimated = true;
        stepMode = false;
        // On every map floor change, route graphics stay visible only while the map shows the
        // floor initMap last selected; hiding them also cancels a running animation.
        this.mapControl.mapListeners.addOnFloorUpdateListener(new OnFloorUpdateListener() {
            @Override
            public void onFloorUpdate(Building building, int zIndex) {
                if (MPDirectionsRenderer.this.mapControl.getCurrentFloorIndex() != currentFloor) {
                    setFloorVisible(false);
                }
                else {
                    setFloorVisible(true);
                }
            }
        });
    }
/**
     * @see DirectionsRenderer#setStartIcon(Bitmap)
     */
    @Override
    public void setStartIcon(Bitmap icon) {
        // Only stored; initMap uses it for the start marker the next time it draws, and a null
        // value falls back to the bundled step drawable.
        this.startIcon = icon;
    }

/**
     * @see DirectionsRenderer#setEndIcon(Bitmap)
     */
    @Override
    public void setEndIcon(Bitmap icon) {
        // Only stored; the goal marker on the last leg is drawn only while this is non-null.
        this.endIcon = icon;
    }

/**
     * @see DirectionsRenderer#setPrimaryColor(int)
     */
    @Override
    public void setPrimaryColor(int color) {
        // Only the RGB part is used; the polyline's alpha byte comes from the alpha field. The new
        // color takes effect on the next draw.
        this.primaryColor = color;
    }

/**
     * @see DirectionsRenderer#setAccentColor(int)
     */
    @Override
    public void setAccentColor(int color) {
        // Fill color of the rounded background behind label marker text.
        this.accentColor = color;
    }

/**
     * @see DirectionsRenderer#setTextColor(int)
     */
    @Override
    public void setTextColor(int color) {
        // Color of the text drawn into label markers.
        this.textColor = color;
    }

    /**
     * Redraws only when the value changes. A value below 255 also shortens the animated polyline
     * run in initMap from 6000 ms to 1 ms.
     */
    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            initMap(false);
        }
    }

    /**
     * Values outside 0..90 are logged and ignored, keeping the previous tilt; the angle matters
     * only after enableTilt(true).
     */
    public void setTilt(float tilt) {
        if (tilt < 0 || tilt > 90) {
            Log.e(TAG, "Tilt angle is out of bounds, must be between 0 and 90.");
            return;
        }
        this.tilt = tilt;
    }

/**
     * Sets whether animated or not.
     *
     * @param animated
     */
    @Override
    public void setAnimated(boolean animated) {
        // Read by initMap. When false, the route is drawn through animate(1, false), which skips
        // the camera move.
        this.animated = animated;
    }

/**
 * Tells if the camera of the map is animatable. this does not apply to polyline animation.
 * @param cameraAnimated
 */
    @Override
public void setCameraAnimated(boolean cameraAnimated) {
        // Read by animate(int). initMap's non-animated path passes false explicitly, whatever this
        // is set to.
        this.cameraAnimated = cameraAnimated;
}

    /**
     * Sets whether the polyline is animated when new directions are set.
      * @param polylineAnimated
     */
    @Override
    public void setPolylineAnimated(boolean polylineAnimated) {
        // Read by animate. When false, the full top polyline is drawn at once instead of starting
        // the ValueAnimator.
        this.polylineAnimated = polylineAnimated;
    }

    /**
     * @see DirectionsRenderer#setRoute(Route)
     */
    @Override
    public void setRoute(Route route) {
        // Does not redraw. Because the index becomes -1, nextLeg returns false until initMap has
        // moved it to 0.
        this.route = route;
        // Always initialize with no initially selected leg.
        this.legIndex = -1;
    }

    @Override
    public boolean nextLeg() {
        // Advances only from a selected leg that is not the last one. For example, with 3 legs,
        // index 1 becomes 2 and the route is redrawn, while index 2 returns false. stepMode and
        // stepIndex are kept, and initMap clamps the step into the new leg.
        if (legIndex >= 0 && legIndex < route.getLegs().size() - 1) {
            ++legIndex;
            initMap(false);
            return true;
        }

        return false;
    }

    @Override
    public boolean previousLeg() {
        // Steps back only while the index is above 0, redrawing after the change; at leg 0 it
        // returns false without redrawing.
        if (legIndex > 0) {
            --legIndex;
            initMap(false);
            return true;
        }

        return false;
    }

    /**
     * @see DirectionsRenderer#setRouteLegIndex(int)
     */
    @Override
    public void setRouteLegIndex(int legIndex) {
        // Leaves step mode; an out-of-range index is clamped by initMap, so 7 with 3 legs shows
        // leg 2.
        this.stepMode = false;
        this.legIndex = legIndex;
        initMap(false);
    }

    /**
     * Set a specific route leg and step index to display
     * @param legIndex
     * @param stepIndex
     */
    @Override
    public void setRouteLegIndex(int legIndex, int stepIndex) {
        // Enters step mode; initMap clamps both values, so step 9 in a leg of 4 steps shows step
        // 3.
        this.stepMode = true;
        this.legIndex = legIndex;
        this.stepIndex = stepIndex;
        initMap(false);
    }

    /**
     * Show content, adds the selected route path. Animates if {@link this#setAnimated(boolean animated)}
     * has been set to true.
     */
    @Override
    public void initMap(boolean dontAnimate) {

        // Removes the previous drawing first so that repeated calls never stack polylines or
        // markers.
        clear();

        // With no route, the map is left empty after the clear.
        if (route == null) {
            return;
        }

        // An analytics event is recorded on every call that has a route, before any other checks.
        AnalyticsTracker.getInstance().track(AnalyticsEvent.create(LogDomain.DIRECTIONS, Event.DIRECTIONS_RENDERED));

        if (legIndex < 0) {
            legIndex = 0;
        }

        // Without a map there is nothing to draw, so only a running animation is stopped.
        if (mapView == null) {
            if (animator != null) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
            return;
        }

        List<RouteLeg> routeLegs = route.getLegs();
        if (Utils.isNullOrEmpty(routeLegs)) {
            return;
        }

        // Clamps into 0..size-1, so -3 becomes 0 and 5 with 3 legs becomes 2.
        legIndex = Math.max(0, Math.min(legIndex, routeLegs.size() - 1)); // Ensure we stay within bounds.
        RouteLeg leg = routeLegs.get(legIndex);
        if (stepMode) {
            stepIndex = Math.max(0, Math.min(stepIndex, leg.getSteps().size() - 1)); // Ensure we stay within step list bounds
        }

        // Wide background line showing the whole selected path. Its alpha byte is alpha >> 1, so
        // full opacity 255 gives 127 (0x7F) over the primary RGB.
        MapPolyline poly = mapView.addPolyline(new MapPolylineOptions()
                .width(routeWidth)
                .jointType(2)
                .geodesic(true)
                .color(primaryColor & 0x00FFFFFF | (alpha >> 1) << 24)
                .zIndex(25000)
                .addAll(stepMode ? leg.getSteps().get(stepIndex).getLatLngs() : leg.getLatLngs()));
        // Recorded so that clear and setFloorVisible reach this polyline.
        polylines.add(poly);


        // Full-opacity animated routes grow over 6000 ms; otherwise the 1 ms run finishes almost
        // at once. The non-animated path also skips the camera move.
        if (animated) {
            if (alpha >= 255) {
                animate(6000);
            } else {
                animate(1);
            }

        } else {
            animate(1, false);
        }

        // Steps
        if (stepMode) {
            // Level-change markers come from the single step in step mode, or from every step of
            // the leg otherwise.
            addStepMarkers(leg.getSteps().get(stepIndex));
        } else {
            for (RouteStep step : leg.getSteps()) {
                addStepMarkers(step);
            }
        }

        // Get the start location (coordinate) of the requested leg or step
        LatLng legStartLatLng;
        // Get the end location (coordinate) of the requested leg or step
        LatLng legEndLatLng;
        // The start and end coordinates come from the step in step mode, so the start and label
        // markers sit at the step's ends.
        if (stepMode) {
            RouteStep step = route.getLegs().get(legIndex).getSteps().get(stepIndex);
            legStartLatLng = step.getStartPoint().getLatLng();
            legEndLatLng = step.getEndPoint().getLatLng();
        } else {
            RouteLeg currentLeg = route.getLegs().get(legIndex);
            legStartLatLng = currentLeg.getStartPoint().getLatLng();
            legEndLatLng = currentLeg.getEndPoint().getLatLng();
        }


        // Show start of leg marker
        {
            // Start marker block. It uses the bundled step drawable unless a start icon was set.
            MarkerIcon markerIcon;
            if (startIcon==null) {
                markerIcon = MarkerIconFactory.fromResource(R.drawable.misdk_step);
            } else {
                markerIcon = MarkerIconFactory.fromBitmap(startIcon);
            }

            // Copied into a local so the click lambda keeps the leg shown at this draw.
            int legIndexOnShow = legIndex;

            if (startIcon == null) {
                markerIcon = MarkerIconFactory.fromResource(R.drawable.misdk_step);
            } else {
                markerIcon = MarkerIconFactory.fromBitmap(startIcon);
            }

            // zIndex -1 keeps this marker below the label markers, which use zIndex 1.
            MapMarkerOptions markerOptions = new MapMarkerOptions().icon(markerIcon).position(legStartLatLng).zIndex(-1.0f).anchor(.5f, .5f);
            LocationCluster marker = mapView.addMarker(markerOptions);
            // Also tracked for floor visibility; clear empties waypointMarkers because every entry
            // in it is also in markers.
            waypointMarkers.add(marker);
            // Outside step mode the marker gets the "<RRSM>" tag, which clear uses as the key to
            // drop from the controller. A click reports legIndexOnShow - 1 to the listener, so
            // with leg 2 shown it reports 1.
            if (!stepMode) {
                marker.setTag("<RRSM>");
                if (legSelectedListener != null && mapControl != null) {
                    mapControl.mapController.addMarkerClickListener(marker, marker1 -> onStartMarkerClick(legIndexOnShow - 1, marker1));
                }
            }
            // Required for clean-up in clear()
            markers.add(marker);
        }

        // Every leg but the last ends in a label marker that leads to the next leg; the last leg
        // ends in the optional goal marker.
        if (!stepMode) {
            if (legIndex != route.getLegs().size() - 1) {
                int legIndexCapture = legIndex;
                int nextLegIndex = legIndex + 1;

                // The first step of the next leg decides the label, so that leg needs at least one
                // step.
                String highway = routeLegs.get(nextLegIndex).getSteps().get(0).getHighway();
                boolean hasLevelIcon = false;

                List<RouteLeg> legs = route.getLegs();
                RouteLeg currentLeg = legs.get(legIndexCapture);
                RouteLeg nextLeg = legs.get(nextLegIndex);

                // Without nearby lookups, a matching highway type gives a label such as the
                // prefix, the current leg's end floor name, an arrow, then the prefix and the next
                // leg's end floor name, drawn with the matching icon.
                if (!useNearbyLocations) {
                    // Check if the highway string matches one of the specialized icons
                    int i = 0;
                    for (; i < levelIconIds.length; i++) {
                        if (highway != null && highway.equalsIgnoreCase(HIGHWAY_TYPES[i])) {
                            hasLevelIcon = true;
                            String fromLevel = currentLeg.getEndFloorName();
                            String toLevel = nextLeg.getEndFloorName();
                            addLabelMarker(legEndLatLng, levelPrefix + fromLevel + " -> " + levelPrefix + toLevel, loadLevelIcon(levelIconIds[i]), legIndexCapture);
                            break;
                        }
                    }
                    // Other or missing highway values get the generic icon and the "next" text.
                    if (!hasLevelIcon) {
                        Bitmap levelIcon = loadLevelIcon(R.drawable.misdk_level_generic);
                        addLabelMarker(legEndLatLng, nextLegText, levelIcon, legIndexCapture);
                    }
                } else {
                    // The nearby lookup finishes on a background thread, so this label appears
                    // only after initMap has returned.
                    addNearbyLocationLabels(currentLeg, nextLeg, highway, legEndLatLng, legIndexCapture);
                }
            } else {
                // Show goal marker
                if (endIcon != null) {
                    // The goal marker has no tag or click listener and is kept only in markers, so
                    // it is removed by clear but has no selection effect.
                    MarkerIcon markerIcon = MarkerIconFactory.fromBitmap(endIcon);
                    MapMarkerOptions markerOptions = new MapMarkerOptions().icon(markerIcon).position(legEndLatLng).zIndex(-1.0f).anchor(.5f, .5f);
                    LocationCluster endMarker = mapView.addMarker(markerOptions);
                    markers.add(endMarker);
                }
                }

            }

                // focus on and draw the floor of the last route path point
        int targetFloor = leg.getEndPoint().getZIndex();

                // The floor is taken from the leg's end point even in step mode. currentFloor is
                // then recorded for the floor listener, which hides the route on any other floor.
                mapControl.selectFloor(targetFloor);
        currentFloor = targetFloor;
        setFloorVisible(true);
    }

    /**
     * Animate the route
     *
     * @param duration - Duration of the route path animation
     */
    @Override
    public void animate(int duration) {
        // Uses the cameraAnimated setting to decide whether the camera moves.
        this.animate(duration, cameraAnimated);
    }

/**
 * Has two phases: an optional camera fit to the current leg or step, then either starting the
 * polyline animation or drawing the top polyline at once.
 */
public void animate(int duration, boolean animateCamera) {
        if (animateCamera) {
            if (route != null && mapView != null) {
            // Zoom and center the map for a single leg
    			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    			// Screen size is needed to measure a zoom that fits the path; with no window
    			// service the camera is left alone.
    			if (wm != null) {
	    			Display display = wm.getDefaultDisplay();
	                android.graphics.Point size = new android.graphics.Point();
	    			display.getSize(size);
	
	    			// First pass collects the bounds of the leg's or step's points.
	    			LatLngBounds.Builder builder = LatLngBounds.builder();
                    RouteLeg leg = route.getLegs().get(legIndex);
                    List<Point> points = (stepMode)?leg.getSteps().get(stepIndex).getPoints():leg.getPoints();
                    for (Point point : points) {
	    				builder.include(point.getLatLng());
	    			}
	    			LatLngBounds bounds = builder.build();

	    			// Southwest minus northeast latitude is negative, so every point shifts south
	    			// by 5% of the latitude span. For a span from 10.000 to 10.010 the offset is
	    			// -0.0005. The camera center moves south, so the route shows higher on screen.
	    			double offset = (bounds.southwest.latitude - bounds.northeast.latitude) * 0.05f;
	    			builder = LatLngBounds.builder();
                    for (Point point : points) {
	    				LatLng loc = point.getLatLng();
	    				builder.include(new LatLng(loc.latitude + offset, loc.longitude));
	    			}
	    			bounds = builder.build();

	    			CameraPosition.Builder cameraBuilder = new CameraPosition.Builder();
	    			// The target is the center of the shifted bounds.
	    			cameraBuilder.target(bounds.getCenter());

	    			// Keep the current camera so it can be restored after measuring the zoom level
	    			MapCameraUpdate cu = MapCameraUpdateFactory.newCameraPosition(mapView.getCameraPosition());
	    			// ZoomTo new zoom level that captures the entire polyline
                    mapView.moveCamera(MapCameraUpdateFactory.newLatLngBounds(bounds, (int)(size.x), (int)(0.8f * size.y), 200));
                    // The camera was briefly fitted to the bounds, using the full screen width,
                    // 80% of the height and 200 px padding (1080x1920 gives 1080x1536). Only the
                    // resulting zoom is kept, and the saved camera is restored next so the
                    // animated move starts from where the user was.
                    float zoom = mapView.getCameraPosition().zoom;
                    mapView.moveCamera(cu);
	
    			cameraBuilder.zoom(zoom);
    			
                    // Tilt is applied only when enabled, otherwise it is forced to 0.
                    if (tiltEnabled) {
                    cameraBuilder.tilt(tilt);
	    			} else {
                    cameraBuilder.tilt(0);
                }
                CameraPosition position = cameraBuilder.build();

                // Animates from the restored camera to the computed center, zoom and tilt.
                mapView.animateCamera(MapCameraUpdateFactory.newCameraPosition(position));
    		}
    	}
    	}

        // Cancels a run still in progress so two animators never update the top polyline at once.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // The animator runs from 0 to 1 over the duration, and each frame calls onAnimationUpdate
        // to rebuild the partial line.
        if (polylineAnimated) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(this);
            animator.setDuration(duration);
            animator.start();
        } else {
            // Remove the previous polyline
            if (polyline != null) {
                polyline.remove();
            }

            // Add a non-animated polyline instead
            RouteLeg leg = route.getLegs().get(legIndex);
            // Full path at once, with alpha in the top byte: 255 gives 0xFF over the primary RGB,
            // fully opaque, unlike the half-alpha background line.
            polyline = mapView.addPolyline(new MapPolylineOptions()
                    .width(animatedRouteWidth)
                    .jointType(2)
                    .color(primaryColor & 0x00FFFFFF | alpha << 24)
                    .geodesic(true)
                    .zIndex(25000)
                    .addAll(stepMode ? leg.getSteps().get(stepIndex).getLatLngs() : leg.getLatLngs()));
        }
        }

    /**
     * Clear {@link DirectionsRenderer}
     */
    @Override
    public void clear() {
        // Stops the animator first so no later frame adds a polyline after the removal.
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }

        // The background polylines are removed and the list emptied inside the same check on the
        // top polyline.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
            for (MapPolyline poly : polylines) {
                poly.remove();
            }
            polylines.clear();
        }
        // Markers tagged with "<RRSM>" or "<RREM>" have that key removed from the controller's
        // bound clusters before they leave the map. The tag is cast to String, so any tag set on
        // these markers has to be a String.
        if (markers != null) {
            if(mapControl != null) {
                for (LocationCluster lc : markers) {
                    if(lc != null) {
                        MapController mapController = mapControl.mapController;
                        Object tag = lc.getTag();
                        if (tag != null) {
                            String key = (String) tag;
                            if (mapController.boundLocationClusters.size() > 0) {
                                mapController.boundLocationClusters.remove(key);
                            }
                        }
                        lc.remove();
                    }
                }
            }
            else {
                for (LocationCluster lc : markers) {
                    if(lc != null) {
                        lc.remove();
                    }
                }
            }
            markers.clear();
        }
        // Only emptied, since each of its entries is also in markers and was removed above.
        if(waypointMarkers != null) {
            waypointMarkers.clear();
        }
    }

    /**
     * Reads the end point floor of the current leg from the route, unlike the currentFloor field;
     * returns -1 without a route or end point.
     */
    public int getCurrentFloor() {
        if (route != null) {
            Point point = route.getLegs().get(legIndex).getEndPoint();
            if (point != null) {
                return point.getZIndex();
            }
        }
        return -1;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Frames are ignored while no leg is selected.
        if (legIndex < 0) {
            return;
        }
        // Animated fraction from 0 to 1.
        float percentageCompletion = (Float) animator.getAnimatedValue();
        double totalLength = 0;
        double displayedLength = 0;
        double tmpDisplayedLength;

        List<RouteLeg> legs = route.getLegs();

        // Built anew each frame; the previous frame's line is replaced below.
        MapPolylineOptions poly = new MapPolylineOptions()
                .width(animatedRouteWidth)
                .jointType(2)
                .color(primaryColor & 0x00FFFFFF | alpha << 24)
                .geodesic(true)
                .zIndex(25000);


        RouteLeg leg = legs.get(legIndex);
        // Target drawn length equals the fraction times the leg distance; for example, 0.25 of 200
        // gives 50.
        double legDistance = leg.getDistance();
        double totalDistance = legDistance;
        displayedLength = percentageCompletion * totalDistance;

        List<Point> points = (stepMode)?leg.getSteps().get(stepIndex).getPoints():leg.getPoints();
        int n = points.size();
        // Keeps the first point and, at fraction 1, every point. Otherwise it adds whole segments
        // until the next one would pass the target, then adds a point partway along it and stops.
        // With segments 30, 40, 30 and target 50, it keeps the first two points and then a point
        // 20 into the second segment.
        for (int j = 0; j < n; ++j) {
            Point point = points.get(j);
            if (j == 0 || percentageCompletion == 1.0f) {
                poly.add(point.getLatLng());
            } else {
                Point previousPoint = points.get(j - 1);
                tmpDisplayedLength = totalLength + previousPoint.distanceTo(point);
                if (tmpDisplayedLength > displayedLength) {
                    // Interpolates along the previous point's heading toward the next point,
                    // covering the distance still missing.
                    poly.add(SphericalUtil.computeOffset(previousPoint.getLatLng(), displayedLength - totalLength, previousPoint.angleBetween(point)));
                    break;
                } else {
                    poly.add(point.getLatLng());
                    totalLength = tmpDisplayedLength;
                }
            }
        }

        // The new line is added before the old one is removed, so no frame is left without a line.
        MapPolyline newPolyline = this.mapView.addPolyline(poly);
        if (this.polyline != null) {
            this.polyline.remove();
        }
        this.polyline = newPolyline;
        }

    /*
     * *******************************************
     *
     * Private methods
     *
     * ********************************************
     */

    private boolean onStartMarkerClick(int adjustedIndex, LocationCluster locationCluster) {
        // Forwards the captured index to the listener and returns true to the marker click
        // handler.
        legSelectedListener.onLegSelected(adjustedIndex);
        return true;
    }

    /**
     * Orders locations by ascending distance to pos, returning 0 on equal distances, for the sort
     * in resolveNearbyLabel.
     */
    private static int compareByDistance(Point pos, MPLocation locationA, MPLocation locationB) {
        double distanceA = locationA.getPoint().distanceTo(pos);
        double distanceB = locationB.getPoint().distanceTo(pos);
        if (distanceA == distanceB) {
            return 0;
        } else if (distanceA > distanceB) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Forwards the index of the leg after the label's leg to the listener and returns true.
     */
    private boolean onEndMarkerClick(int newIndex, LocationCluster locationCluster) {
        legSelectedListener.onLegSelected(newIndex);
        return true;
    }

    /**
     * Showing makes every tracked polyline and marker visible but does not restart the animation.
     * Hiding also cancels a running or started animator so frames stop rebuilding the line while
     * it is hidden.
     */
    private void setFloorVisible(boolean isVisible) {
        if (isVisible) {
            if (polyline != null) {
                polyline.setVisible(true);
            }
            for (MapPolyline poly : polylines) {
                poly.setVisible(true);
            }
            for (LocationCluster m : markers) {
                m.setVisible(true);
            }
            for (LocationCluster wp : waypointMarkers) {
                wp.setVisible(true);
            }
        } else {
            if (animator != null) {
                if (animator.isRunning() || animator.isStarted()) {
                    animator.cancel();
                }
            }
            if (polyline != null) {
                polyline.setVisible(false);
            }
            for (MapPolyline poly : polylines) {
                poly.setVisible(false);
            }
            for (LocationCluster m : markers) {
                m.setVisible(false);
            }
            for (LocationCluster wp : waypointMarkers) {
                wp.setVisible(false);
            }

        }
    }

    /**
     * Adds a flat, centered icon marker at the start of a step whose highway is a known
     * level-change type. Footway and null highways are skipped. Since the type names are distinct,
     * at most one marker is added per step.
     */
    private void addStepMarkers(RouteStep step) {

        String highway = step.getHighway();

        if (highway != null && !highway.equalsIgnoreCase("footway")){

            for (int j = 0; j < levelIconIds.length; j++) {
                if (step.getHighway().equalsIgnoreCase(HIGHWAY_TYPES[j])) {
                    MapMarkerOptions opts = new MapMarkerOptions()
                            .icon(null)
                            .position(step.getStartGLatLng())
                            .anchor(0.5f, 0.5f)
                            .zIndex(-1.0f)
                            .flat(true);

                    opts.icon(MarkerIconFactory.fromBitmap(loadLevelIcon(levelIconIds[j])));


                    // Kept only in markers, with no tag or click listener.
                    LocationCluster marker = mapView.addMarker(opts);
                    // NOTE: Required for clean-up in clear()
                    markers.add(marker);
                }
            }
        }
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size into a new ARGB_8888 bitmap. mutate
     * gives this drawable its own state before its bounds are set.
     */
    private Bitmap loadLevelIcon(int resourceId) {
        Drawable d = context.getResources().getDrawable(resourceId).mutate();
        Bitmap newBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return newBitmap;
    }

    /**
     * Posts drawing to the main thread, so it can be called from resolveNearbyLabel's background
     * thread; the marker appears after the caller returns.
     */
    private void addLabelMarker(final LatLng latLng, final String name, final Bitmap drawable, int legPosition) {
        TaskRunner.runOnMainThread(() -> MPDirectionsRenderer.this.drawLabelMarker(drawable, name, latLng, legPosition));

    }

    /**
     * Builds a pill-shaped label: the icon on the left, a background rectangle and a right-hand
     * half circle in the accent color, and the text after the icon.
     */
    private void drawLabelMarker(Bitmap drawable, String name, LatLng latLng, int legPosition) {

        // A missing bitmap falls back to the error icon in developer mode and to the default
        // marker otherwise.
        if (drawable == null) {
            if (dbglog.isDeveloperMode()) {
                drawable = loadLevelIcon(R.drawable.misdk_ic_error_24dp);
            } else {
                drawable = loadLevelIcon(R.drawable.misdk_default_marker);
            }
        }

        int textSize = DisplayUtils.dpToPx(11);

        Bitmap finalBitmap = null;

        if (drawable != null) {
            // The icon is scaled to a 21 dp square, which is 42 px at density 2 and sets the label
            // height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, this.context.getResources().getDisplayMetrics());
            drawable = Bitmap.createScaledBitmap(drawable, size, size, false);

            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);

            // For example, a 42 px icon with 60 px of text gives a width of 42 + 60 + 21 = 123 and
            // a height of 42.
            int width = drawable.getWidth() + (int) textPaint.measureText(name) + (drawable.getHeight() >> 1); // Include half of the image height as extra space for the rounded end
            int height = drawable.getHeight();

            Paint bgPaint = new Paint();
            bgPaint.setColor(accentColor);

            // Bitmap which contains both the icon and text label
            finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            // The rect starts at half the icon width and ends half the image height before the right side (where the circle is drawn)
            canvas.drawRect((float) (drawable.getWidth() >> 1), 0, (float) (width - (height >> 1)), height, bgPaint);
            // Draw the right edge circle
            canvas.drawCircle((float) (width - (height >> 1)), (float) (height >> 1), (float) (height >> 1), bgPaint);

            // Draw the icon
            canvas.drawBitmap(drawable, 0, 0, new Paint());

            // Calculate the text draw positions
            int xPos = drawable.getWidth() + ((height >> 1) >> 1);
            // Vertically centers the baseline. With height 42, text size 22 and descent d, it is
            // (42 + round(22 - d)) / 2.
            int yPos = (int) (height + Math.round(textSize - textPaint.descent())) >> 1;

            // Draw the text
            canvas.drawText(name, xPos, yPos, textPaint);
        }

        // The icon is anchored near its left edge and vertically centered, with zIndex 1 above the
        // start and step markers.
        MapMarkerOptions opts = new MapMarkerOptions()
                .icon(MarkerIconFactory.fromBitmap(finalBitmap))
                .position(latLng)
                .anchor(0.1f, 0.5f) // Anchor is placed near the left side, vertically centered
                .zIndex(1.0f)
                .title("waypoint");
        LocationCluster m = mapView.addMarker(opts);
        waypointMarkers.add(m);
        // Clicking a label selects the leg after the one it ends, so the label of leg 0 reports 1.
        int nextLegIndex = legPosition + 1;
        if (!stepMode) {
            // Tag key removed from the controller by clear.
            m.setTag("<RREM>");
            if (legSelectedListener != null) {
                if (mapControl != null) {
                    mapControl.mapController.addMarkerClickListener(m, locationCluster -> MPDirectionsRenderer.this.onEndMarkerClick(nextLegIndex, locationCluster));
                }
            }
        }
        markers.add(m);
    }

    /**
     * Builds a query near the leg's end point. A box is made from four points at maxDistance due
     * north, east, south and west, a square with sides of 2 * maxDistance. The filter uses the
     * configured types and categories and the end point's floor, and the lookup runs in the
     * background.
     */
    private void addNearbyLocationLabels(RouteLeg currentLeg, RouteLeg nextLeg, String highway,
                                         LatLng legEndLatLng, int legPosition) {

        final MPQuery query = new MPQuery.Builder().setNear(currentLeg.getEndPoint()).build();

        List<LatLng> boundingBoxPoints = new ArrayList<>();
        boundingBoxPoints.add(SphericalUtil.computeOffset(currentLeg.getEndPoint().getLatLng(), maxDistance, 0));
        boundingBoxPoints.add(SphericalUtil.computeOffset(currentLeg.getEndPoint().getLatLng(), maxDistance, 90));
        boundingBoxPoints.add(SphericalUtil.computeOffset(currentLeg.getEndPoint().getLatLng(), maxDistance, 180));
        boundingBoxPoints.add(SphericalUtil.computeOffset(currentLeg.getEndPoint().getLatLng(), maxDistance, 270));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : boundingBoxPoints) {
            builder.include(point);
        }

        MapExtend mapExtend = new MapExtend(builder.build());

        final MPFilter filter = new MPFilter.Builder()
                .setTypes(contextualTypes)
                .setCategories(contextualCategories)
                .setFloorIndex(currentLeg.getEndPoint().getZIndex())
                .setMapExtend(mapExtend)
                .build();

        TaskRunner.runInBackground(() -> MPDirectionsRenderer.this.resolveNearbyLabel(query, filter, highway, currentLeg, nextLeg, legEndLatLng, legPosition));

    }

    /**
     * Runs on a background thread. It first finds the level-change icon and floor names from the
     * next leg's highway, so the same level text is available to both the fallback and the scope
     * branches.
     */
    private void resolveNearbyLabel(MPQuery query, MPFilter filter, String highway,
                                    RouteLeg currentLeg, RouteLeg nextLeg,
                                    LatLng legEndLatLng, int legPosition) {
        boolean labelAdded = false;

        QuadaRix quadaRix = QuadaRix.getInstance();
        List<MPLocation> filteredLocations = quadaRix.locationStore.findLocations(query, filter);

        String fromLevel = null;
        String toLevel = null;
        int iconId = -1;
        for (int i = 0; i < levelIconIds.length; i++) {
            if (highway != null && highway.equalsIgnoreCase(HIGHWAY_TYPES[i])) {
                fromLevel = currentLeg.getEndFloorName();
                toLevel = nextLeg.getEndFloorName();
                iconId = levelIconIds[i];
                break;
            }
        }

        // No candidates in the box gives the same label as the non-nearby path in initMap.
        if (filteredLocations.isEmpty()) {
            if (fromLevel != null) {
                addLabelMarker(legEndLatLng, levelPrefix + fromLevel + " -> " + levelPrefix + toLevel, loadLevelIcon(iconId), legPosition);
            } else {
                addLabelMarker(legEndLatLng, nextLegText, loadLevelIcon(R.drawable.misdk_level_generic), legPosition);
            }
            return;
        }

        final Point pos = currentLeg.getEndPoint();
        // Sorts in place by distance to the leg end so the first entry is the nearest.
        Collections.sort(filteredLocations, (locationA, locationB) -> compareByDistance(pos, locationA, locationB));
        MPLocation first = filteredLocations.get(0);
        // The nearest location is used only when it is closer than maxDistance; the box can
        // include corner locations farther away.
        if (first.getPoint().distanceTo(new Point(currentLeg.getEndPoint())) < maxDistance) {
            switch (contextualInfoScope) {
                // ICON uses the location's marker bitmap with the level or "next" text.
                case ICON:
                    if (fromLevel != null) {
                        addLabelMarker(legEndLatLng, levelPrefix + fromLevel + " -> " + levelPrefix + toLevel, first.getMarkerBitmap(), legPosition);
                    } else {
                        addLabelMarker(legEndLatLng, nextLegText, first.getMarkerBitmap(), legPosition);
                    }
                    break;
                // NAME uses the location's name with the level icon or the generic icon.
                case NAME:
                    if (fromLevel != null) {
                        addLabelMarker(legEndLatLng, first.getName(), loadLevelIcon(iconId), legPosition);
                    } else {
                        addLabelMarker(legEndLatLng, first.getName(), loadLevelIcon(R.drawable.misdk_level_generic), legPosition);
                    }
                    break;
                // ICON_NAME takes both the name and the bitmap from the location.
                case ICON_NAME:
                    addLabelMarker(legEndLatLng, first.getName(), first.getMarkerBitmap(), legPosition);
                    break;
                default:
                    break;
            }
            labelAdded = true;
        }

        // A nearest location beyond maxDistance falls back to the level or generic label.
        if (!labelAdded) {
            if (fromLevel != null) {
                addLabelMarker(legEndLatLng, levelPrefix + fromLevel + " -> " + levelPrefix + toLevel, loadLevelIcon(iconId), legPosition);
            } else {
                addLabelMarker(legEndLatLng, nextLegText, loadLevelIcon(R.drawable.misdk_level_generic), legPosition);
            }
        }
        }

    /**
     * If you want a 3D effect, set tilt = true. The tilt angle of the camera needs to be out of 90deg.
     * The tilt is 45 degrees by default.
     *
     * @param tilt
     */
    public void enableTilt(Boolean tilt) {
        // Read by animate at the next camera move; the tilt value itself is set with setTilt.
        this.tiltEnabled = tilt;
    }

    /**
     * Get the floor index of the currently selected route leg's end point.
     *
     * @return The floor index
     */
    @Override
    public int getLegFloor() {
        // Reads the end point floor of the current leg; it needs a route and a leg index inside
        // the list.
        return route.getLegs().get(legIndex).getEndPoint().getZIndex();
    }

    /**
     * When contextualInfoSettings is specified, the {@link DirectionsRenderer} will search
     * for nearby locations to the routes end point. If multiple locations are found, the closest one will be used
     * if it meets the limit set by {@link MPContextualInfoSettings#getMaxDistance()}
     *
     * @param contextualInfoSettings
     */
    public void useContentOfNearbyLocations(MPContextualInfoSettings contextualInfoSettings) {
        // A null argument only turns the lookup off; the previous scope, distance, types and
        // categories are kept.
        if (contextualInfoSettings != null) {
            useNearbyLocations = true;
            this.contextualInfoScope = contextualInfoSettings.getContextualInfoScope();
            maxDistance = contextualInfoSettings.getMaxDistance();
            this.contextualTypes = contextualInfoSettings.getTypes();
            this.contextualCategories = contextualInfoSettings.getCategories();
        } else {
            useNearbyLocations = false;
        }
    }
}
