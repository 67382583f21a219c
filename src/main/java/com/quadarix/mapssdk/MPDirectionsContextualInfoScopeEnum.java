package com.quadarix.mapssdk;

/**
 * What the contextual info on a route step shows.
 */
public enum MPDirectionsContextualInfoScopeEnum {
    ICON_NAME
}
