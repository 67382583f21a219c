/*
 * Adds two arguments: a get expression built by CircleSizeLambda, then the integer 1.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ProductWithOne: ExpressionBuilder.() -> Unit = {
    get(CircleSizeLambda)
    literal(1)
}
