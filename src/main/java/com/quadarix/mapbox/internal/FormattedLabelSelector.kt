/*
 * Adds the string "formattedLabel" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val FormattedLabelSelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("formattedLabel")
}
