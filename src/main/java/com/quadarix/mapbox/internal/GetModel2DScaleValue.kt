/*
 * Emits the key "model2DScale", the same key as GetModel2DScale2, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetModel2DScaleValue: ExpressionBuilder.() -> Unit = { literal("model2DScale") }
