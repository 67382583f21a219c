/*
 * Adds the string "labelSize", ready to be used as a property key inside get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelSize: ExpressionBuilder.() -> Unit = {
    literal("labelSize")
}
