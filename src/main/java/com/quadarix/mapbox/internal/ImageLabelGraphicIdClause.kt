package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Body of an `image` expression: the feature's `labelGraphicId`. */
internal val ImageLabelGraphicIdClause: Expression.ExpressionBuilder.() -> Unit = {
    get(LabelGraphicIdGetter)
}
