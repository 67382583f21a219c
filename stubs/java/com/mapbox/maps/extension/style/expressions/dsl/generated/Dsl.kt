// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun all(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.all(block)

fun any(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.any(block)

fun eq(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.eq(block)

fun get(key: String): Expression = Expression.get(key)

fun get(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.get(block)

fun image(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.image(block)

fun interpolate(block: Expression.InterpolatorBuilder.() -> Unit): Expression = Expression.interpolate(block)

fun literal(value: String): Expression = Expression.literal(value)

fun match(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.match(block)

fun product(block: Expression.ExpressionBuilder.() -> Unit): Expression = Expression.product(block)

fun zoom(): Expression = Expression.zoom()
