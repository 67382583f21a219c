package com.quadarix.core;

import com.quadarix.core.models.MPCameraEventListener;
import com.quadarix.core.models.MPCameraPosition;
import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPLatLngBounds;

/**
 * Helpers that keep the current camera settings unless told otherwise.
 */
final class CameraMoves {

	/**
	 * Camera movement.
	 * @param provider                  map provider
	 * @param currentCameraPosition     current position of the map camera
	 * @param point                     new point to which the camera should be either animated or moved
	 * @param animate                   true to animate the map transition, otherwise false.
	 * @param userDefinedZoomLevel      new user defined zoom level, 0 or less to keep the current
	 * @param duration                  duration of the animation
	 * @param cameraCancelListener      camera event listener; not passed on to the camera operator
	 */
	static void animateOrMoveToPoint(final MPIMapProvider provider,
										   final MPCameraPosition currentCameraPosition,
										   final MPPoint point,
										   final boolean animate,
										   final float userDefinedZoomLevel,
										   final int duration,
										   final MPCameraEventListener cameraCancelListener) {

		// Any missing argument makes the call do nothing.
		if (provider == null || currentCameraPosition == null || point == null) {
			return;
		}

		// Only the target changes; tilt and bearing are kept, and zoom too unless a positive level
		// is given.
		MPCameraPosition newCameraPosition = new MPCameraPosition.Builder()
                .setTarget(point.getLatLng())
                .setZoom((userDefinedZoomLevel > 0.0f) ? userDefinedZoomLevel : currentCameraPosition.getZoom())
                .setTilt(currentCameraPosition.getTilt())
                .setBearing(currentCameraPosition.getBearing())
                .build();

		if (animate) {
			// Zero duration uses the provider's default animation.
			if (duration == 0) {
				provider.getCameraOperator().animateCamera(newCameraPosition, null);
			} else {
				provider.getCameraOperator().animateCamera(newCameraPosition, duration, null);
			}
		} else {
			provider.getCameraOperator().moveCamera(newCameraPosition);
		}
	}

	/**
	 * Null provider or bounds does nothing; padding is passed on unchanged.
	 */
	static void moveOrAnimateToBounds(final MPIMapProvider provider,
                                              MPLatLngBounds bounds,
                                              final boolean animate,
                                              int padding) {
		if (provider == null || bounds == null)
		{
		    return;
		}
		if (animate)
		{
		    provider.getCameraOperator().animateCamera(bounds, padding);
		}
		else
		{
		    provider.getCameraOperator().moveCamera(bounds, padding);
		}
	}

	/**
	 * Unlike the others there is no null check, so provider and bounds must be non-null.
	 */
	static void moveToBounds(final MPIMapProvider provider,
								   MPLatLngBounds bounds,
								   int padding,
								   final boolean animate,
								   final int duration,
								   final MPCameraEventListener cameraCancelListener,
								   boolean zoomToToFit) {
		if (zoomToToFit) {
			if (animate) {
				boolean hasDuration = (duration != 0);
				if (!hasDuration) {
					provider.getCameraOperator().animateCamera(bounds, padding);
				} else {
					// The inner checks repeat the outer one, so the second branch always takes the
					// timed call.
					if (!hasDuration) {
						provider.getCameraOperator().animateCamera(bounds, padding, null);
					} else {
						provider.getCameraOperator().animateCamera(bounds, duration, padding, null);
					}
				}
			} else {
				provider.getCameraOperator().moveCamera(bounds, padding);
			}
		} else {
			// Without zoom-to-fit an animated move keeps the zoom and goes to the bounds centre,
			// but a non-animated move still fits the bounds.
			if (animate) {
				boolean hasDuration = (duration != 0);
				if (!hasDuration) {
					provider.getCameraOperator().animateCamera(bounds.getCenter());
				} else {
					if (!hasDuration) {
						provider.getCameraOperator().animateCamera(bounds.getCenter(), null);
					} else {
						provider.getCameraOperator().animateCamera(bounds.getCenter(), duration, null);
					}
				}
			} else {
				provider.getCameraOperator().moveCamera(bounds, padding);
			}

		}
	}
}
