package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes "hasCollision"; CollisionMatchesTrue pairs this lambda with the literal true.
 */
internal val GetHasCollision: c_2.() -> Unit = {
    k("hasCollision")
}
