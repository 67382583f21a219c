/*
 * Adds the string "labelSize" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelSizeSelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelSize")
}
