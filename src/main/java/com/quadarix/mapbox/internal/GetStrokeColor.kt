/*
 * Adds the string "strokeColor", ready to be used as a property key inside get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetStrokeColor: ExpressionBuilder.() -> Unit = {
    literal("strokeColor")
}
