/*
 * Adds two equality sub-expressions, built by HasMarkerEqualsLambda and MatchesFalse, to the
 * enclosing expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val AnyOfTwo: ExpressionBuilder.() -> Unit = {
    eq(HasMarkerEqualsLambda)
    eq(MatchesFalse)
}
