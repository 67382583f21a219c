/*
 * Runs the map setup path under Robolectric: an activity hosts a MapView, MPMapConfig.Builder
 * turns its map into a config whose provider loads a style, and the tests then read that style's
 * layers, sources and layer properties. Each step that posts work to the main looper is followed
 * by idling that looper before anything is asserted.
 */
package com.quadarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mapbox.maps.MapView;
import com.quadarix.core.errors.MIError;
import com.quadarix.mapbox.MPMapConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The calls a map screen makes, on the Mapbox stand-in: the config builds its map provider, the
 * provider sets up the SDK's style layers, and MapControl.create reports that QuadaRix has to be
 * loaded first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapsSetupTest {

    @Test
    public void configSetsUpTheStyleAndCreateNeedsLoad() {
        // setup() drives the activity through its lifecycle so the MapView has a running host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);

        MPMapConfig config = new MPMapConfig.Builder(activity, mapView.getMapboxMap(), mapView, "token", true).build();
        assertNotNull(config.getMapProvider());
        // Idling runs the posted style load before the style is read below.
        shadowOf(Looper.getMainLooper()).idle();

        // The provider loaded a style and the renderer added the SDK's layers to it.
        assertNotNull(mapView.getMapboxMap().getStyle());
        assertTrue(mapView.getMapboxMap().getStyle().styleLayerExists("poiLayer"));
        assertTrue(mapView.getMapboxMap().getStyle().styleLayerExists("staticRouteLayer"));

        AtomicReference<MIError> error = new AtomicReference<>();
        AtomicReference<MapControl> control = new AtomicReference<>();
        // The callback gets either a control or an error; QuadaRix is never loaded in this test,
        // so create must answer with SDK_NOT_INITIALIZED.
        MapControl.create(config, (mapControl, e) -> {
            control.set(mapControl);
            error.set(e);
        });
        // The answer may be posted, so the looper is idled before the references are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(control.get());
        assertNotNull(error.get());
        assertEquals(com.quadarix.core.errors.MIErrorEnum.SDK_NOT_INITIALIZED, error.get().code);
    }

    /** Fixes without a point may come first; the position's sources go into the style once. */
    @Test
    public void positionMarkerAfterFixesWithoutAPointAndHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        MPMapConfig config = new MPMapConfig.Builder(activity, mapView.getMapboxMap(), mapView, "token", true).build();
        shadowOf(Looper.getMainLooper()).idle();
        MPIPositionPresenter presenter = config.getMapProvider().getPositionPresenter();

        // Two fixes with a null point come first, before the marker has any position.
        presenter.update(new MPPositionResult(null, 5f), true, 1f);
        presenter.update(new MPPositionResult(null, 5f), true, 1f);
        // The first fix with a point, passed with false, adds the circle source yet leaves the
        // icon opacity at 0.
        presenter.update(new MPPositionResult(new MPPoint(55.676, 12.568), 5f), false, 0.5f);
        assertTrue(mapView.getMapboxMap().getStyle().styleSourceExists("CIRCLE_CENTER_SOURCE_ID"));
        assertEquals(0.0, iconOpacity(mapView), 0.0);
        // A null result with true and 0.5 sets the icon opacity to 0.5, so the last argument is
        // what the layer's opacity follows.
        presenter.update(null, true, 0.5f);
        assertEquals(0.5, iconOpacity(mapView), 0.0);
    }

    /**
     * The property is cast to Number and not to a fixed boxed type, so any numeric value the style
     * holds can be read as a double.
     */
    private static double iconOpacity(MapView mapView) {
        return ((Number) mapView.getMapboxMap().getStyle().getStyleLayerProperty("PositioningPoiLayer", "icon-opacity").getContents()).doubleValue();
    }
}
