package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * EqHasCollisionFalse compares this "hasCollision" value against the literal false.
 */
internal val GetHasCollision2: c_2.() -> Unit = { k("hasCollision") }
