/*
 * Adds two arguments: a get expression built by HasCollisionLambda, then the boolean false.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val MatchesFalse: ExpressionBuilder.() -> Unit = {
    get(HasCollisionLambda)
    literal(false)
}
