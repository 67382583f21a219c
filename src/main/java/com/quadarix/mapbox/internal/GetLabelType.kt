/*
 * Emits the key "labelType", the same key as GetLabelTypeValue, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelType: ExpressionBuilder.() -> Unit = { literal("labelType") }
