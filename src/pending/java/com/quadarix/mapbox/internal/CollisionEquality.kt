package com.quadarix.mapbox.internal

/**
 * Pairs the hasCollision getter with true, so only features with collision enabled match.
 */
internal object CollisionEquality : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(CollisionGetter)
        builder.l(true)
    }
}
