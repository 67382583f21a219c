package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * The "labelMaxWidth" key also appears in GetLabelMaxWidthValue, so renaming it means changing
 * both.
 */
internal val GetLabelMaxWidth: c_2.() -> Unit = { k("labelMaxWidth") }
