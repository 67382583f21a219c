package com.quadarix.mapbox.internal

import com.quadarix.core.MPLabelType
import tc.a_2.c_2

/**
 * The GRAPHIC type's typeValue comes from MPLabelType, not from a hardcoded literal.
 */
internal val EqGraphicLabelType: c_2.() -> Unit = {
    g(GetLabelTypeValue)
    k(MPLabelType.GRAPHIC.typeValue)
}
