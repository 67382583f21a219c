package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


// 2.384185791015625E-7 is 2^-22
internal val ProductWithEpsilon: ExpressionBuilder.() -> Unit = {
    get(GetModel2DScale)
    literal(2.384185791015625E-7)
}
