/*
 * Adds the string "labelType"; FloatingLabelTypeMatch compares that property against the floating
 * type.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelTypeGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelType")
}
