package com.quadarix.mapbox.internal

/**
 * Adds only the property name model3DId.
 */
internal object Model3DIdGetter : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.k("model3DId")
    }
}
