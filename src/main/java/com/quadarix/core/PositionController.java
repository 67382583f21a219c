/*
 * Drives the map's user-position marker through the map provider's position presenter. The
 * constructor sets the position indicator rule's visibility from the map config; updatePosition
 * keeps the latest result, dims the marker to half opacity when its floor differs from the shown
 * floor, and refreshes the display rule; dispose drops the host and presenter.
 */
package com.quadarix.core;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

class PositionController {
    private FloorHost mapControl;
    private MPIPositionPresenter positionPresenter;
    private MPPositionResultInterface positionResult;

    PositionController(FloorHost mapHost, MPIMapConfig mapConfig) {
        mapControl = mapHost;
        positionPresenter = mapConfig.getMapProvider().getPositionPresenter();
        setShowUserPosition(mapConfig.getShowUserPosition());
    }

    private void clearPosition() {
        // Passing null keeps the stored positionResult but hands null to the presenter and skips
        // the display rule refresh.
        updatePosition((MPPositionResultInterface) null);
    }

    final void clearPositionAsync() {
        if (mapControl == null) {
            return;
        }
        // Returns unless both the map control and the feature settings have a position provider.
        if (mapControl.getMapControl().getPositionProvider() == null || mapControl.getMapStateManager().getFeatureSettings().getPositionProvider() == null) {
            return;
        }
        AppThreads.runOnMainLooper(this::clearPosition);
    }

    void updateDisplayRule(){
        Reference<DisplayRuleManager> ref = QuadaRix.getInstance().getDisplayRuleManager();
        // The manager is held by a reference that may be cleared; nothing is updated then.
        if (ref.get() == null){
            return;
        }

        MPDisplayRule displayRule = ref.get().getDisplayRule(MPSolutionDisplayRule.POSITION_INDICATOR);

        if (positionPresenter != null){
            positionPresenter.updateDisplayRule(displayRule);
        }
    }

    final void updatePosition(MPPositionResultInterface mppri)
    {
        if (mapControl == null) {
            return;
        }
        MapStateManager mapStateManager = mapControl.getMapStateManager();

        // Making sure we can cancel if we want, like when settings just got turned off.
        if (positionPresenter != null && mapStateManager.getFeatureSettings().getPositionProvider() != null)
        {
            MPIPositionPresenter mapPositionPresenter = positionPresenter;

            // If no new position is given, then we use the old one.
            positionResult = mppri != null ? mppri: positionResult;
            if (positionResult == null)
                return;

            float opacity = 1.0f;
            // A result without a floor counts as floor 0; for example floor 2 while floor 0 is
            // shown gives opacity 0.5.
            int fi = positionResult.hasFloor() ? positionResult.getFloorIndex() : 0;
            int mfi = mapStateManager.getCurrentFloorIndex();
            if (fi != mfi) {
                opacity = .5f;
            }

            // The presenter receives the argument itself with the lock state and computed opacity;
            // the stored positionResult only decides whether to draw and which floor to compare.
            mapPositionPresenter.update(mppri, mapStateManager.isPositionLocked(), opacity);

            if (mppri != null)
                updateDisplayRule();
        }
    }

    private void setShowUserPosition(Boolean showPosition) {
        Reference<DisplayRuleManager> ref = QuadaRix.getInstance().getDisplayRuleManager();

        DisplayRuleManager dispRuleManager = ref.get();
        if (dispRuleManager != null){
            // A null showPosition counts as hidden.
            dispRuleManager.setDisplayRuleVisible( new WeakReference<MPDisplayRule>(dispRuleManager.getPositionIndicatorRule()), (showPosition != null ? showPosition.booleanValue() : false) );
            updateDisplayRule();
        }
    }

    void dispose()
    {
        // Afterwards updatePosition and clearPositionAsync return at once because mapControl is
        // null.
        mapControl = null;
        positionPresenter = null;
    }
}
