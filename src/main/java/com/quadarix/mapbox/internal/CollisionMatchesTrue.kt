/*
 * Adds two arguments to the enclosing expression: a get of the "hasCollision" property, then the
 * boolean true.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val CollisionMatchesTrue: ExpressionBuilder.() -> Unit = {
    get(GetHasCollision)
    literal(true)
}
