/*
 * Builds a get expression around GetIconId, which reads the feature's "iconId" property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ImageIconId: ExpressionBuilder.() -> Unit = { get(GetIconId) }
