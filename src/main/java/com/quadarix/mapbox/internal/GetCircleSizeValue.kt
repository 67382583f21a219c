/*
 * Adds the string "circleSize", the same key that GetCircleSize adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetCircleSizeValue: ExpressionBuilder.() -> Unit = {
    literal("circleSize")
}
