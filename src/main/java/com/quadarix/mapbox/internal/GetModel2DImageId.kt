/*
 * Adds the string "model2DImageId"; ImageByModelId wraps it in get to read that property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetModel2DImageId: ExpressionBuilder.() -> Unit = {
    literal("model2DImageId")
}
