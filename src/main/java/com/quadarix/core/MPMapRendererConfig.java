/*
 * Immutable settings object that is built only through Builder. Builder starts from defaults, and
 * its constructor overlays clustering and both opacities from the loaded solution. Callers then
 * change what they need through the chained setters and call build. The private constructor copies
 * each Builder field and derives the three render flags.
 */
package com.quadarix.core;

/**
 * Settings for one render pass: the projection the view models were computed against and the
 * solution settings the map provider draws them with. Built by MapController for every pass.
 */
public class MPMapRendererConfig {
    private final MPIProjection projection;
    private final MPDisplayRule selectionHighlightRule;
    private final MPCollisionHandling collisionHandling;
    private final boolean labelsEnabled;
    private final double maxScale;
    private final double minScale;
    private final boolean walls2D;
    private final boolean walls3D;
    private final boolean extrusions3D;
    private final boolean clusteringEnabled;
    private final float wallOpacity;
    private final float extrusionOpacity;

    /** Whether derived wall geometry is added to the location view models. */
    public final Boolean renderWalls;
    /** Whether derived extrusion geometry is added to the location view models. */
    public final Boolean renderExtrusions;
    /** Whether derived floor plans are rendered as view models. */
    public final Boolean renderFloorPlans;

    /**
     * Copies the Builder's values at build time, so setter calls made after build do not affect
     * this config.
     */
    private MPMapRendererConfig(Builder b) {
        projection = b.projection;
        // The value set through setDisplayRule becomes the selection highlight rule.
        selectionHighlightRule = b.displayRule;
        collisionHandling = b.collisionHandling;
        labelsEnabled = b.labelsEnabled;
        maxScale = b.maxScale;
        minScale = b.minScale;
        walls2D = b.walls2D;
        walls3D = b.walls3D;
        extrusions3D = b.extrusions3D;
        clusteringEnabled = b.clusteringEnabled;
        wallOpacity = b.wallOpacity;
        extrusionOpacity = b.extrusionOpacity;
        // Walls render when either 2D or 3D walls are on. Extrusions have only a 3D setting, so
        // their flag mirrors extrusions3D. All three are autoboxed from primitives and are never
        // null.
        renderWalls = walls2D || walls3D;
        renderExtrusions = extrusions3D;
        renderFloorPlans = b.floorPlans;
    }

    public MPIProjection getProjection() {
        return projection;
    }

    public MPDisplayRule getSelectionHighlightDisplayRule() {
        return selectionHighlightRule;
    }

    public MPCollisionHandling getCollisionHandling() {
        return collisionHandling;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled;
    }

    public double getMaxScale() {
        return maxScale;
    }

    public double getMinScale() {
        return minScale;
    }

    public boolean isWalls2D() {
        return walls2D;
    }

    public boolean isWalls3D() {
        return walls3D;
    }

    public boolean isExtrusions3D() {
        return extrusions3D;
    }

    public boolean isClusteringEnabled() {
        return clusteringEnabled;
    }

    public float getWallOpacity() {
        return wallOpacity;
    }

    public float getExtrusionOpacity() {
        return extrusionOpacity;
    }

    public static class Builder {
        private MPIProjection projection;
        private MPDisplayRule displayRule;
        /**
         * Until a setter changes them, collision handling comes from SolutionConfigDefaults, both
         * scales are 1.0, and labels, walls, extrusions and clustering are off.
         */
        private MPCollisionHandling collisionHandling = SolutionConfigDefaults.COLLISION_HANDLING;
        private boolean labelsEnabled;
        private double maxScale = 1.0;
        private double minScale = 1.0;
        private boolean walls2D;
        private boolean walls3D;
        private boolean extrusions3D;
        private boolean clusteringEnabled;
        /**
         * Floor plans are the only render feature that is on by default.
         */
        private boolean floorPlans = true;
        private float wallOpacity = 1f;
        private float extrusionOpacity = 1f;

        /**
         * Clustering and the wall and extrusion opacities start from the loaded solution's
         * config, when there is one.
         */
        public Builder() {
            // Reads the global QuadaRix state once, at construction. A Builder made before a
            // solution loads keeps clustering off and both opacities at 1 unless its setters
            // change them.
            MPSolution solution = QuadaRix.isInitialized() ? QuadaRix.getSolution() : null;
            if (solution != null && solution.getConfig() != null) {
                clusteringEnabled = solution.getConfig().isClusteringEnabled();
                // Assumes the solution's config returns 3D settings. Their double opacities are
                // narrowed to float.
                wallOpacity = (float) solution.getConfig().getSettings3D().getWallOpacity();
                extrusionOpacity = (float) solution.getConfig().getSettings3D().getExtrusionOpacity();
            }
        }

        public Builder setProjection(MPIProjection projection) {
            this.projection = projection;
            return this;
        }

        /**
         * The setter is named for a display rule, but the value is stored as the selection
         * highlight rule.
         */
        public Builder setDisplayRule(MPDisplayRule selectionHighlightRule) {
            this.displayRule = selectionHighlightRule;
            return this;
        }

        /**
         * Replaces the SolutionConfigDefaults value, even with null, which getCollisionHandling
         * then returns.
         */
        public Builder setCollisionHandling(MPCollisionHandling collisionHandling) {
            this.collisionHandling = collisionHandling;
            return this;
        }

        public Builder setLabelsEnabled(boolean labelsEnabled) {
            this.labelsEnabled = labelsEnabled;
            return this;
        }

        /**
         * Stored as given, with no range check against minScale.
         */
        public Builder setMaxScale(double maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setMinScale(double minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setWalls2D(boolean walls2D) {
            this.walls2D = walls2D;
            return this;
        }

        public Builder setWalls3D(boolean walls3D) {
            this.walls3D = walls3D;
            return this;
        }

        public Builder setExtrusions3D(boolean extrusions3D) {
            this.extrusions3D = extrusions3D;
            return this;
        }

        public Builder setClusteringEnabled(boolean clusteringEnabled) {
            this.clusteringEnabled = clusteringEnabled;
            return this;
        }

        public Builder setFloorPlansEnabled(boolean floorPlans) {
            this.floorPlans = floorPlans;
            return this;
        }

        public Builder setWallOpacity(float wallOpacity) {
            this.wallOpacity = wallOpacity;
            return this;
        }

        public Builder setExtrusionOpacity(float extrusionOpacity) {
            this.extrusionOpacity = extrusionOpacity;
            return this;
        }

        /**
         * Each call makes a new config from the current values, so one Builder can produce several
         * configs.
         */
        public MPMapRendererConfig build() {
            return new MPMapRendererConfig(this);
        }
    }
}
