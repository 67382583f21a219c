/*
 * Adds two arguments: a get expression built by HasMarkerGetLambda, then the boolean true.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val MatchesTrue: ExpressionBuilder.() -> Unit = {
    get(HasMarkerGetLambda)
    literal(true)
}
