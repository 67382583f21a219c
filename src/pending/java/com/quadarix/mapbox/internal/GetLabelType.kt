package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * GetLabelTypeValue uses the same "labelType" key, so edit both together.
 */
internal val GetLabelType: c_2.() -> Unit = { k("labelType") }
