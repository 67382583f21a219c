/*
 * Emits the property key "fillColor" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetFillColor: ExpressionBuilder.() -> Unit = { literal("fillColor") }
