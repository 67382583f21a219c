/*
 * The contract between the SDK and a map engine. The SDK hands it view models with a renderer
 * config to draw, and hands it listeners for clicks on the map, markers, info windows, extrusions,
 * 3D models and ground overlays. It also exposes the camera operator, the position presenter, the
 * route renderer and the directions and distance-matrix services, so code above it never talks to
 * the engine directly. Selection, hidden feature types, the map style, padding and tile overlays
 * are set through here too.
 */
package com.quadarix.core.models;

import android.view.View;

import com.quadarix.core.MPDirectionsServiceExternalInterface;
import com.quadarix.core.MPDistanceMatrixServiceInterface;
import com.quadarix.core.MPFeatureType;
import com.quadarix.core.MPIPositionPresenter;
import com.quadarix.core.MPIRouteRenderer;
import com.quadarix.core.MPLocationViewModel;
import com.quadarix.core.MPMapRendererConfig;
import com.quadarix.core.MPViewModel;

import java.util.List;

/**
 * A map engine the SDK draws on: it renders view models, reports clicks and camera events and
 * gives access to the camera, the position presenter, the route renderer and its routing
 * services.
 */
public interface MPIMapProvider {
    void clear();

    MPDirectionsServiceExternalInterface getDirectionsService();

    MPDistanceMatrixServiceInterface getDistanceMatrixService();

    MPIPositionPresenter getPositionPresenter();

    /**
     * The config is passed with each set of view models, so the engine renders every batch with
     * the settings it came with.
     */
    void setViewModels(List<MPViewModel> viewModels, MPMapRendererConfig config);

    void setOnCameraEventListener(MPCameraEventListener listener);

    MPITileOverlay addTileOverlay(MPTileOverlayOptions tileOverlayOptions);

    /**
     * The view model of the selected location is passed along, so the engine can show it without
     * looking it up again.
     */
    void selectLocation(String locationId, boolean showInfoWindow, MPLocationViewModel viewModel);

    void deselectLocation();

    boolean setMapStyle(MPMapStyleOptions styleOptions);

    void destroyMap(View view);

    void setPadding(int left, int top, int right, int bottom);

    MPIRouteRenderer getRouteRenderer();

    MPICameraOperator getCameraOperator();

    /**
     * The close listener uses the same listener type as the info window click listener and also
     * receives the marker.
     */
    void setOnInfoWindowCloseListener(MPOnInfoWindowClickListener listener);

    void setInfoWindowAdapter(IInfoWindowAdapter adapter);

    void setOnInfoWindowClickListener(MPOnInfoWindowClickListener listener);

    void setOnMapClickListener(IOnMapClickListener listener);

    /**
     * Pairs with setHiddenFeatures to read and replace the list of feature types the engine hides.
     */
    List<MPFeatureType> getHiddenFeatures();

    void setHiddenFeatures(List<MPFeatureType> hiddenFeatures);

    void setOnExtrusionClickListener(MPOnFeatureClickListener listener);

    void setOnModel3DClickListener(MPOnFeatureClickListener listener);

    void setOnGroundoverlayClickListener(MPOnFeatureClickListener listener);

    void setOnMarkerClickListener(MPOnMarkerClickListener listener);
}
