/*
 * Exposes the collision handling from the label constants as the default setting.
 */
package com.quadarix.core;

/**
 * The map settings used while no solution is loaded, or where the solution sets none.
 */
public class SolutionConfigDefaults {
    public static final MPCollisionHandling COLLISION_HANDLING = LabelConstants.defaultCollisionHandling;
}
