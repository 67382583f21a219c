/*
 * Holds label constants: the default collision handling, and iconHeightScaled, computed once at
 * class load as four times the default icon height.
 */
package com.quadarix.core;

final class LabelConstants
{
    static final MPCollisionHandling defaultCollisionHandling = MPCollisionHandling.REMOVE_LABEL_FIRST;
    static final int iconHeightScaled;
    
    static
    {
        MPIconSize icSize = DefaultValues.defaultIconSize;

        iconHeightScaled = icSize.getHeight() * 4;
        icSize.getHeight();
        icSize.getHeight();
    }
}
