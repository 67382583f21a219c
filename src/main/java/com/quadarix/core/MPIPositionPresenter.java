/*
 * Interface for the user-position marker: update sets position, visibility and opacity in one
 * call, while each setter changes one of them.
 */
package com.quadarix.core;

/**
 * Draws the user's position on a map.
 */
public interface MPIPositionPresenter {
    void destroy();

    boolean isVisible();

    void setMarkerOpacity(float opacity);

    void setVisible(boolean visible);

    void update(MPPositionResultInterface position, boolean visible, float opacity);

    void updateDisplayRule(MPDisplayRule rule);
}
