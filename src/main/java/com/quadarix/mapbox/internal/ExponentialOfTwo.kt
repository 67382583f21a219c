/*
 * Adds the integer literal 2 as one argument to the enclosing expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ExponentialOfTwo: ExpressionBuilder.() -> Unit = {
    literal(2)
}
