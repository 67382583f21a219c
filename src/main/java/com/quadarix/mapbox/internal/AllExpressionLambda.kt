/*
 * Appends two eq tests, built from GraphicLabelTypeMatch and CollisionEquality, in that order.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val AllExpressionLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.eq(GraphicLabelTypeMatch)
    it.eq(CollisionEquality)
}
