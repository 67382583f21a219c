/*
 * Adds one argument: a get of the "model2DImageId" property built from GetModel2DImageId.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ImageByModelId: ExpressionBuilder.() -> Unit = {
    get(GetModel2DImageId)
}
