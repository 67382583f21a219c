package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Body of an `all` expression: both clauses must hold. */
internal val AllOfClauses: Expression.ExpressionBuilder.() -> Unit = {
    eq(EqGraphicLabelType)
    eq(EqHasCollisionFalse)
}
