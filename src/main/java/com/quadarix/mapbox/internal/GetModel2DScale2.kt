/*
 * Emits the key "model2DScale", the same key as GetModel2DScaleValue, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetModel2DScale2: ExpressionBuilder.() -> Unit = { literal("model2DScale") }
