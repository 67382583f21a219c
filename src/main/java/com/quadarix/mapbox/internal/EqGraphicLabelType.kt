/*
 * Supplies the operands of an equality test that holds when the feature's "labelType" property
 * equals MPLabelType.GRAPHIC.typeValue.
 */
package com.quadarix.mapbox.internal

import com.quadarix.core.MPLabelType
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal val EqGraphicLabelType: ExpressionBuilder.() -> Unit = {
    get(GetLabelTypeValue)
    literal(MPLabelType.GRAPHIC.typeValue)
}
