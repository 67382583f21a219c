/*
 * Adds the string "circleSize"; used inside get by ProductWithTwo to read that property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetCircleSize: ExpressionBuilder.() -> Unit = {
    literal("circleSize")
}
