/*
 * Adds the string "hasCollision"; CollisionMatchesTrue wraps it in get to read that property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetHasCollision: ExpressionBuilder.() -> Unit = {
    literal("hasCollision")
}
