/*
 * Adds the string "formattedLabel"; FloatingLabelTypeMatch reads the feature's formatted label
 * through it.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val FormattedLabelGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("formattedLabel")
}
