package com.quadarix.mapssdk;

import java.util.List;

/**
 * Settings for the contextual info attached to directions.
 */
public class MPContextualInfoSettings {
    private double maxDistance;
    private MPDirectionsContextualInfoScopeEnum scope;
    private List<String> categories;
    private List<String> types;

    /**
     * The maximum distance for contextual info.
     * @return The maximum distance
     */
    public double getMaxDistance() {
        return this.maxDistance;
    }

    /**
     * The categories to use for contextual info.
     */
    public List<String> getCategories() {
        return this.categories;
    }

    /**
     * The scope of the contextual info, see {@link MPDirectionsContextualInfoScopeEnum}
     */
    public MPDirectionsContextualInfoScopeEnum getContextualInfoScope() {
        return this.scope;
    }

    /**
     * The types to use for contextual info.
     */
    public List<String> getTypes() {
        return this.types;
    }

    MPContextualInfoSettings() {}

    /**
     * Builder for {@link MPContextualInfoSettings}
     */
    public static class Builder {

        /**
         * Default values used when the setters are not called; categories and types stay null
         * unless set.
         */
        private double maxDistance = 5.0;
        private MPDirectionsContextualInfoScopeEnum scope = MPDirectionsContextualInfoScopeEnum.ICON_NAME;
        private List<String> categories;
        private List<String> types;

        /**
         * The lists are stored by reference, so changing the caller's list later changes the
         * settings.
         */
        public MPContextualInfoSettings build() {
            MPContextualInfoSettings settings = new MPContextualInfoSettings();
            settings.categories = this.categories;
            settings.types = this.types;
            settings.maxDistance = this.maxDistance;
            settings.scope = this.scope;
            return settings;
        }

        /**
         * @see MPContextualInfoSettings#getCategories()
         */
        public Builder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        /**
         * @see MPContextualInfoSettings#getContextualInfoScope()
         */
        public Builder setContextualInfoScope(MPDirectionsContextualInfoScopeEnum scope) {
            this.scope = scope;
            return this;
        }

        /**
         * @see MPContextualInfoSettings#getMaxDistance()
         */
        public Builder setMaxDistance(double maxDistance) {
            this.maxDistance = maxDistance;
            return this;
        }

        /**
         * @see MPContextualInfoSettings#getTypes()
         */
        public Builder setTypes(List<String> types) {
            this.types = types;
            return this;
        }
    }
}
