package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


// A labelMaxWidth of 0.0 is replaced by a very large width, anything else is used as is
internal val MatchLabelMaxWidthRange2: ExpressionBuilder.() -> Unit = {
    get(GetLabelMaxWidth)
    literal(0.0)
    literal(9.999999999E9)
    get(GetLabelMaxWidthValue)
}
