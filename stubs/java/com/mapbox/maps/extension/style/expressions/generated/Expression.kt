// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps.extension.style.expressions.generated

import com.mapbox.bindgen.Value

/**
 * A style expression: a literal, or an operator with its arguments, e.g. ["get", "name"]. It is
 * a [Value] (a list whose first element is the operator), so it can be set as a layer property.
 * The map stand-in keeps expressions but does not evaluate them.
 */
class Expression : Value {
    private val literalValue: Any?
    private val operator: String?
    private val arguments: List<Value>

    /** A literal. */
    private constructor(literal: Any?) : super(literal, Unit) {
        literalValue = literal
        operator = null
        arguments = emptyList()
    }

    /** An operation. */
    private constructor(operator: String, arguments: List<Value>) : super(null, Unit) {
        literalValue = null
        this.operator = operator
        this.arguments = arguments
    }

    override val contents: Any?
        get() = if (operator == null) literalValue else listOf<Value>(Value(operator)) + arguments

    /** Whether this is a literal rather than an operation. */
    fun isLiteral(): Boolean = operator == null

    /** Collects the arguments of an operator; each function adds one argument. */
    open class ExpressionBuilder(private val operator: String) {
        /**
         * The SDK's ExpressionBuilder has a function for every style-specification operator, but
         * this stub offers only the ones listed here, so a call to any other operator does not
         * compile against it.
         */
        internal val arguments = ArrayList<Expression>()

        fun addArgument(expression: Expression): ExpressionBuilder = apply { arguments.add(expression) }

        fun literal(value: String): ExpressionBuilder = addArgument(Expression.literal(value))
        fun literal(value: Long): ExpressionBuilder = addArgument(Expression.literal(value))
        fun literal(value: Double): ExpressionBuilder = addArgument(Expression.literal(value))
        fun literal(value: Boolean): ExpressionBuilder = addArgument(Expression.literal(value))

        /** ["get", key] */
        fun get(key: String): ExpressionBuilder = addArgument(Expression.get(key))
        fun get(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.get(block))
        fun product(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.product(block))
        fun sum(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.sum(block))
        fun eq(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.eq(block))
        fun all(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.all(block))
        fun any(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.any(block))
        fun match(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.match(block))
        fun image(block: ExpressionBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.image(block))
        fun interpolate(block: InterpolatorBuilder.() -> Unit): ExpressionBuilder = addArgument(Expression.interpolate(block))
        fun id(): ExpressionBuilder = addArgument(Expression.id())
        fun zoom(): ExpressionBuilder = addArgument(Expression.zoom())

        open fun build(): Expression = Expression(operator, ArrayList<Value>(arguments))
    }

    /** Builds ["interpolate", type, input, stop input, stop output, ...]. */
    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear(): InterpolatorBuilder = apply { addArgument(Expression.linear()) }
        fun exponential(block: ExpressionBuilder.() -> Unit): InterpolatorBuilder = apply {
            addArgument(Expression.exponential(block))
        }

        /** A stop: the block adds its input and its output. */
        fun stop(block: ExpressionBuilder.() -> Unit): InterpolatorBuilder = apply {
            val pair = ExpressionBuilder("").apply(block)
            pair.arguments.toList().forEach { addArgument(it) }
        }
    }

    companion object {
        @JvmStatic
        fun literal(value: String): Expression = Expression(value)

        @JvmStatic
        fun literal(value: Long): Expression = Expression(value)

        @JvmStatic
        fun literal(value: Double): Expression = Expression(value)

        @JvmStatic
        fun literal(value: Boolean): Expression = Expression(value)

        private fun op(operator: String, vararg args: Value): Expression = Expression(operator, args.toList())

        private fun build(operator: String, block: ExpressionBuilder.() -> Unit): Expression =
            ExpressionBuilder(operator).apply(block).build()

        @JvmStatic
        fun get(key: String): Expression = op("get", literal(key))

        @JvmStatic
        fun get(block: ExpressionBuilder.() -> Unit): Expression = build("get", block)

        @JvmStatic
        fun eq(left: Expression, right: Expression): Expression = op("==", left, right)

        @JvmStatic
        fun eq(block: ExpressionBuilder.() -> Unit): Expression = build("==", block)

        @JvmStatic
        fun all(block: ExpressionBuilder.() -> Unit): Expression = build("all", block)

        @JvmStatic
        fun any(block: ExpressionBuilder.() -> Unit): Expression = build("any", block)

        @JvmStatic
        fun match(block: ExpressionBuilder.() -> Unit): Expression = build("match", block)

        @JvmStatic
        fun image(block: ExpressionBuilder.() -> Unit): Expression = build("image", block)

        @JvmStatic
        fun product(block: ExpressionBuilder.() -> Unit): Expression = build("*", block)

        @JvmStatic
        fun sum(block: ExpressionBuilder.() -> Unit): Expression = build("+", block)

        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit): Expression = InterpolatorBuilder("interpolate").apply(block).build()

        @JvmStatic
        fun linear(): Expression = op("linear")

        @JvmStatic
        fun exponential(block: ExpressionBuilder.() -> Unit): Expression = build("exponential", block)

        @JvmStatic
        fun zoom(): Expression = op("zoom")

        @JvmStatic
        fun id(): Expression = op("id")
    }
}
