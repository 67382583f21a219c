/*
 * Constant defaults grouped by feature in nested holder classes, plus three top-level defaults;
 * every field is static final and shared by reference. BadgeConfigBuilder reads defaultIconSize as
 * a dp size before converting it to pixels, and ModelStyle2.createDefault reuses
 * FloatDefaults.opacity as its scale.
 */
package com.quadarix.core;

class DefaultValues {

    static final class BadgeDefaults {
        static final MPBadgePosition position = MPBadgePosition.topLeft;
    }


    static final class TextPlacementDefaults {
        static final BadgeCorner labelPlacement = BadgeCorner.TOP_LEFT;
    }


    static final class IconDefaults {
        static final MPIconPlacement iconPlacement = MPIconPlacement.ABOVE;
        static final MPIconSize iconSize = new MPIconSize(24, 28);
    }


    static final class MyLocationDefaults {
        static final int myLocationIcon = R.drawable.misdk_ic_my_location;
        static final MPIconSize myLocationSize = new MPIconSize(23, 23);
    }


    static final class FloatDefaults {
        /**
         * A boxed Float, so it is unboxed wherever a primitive float is needed.
         */
        static final Float opacity = 1.0f;
    }


    static final class GraphicLabelDefaults {
        static final MPLabelGraphic graphicLabel = new MPLabelGraphic(
                "https://assets.example/graphic-labels/graphic-label-lightgray.png",
                new int[][] {{15, 64}},
                new int[][] {{15, 16}},
                new int[] {10, 10, 69, 22});
    }

    static final MPIconSize defaultIconSize = new MPIconSize(20, 20);

    static final MPLabelType defaultLabelType = MPLabelType.FLOATING;

    static final MPIconPlacement defaultIconPlacement = MPIconPlacement.CENTER;
}
