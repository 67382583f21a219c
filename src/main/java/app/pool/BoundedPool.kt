/*
 * Keeps up to maxSize released objects in a fixed array used as a stack, so acquire returns the
 * most recently released instance first, or null when empty. Release throws if the instance is
 * already held, compared by identity, and returns false once the array is full.
 */
package app.pool

import androidx.core.util.Pools

open class BoundedPool<T : Any>(maxSize: Int) : Pools.Pool<T> {

    init {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
    }

    private var items: Array<Any?> = arrayOfNulls(maxSize)
    private var size = 0

    private fun contains(o: T): Boolean {
        var i = 0
        val size = size
        while (i < size) {
            if (items[i] === o) return true
            i++
        }
        return false
    }

    override fun release(instance: T): Boolean {
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance = items[lastIndex] as T
            // Clearing the slot drops the pool's reference to the handed-out object.
            items[lastIndex] = null
            size--
            return instance
        }
        return null
    }
}
