package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * EqGraphicLabelType compares this value against MPLabelType.GRAPHIC.typeValue.
 */
internal val GetLabelTypeValue: c_2.() -> Unit = { k("labelType") }
