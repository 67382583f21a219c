/*
 * Adds the string "labelType" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelTypeProbe: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelType")
}
