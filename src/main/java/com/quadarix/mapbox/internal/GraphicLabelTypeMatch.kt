package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.quadarix.core.MPLabelType

/** Operands of an `eq`: the feature's `labelType` compared with the graphic label type. */
internal val GraphicLabelTypeMatch: Expression.ExpressionBuilder.() -> Unit = {
    get(LabelTypeSelector)
    literal(MPLabelType.GRAPHIC.typeValue)
}
