/*
 * Adds the string "model2DBearing", ready to be used as a property key inside get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetModel2DBearing: ExpressionBuilder.() -> Unit = {
    literal("model2DBearing")
}
