/*
 * Holds the map settings as private fields with getters and no setters; only the nested Builder
 * fills them, in iBuild, which Java allows because a nested class can reach its outer class's
 * private fields. The Builder's own fields start with the same defaults, and its setters only
 * record values, so nothing is checked or created until a renderer's build runs. mMap has to hold
 * the provider when iBuild runs, because iBuild copies whatever is there, null included.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.models.IInfoWindowAdapter;
import com.quadarix.core.models.MPIMapProvider;

/**
 * The settings a MapControl is created with. A map renderer package (mapbox.MPMapConfig) extends
 * this class and its Builder: the renderer's builder creates the MPIMapProvider in build() and
 * hands a fresh config to iBuild, which copies the common settings into it.
 */
public class MPIMapConfig {
    /**
     * Set only through iBuild; null if the renderer's builder left mMap empty.
     */
    private MPIMapProvider mapProvider;
    private Context context;
    private View mapView;
    private MPFloorSelectorInterface floorSelector;
    /**
     * Both selection modes default to AUTOMATIC unless the builder changes them.
     */
    private MPSelectionMode buildingSelectionMode = MPSelectionMode.AUTOMATIC;
    private MPSelectionMode floorSelectionMode = MPSelectionMode.AUTOMATIC;
    /**
     * Null means no initial floor was chosen.
     */
    private Integer initialFloorIndex;
    private boolean showFloorSelector = true;
    private Boolean showUserPosition;
    /**
     * Tile fade-in and showing the info window on click both default to on.
     */
    private boolean tileFadeInEnabled = true;
    private IInfoWindowAdapter infoWindowAdapter;
    private boolean showInfoWindowOnClick = true;
    private Typeface labelTypeface;
    private String labelColor;
    /**
     * Gradual label loading defaults to off.
     */
    private boolean labelGradualLoading;
    private Integer labelTextSize;
    private MPClusterIconAdapter clusterIconAdapter;
    private Typeface mapFont;

    /**
     * Protected so only subclasses, such as a renderer's config, create one; its fields keep these
     * initial values until iBuild overwrites them all.
     */
    protected MPIMapConfig() {
    }

    public MPIMapProvider getMapProvider() {
        return mapProvider;
    }

    public Context getContext() {
        return context;
    }

    public View getMapView() {
        return mapView;
    }

    @Nullable
    public MPFloorSelectorInterface getFloorSelector() {
        return floorSelector;
    }

    public MPSelectionMode getBuildingSelectionMode() {
        return buildingSelectionMode;
    }

    public MPSelectionMode getFloorSelectionMode() {
        return floorSelectionMode;
    }

    @Nullable
    public Integer getInitialFloorIndex() {
        return initialFloorIndex;
    }

    public boolean isFloorSelectorShown() {
        return showFloorSelector;
    }

    /** @return whether the user position is shown; null when the builder never set it */
    @Nullable
    public Boolean getShowUserPosition() {
        return showUserPosition;
    }

    public boolean isTileFadeInEnabled() {
        return tileFadeInEnabled;
    }

    @Nullable
    public IInfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public boolean showInfoWindowOnClick() {
        return showInfoWindowOnClick;
    }

    @Nullable
    public Typeface getLabelTypeface() {
        return labelTypeface;
    }

    @Nullable
    public String getLabelColor() {
        return labelColor;
    }

    public boolean isLabelGradualLoading() {
        return labelGradualLoading;
    }

    @Nullable
    public Integer getLabelTextSize() {
        return labelTextSize;
    }

    @Nullable
    public MPClusterIconAdapter getClusterIconAdapter() {
        return clusterIconAdapter;
    }

    @Nullable
    public Typeface getMapFont() {
        return mapFont;
    }

    public abstract static class Builder {
        /**
         * Not final: the renderer's builder assigns the provider here before iBuild copies it.
         */
        protected MPIMapProvider mMap;
        protected final Context mContext;
        protected final View mMapView;

        private MPFloorSelectorInterface floorSelector;
        private MPSelectionMode buildingSelectionMode = MPSelectionMode.AUTOMATIC;
        private MPSelectionMode floorSelectionMode = MPSelectionMode.AUTOMATIC;
        private Integer initialFloorIndex;
        private boolean showFloorSelector = true;
        /**
         * Once setShowUserPosition is called there is no way back to null.
         */
        private Boolean showUserPosition;
        private boolean tileFadeInEnabled = true;
        private IInfoWindowAdapter infoWindowAdapter;
        private boolean showInfoWindowOnClick = true;
        private Typeface labelTypeface;
        private String labelColor;
        private boolean labelGradualLoading;
        private Integer labelTextSize;
        private MPClusterIconAdapter clusterIconAdapter;
        private Typeface mapFont;

