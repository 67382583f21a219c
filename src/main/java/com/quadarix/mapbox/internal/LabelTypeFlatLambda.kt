/*
 * Adds a get built by GetLabelType, then the typeValue of MPLabelType.FLAT, as two arguments.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.quadarix.core.MPLabelType

internal val LabelTypeFlatLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.get(GetLabelType)
    it.literal(MPLabelType.FLAT.typeValue)
}
