/*
 * Adds the string "model2DScale" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val Model2DScaleSelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("model2DScale")
}
