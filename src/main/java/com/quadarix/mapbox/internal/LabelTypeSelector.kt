/*
 * Adds the string "labelType"; GraphicLabelTypeMatch compares that property with the graphic type.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelTypeSelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelType")
}
