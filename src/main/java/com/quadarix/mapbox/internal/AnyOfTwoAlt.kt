/*
 * Adds two equality sub-expressions, built by MatchesTrue and CollisionMatchesTrue, to the
 * enclosing expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val AnyOfTwoAlt: ExpressionBuilder.() -> Unit = {
    eq(MatchesTrue)
    eq(CollisionMatchesTrue)
}
