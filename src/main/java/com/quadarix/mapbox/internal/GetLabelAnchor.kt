/*
 * Emits the key "labelAnchor", the same key as GetLabelAnchorValue, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelAnchor: ExpressionBuilder.() -> Unit = { literal("labelAnchor") }
