/*
 * Emits the integer literal 2 into whichever expression builder runs it.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ExponentialTwo: ExpressionBuilder.() -> Unit = { literal(2L) }
