/*
 * Adds the string "labelSize"; ProductWithOne2 reads the label size through it.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelSizeGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelSize")
}
