/*
 * Supplies equality operands that hold only when the feature's "hasCollision" property is exactly
 * false.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val EqHasCollisionFalse: ExpressionBuilder.() -> Unit = {
    get(GetHasCollision2)
    literal(false)
}
