package com.quadarix.mapbox.internal

/**
 * Emits the scale selector followed by the literal eight, used as a product.
 */
internal object ProductEightStop : (tc.a_2.c_2) -> Unit {
    override fun invoke(builder: tc.a_2.c_2) {
        builder.g(Model2DScaleSelector)
        builder.j(8)
    }
}
