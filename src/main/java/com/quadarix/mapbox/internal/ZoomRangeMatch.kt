package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


// A value of 0.0 is replaced by a very large value, anything else is used as is
internal val ZoomRangeMatch: ExpressionBuilder.() -> Unit = {
    get(LabelMaxWidthAccessor)
    literal(0.0)
    literal(9.999999999E9)
    get(LabelMaxWidthProbe)
}
