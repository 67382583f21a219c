/*
 * Emits the key "labelAnchor", the same key as GetLabelAnchor, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelAnchorValue: ExpressionBuilder.() -> Unit = { literal("labelAnchor") }
