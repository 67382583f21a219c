/*
 * Emits the property key "circleSize" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetCircleSize2: ExpressionBuilder.() -> Unit = { literal("circleSize") }
