/*
 * Adds the string "labelSize"; ProductWithTwoLabelSize reads the label size through it.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelSizeProbe: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelSize")
}
