/*
 * Adds the string "iconId"; ImageIconIdClause passes it to get for the image name.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val IconIdGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("iconId")
}
