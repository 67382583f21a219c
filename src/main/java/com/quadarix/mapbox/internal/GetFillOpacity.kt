/*
 * Emits the property key "fillOpacity" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetFillOpacity: ExpressionBuilder.() -> Unit = { literal("fillOpacity") }
