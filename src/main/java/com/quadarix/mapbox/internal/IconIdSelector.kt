/*
 * Adds the string "iconId"; ImageIconIdSelectorClause passes it to get for the image.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val IconIdSelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("iconId")
}
