/*
 * Maps the four badge corners to their JSON names, to MPBadgePosition values and to MPAlign
 * values. Gson uses each constant's SerializedName; fromBadgePosition goes from position to corner
 * and toAlign from corner to alignment.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

enum BadgeCorner {
	@SerializedName("BOTTOM_RIGHT")BOTTOM_RIGHT(MPBadgePosition.bottomRight),
	@SerializedName("BOTTOM_LEFT")BOTTOM_LEFT(MPBadgePosition.bottomLeft),
	@SerializedName("TOP_RIGHT")TOP_RIGHT(MPBadgePosition.topRight),
	@SerializedName("TOP_LEFT")TOP_LEFT(MPBadgePosition.topLeft);

	MPBadgePosition position;

	BadgeCorner(MPBadgePosition position) {
		this.position = position;
	}

	/**
	 * Any position equal to none of the three checked values falls through to TOP_RIGHT, as does
	 * topRight itself.
	 */
	static BadgeCorner fromBadgePosition(MPBadgePosition position) {
		if (position.equals(MPBadgePosition.bottomLeft)) {
			return BOTTOM_LEFT;
		}
		if (position.equals(MPBadgePosition.bottomRight)) {
			return BOTTOM_RIGHT;
		}
		if (position.equals(MPBadgePosition.topLeft)) {
			return TOP_LEFT;
		}
		return TOP_RIGHT;
	}

	MPAlign toAlign() {
		switch (this) {
			case BOTTOM_LEFT:
				return MPAlign.LEFT_BOTTOM;
			case BOTTOM_RIGHT:
				return MPAlign.RIGHT_BOTTOM;
			case TOP_LEFT:
				return MPAlign.LEFT_TOP;
			default:
				return MPAlign.RIGHT_TOP;
		}
	}
}
