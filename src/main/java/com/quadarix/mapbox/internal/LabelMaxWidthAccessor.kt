/*
 * Adds the string "labelMaxWidth", the same key that the other LabelMaxWidth builders add.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val LabelMaxWidthAccessor: ExpressionBuilder.() -> Unit = {
    literal("labelMaxWidth")
}
