package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * GetHaloColorValue uses the same "labelHaloColor" key, so changes must stay in step.
 */
internal val GetLabelHaloColor: c_2.() -> Unit = { k("labelHaloColor") }