        /**
         * Context and map view are fixed at construction; every other setting starts at the
         * defaults above.
         */
        protected Builder(@NonNull Context context, @NonNull View mapView) {
            this.mContext = context;
            this.mMapView = mapView;
        }

        /** Creates the renderer's map provider and the config holding it. */
        public abstract MPIMapConfig build();

        /** Creates the renderer's map provider from this builder's settings. */
        public abstract MPIMapProvider buildProvider();

        /**
         * Copies the common settings and the provider in mMap into the given config.
         */
        protected MPIMapConfig iBuild(MPIMapConfig config) {
            // Copies references, not clones: the config shares the provider, view, selector,
            // adapters and typefaces with the builder.
            config.mapProvider = mMap;
            config.context = mContext;
            config.mapView = mMapView;
            // Every field is overwritten, so the config's own initial values never survive a
            // build; the builder's defaults are the ones that count.
            config.floorSelector = floorSelector;
            config.buildingSelectionMode = buildingSelectionMode;
            config.floorSelectionMode = floorSelectionMode;
            config.initialFloorIndex = initialFloorIndex;
            config.showFloorSelector = showFloorSelector;
            config.showUserPosition = showUserPosition;
            config.tileFadeInEnabled = tileFadeInEnabled;
            config.infoWindowAdapter = infoWindowAdapter;
            config.showInfoWindowOnClick = showInfoWindowOnClick;
            config.labelTypeface = labelTypeface;
            config.labelColor = labelColor;
            config.labelGradualLoading = labelGradualLoading;
            config.labelTextSize = labelTextSize;
            config.clusterIconAdapter = clusterIconAdapter;
            config.mapFont = mapFont;
            // Returns the same config it was given, typed as MPIMapConfig.
            return config;
        }

        /**
         * Each setter returns the base Builder type, so chaining a setter declared only in a
         * subclass after one of these needs a cast or a separate statement.
         */
        public Builder setFloorSelector(@NonNull MPFloorSelectorInterface customFloorSelector) {
            this.floorSelector = customFloorSelector;
            return this;
        }

        public Builder setBuildingSelectionMode(@NonNull MPSelectionMode mode) {
            this.buildingSelectionMode = mode;
            return this;
        }

        public Builder setFloorSelectionMode(@NonNull MPSelectionMode mode) {
            this.floorSelectionMode = mode;
            return this;
        }

        public Builder setInitialFloorIndex(@Nullable Integer index) {
            // Passing null clears an index set earlier.
            this.initialFloorIndex = index;
            return this;
        }

        public Builder setShowFloorSelector(boolean show) {
            this.showFloorSelector = show;
            return this;
        }

        public Builder setShowUserPosition(boolean show) {
            this.showUserPosition = show;
            return this;
        }

        public Builder setTileFadeInEnabled(boolean enabled) {
            this.tileFadeInEnabled = enabled;
            return this;
        }

        public Builder setInfoWindowAdapter(@NonNull IInfoWindowAdapter adapter) {
            this.infoWindowAdapter = adapter;
            return this;
        }

        public Builder setShowInfoWindowOnLocationClicked(boolean show) {
            this.showInfoWindowOnClick = show;
            return this;
        }

        public Builder setMapLabelFont(@NonNull Typeface typeface, @NonNull String color, boolean gradualLoading) {
            // Typeface, colour and gradual loading are always set together; labelTextSize is
            // separate and stays null unless setMapLabelTextSize is called.
            this.labelTypeface = typeface;
            this.labelColor = color;
            this.labelGradualLoading = gradualLoading;
            return this;
        }

        public Builder setMapLabelTextSize(int size) {
            // The int is boxed into the Integer field; null only means this setter was never
            // called.
            this.labelTextSize = size;
            return this;
        }

        public Builder setClusterIconAdapter(@NonNull MPClusterIconAdapter imageAdapter) {
            this.clusterIconAdapter = imageAdapter;
            return this;
        }

        public Builder setMapFont(@NonNull Typeface typeface) {
            // mapFont is kept apart from the label typeface set by setMapLabelFont; the config
            // exposes both.
            this.mapFont = typeface;
            return this;
        }
    }
}
