/*
 * Adds the string "model2DScale"; ProductWithFour multiplies that property by 4.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val Model2DScaleGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("model2DScale")
}
