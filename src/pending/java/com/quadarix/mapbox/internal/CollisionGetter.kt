package com.quadarix.mapbox.internal

/**
 * Adds only the property name hasCollision for later boolean comparison.
 */
internal object CollisionGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("hasCollision")
    }
}
