/*
 * Adds the string literal "hasCollision" as the argument, so a get expression built with it reads
 * that property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object CollisionGetter : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("hasCollision")
    }
}
