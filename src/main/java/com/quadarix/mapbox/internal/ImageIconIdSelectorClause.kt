package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Body of an `image` expression: the feature's `iconId`. */
internal val ImageIconIdSelectorClause: Expression.ExpressionBuilder.() -> Unit = {
    get(IconIdSelector)
}
