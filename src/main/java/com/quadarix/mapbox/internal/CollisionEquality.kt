/*
 * Adds two operands to the enclosing expression: a read of the "hasCollision" property through
 * CollisionGetter, then the literal true.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object CollisionEquality : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.get(CollisionGetter)
        builder.literal(true)
    }
}
