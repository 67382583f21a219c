/*
 * Adds the string "model2DScale", ready to be used as a property key inside get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetModel2DScale: ExpressionBuilder.() -> Unit = {
    literal("model2DScale")
}
