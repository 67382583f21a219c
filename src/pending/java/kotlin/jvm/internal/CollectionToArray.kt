/*
 * Copies a collection into an array by iterating it, without trusting its size: the array grows,
 * or is trimmed, to the number of elements actually returned. The second overload fills the
 * caller's array when it is large enough.
 */
package kotlin.jvm.internal

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

public fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val it = collection.iterator()
    // A non-zero size with an empty iterator still yields the shared empty array.
    if (!it.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any>(size)
    var resultSize = 0
    while (true) {
        result[resultSize++] = it.next()
        if (resultSize >= result.size) {
            if (!it.hasNext()) return result
            // Grows by about half: with resultSize 4 this gives (4*3+1) ushr 1 = 6.
            var newSize = resultSize * 3 + 1 ushr 1
            // Int overflow near the limit makes newSize no larger, so it is capped at
            // Int.MAX_VALUE - 2.
            if (newSize <= resultSize) {
                if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            return result.copyOf(resultSize)
        }
    }
}

public fun <T> toArray(collection: Collection<*>, array: Array<T?>): Array<T?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    var resultSize = 0
    while (true) {
        @Suppress("UNCHECKED_CAST")
        result[resultSize++] = it.next() as T?
        if (resultSize >= result.size) {
            if (!it.hasNext()) return result
            var newSize = resultSize * 3 + 1 ushr 1
            if (newSize <= resultSize) {
                if (resultSize >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // The caller's array had room to spare, so the slot after the last element is set to
            // null.
            if (result === array) {
                array[resultSize] = null // null-terminate
                return array
            }
            return result.copyOf(resultSize)
        }
    }
}
