package app.evviza

/** The characters at [range], cut to the text's length; null gives "". */
fun String?.sliceText(range: IntRange): String {
    val text = this ?: return ""
    if (range.first >= text.length) return ""
    return text.substring(range.first, minOf(range.last + 1, text.length))
}

/** true as 1, false as 0, the way the server's flags are sent. */
fun Boolean.boolToInt(): Int = if (this) 1 else 0

fun Boolean.booleanToInt(): Int = boolToInt()

/** A server flag is set when it is 1; null counts as not set. */
fun Int?.isTrue(): Boolean = this == 1
