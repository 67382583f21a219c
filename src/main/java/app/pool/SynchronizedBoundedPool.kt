/*
 * Runs release and acquire under one private lock, making each duplicate check and stack update
 * atomic across threads.
 */
package app.pool

open class SynchronizedBoundedPool<T : Any>(maxSize: Int) : BoundedPool<T>(maxSize) {

    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
