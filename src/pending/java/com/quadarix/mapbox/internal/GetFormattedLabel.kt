package com.quadarix.mapbox.internal

import tc.a_2.c_2

/**
 * Passes the key "formattedLabel"; renaming it changes which value is read.
 */
internal val GetFormattedLabel: c_2.() -> Unit = {
    k("formattedLabel")
}
