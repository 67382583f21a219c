/*
 * Keeps AutoCloseables by string key and closes them together once closeAll runs; any closeable
 * added after that is closed at once instead of being stored. Registering under an existing key
 * closes the instance it replaces. Map access goes through mutex, while the volatile closed flag
 * is read outside it.
 */
package app.resources2

class CloseableRegistry {

    private val mutex = LockObject()

    @Volatile
    private var closed = false

    private val closeablesByKey: MutableMap<String, AutoCloseable> = mutableMapOf()

    @Suppress("PrivatePropertyName")
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    /**
     * Any exception from close is rethrown wrapped in a RuntimeException, so one failing close
     * ends a closeAll loop at that point.
     */
    private fun closeSafely(closeable: AutoCloseable?) {
        closeable?.let {
            try {
                closeOne(it)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    private fun closeOne(closeable: AutoCloseable) = closeable.close()

    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeSafely(closeable)
        } else {
            // Closes whatever was registered under the same key before
            closeSafely(synchronized(mutex) { closeablesByKey.put(key, closeable) })
        }
    }

    fun closeAll() {
        if (closed) {
            return
        }

        closed = true
        synchronized(mutex) {
            for (closeable in closeablesByKey.values) {
                closeSafely(closeable)
            }
            for (closeable in closeables) {
                closeSafely(closeable)
            }
            closeables.clear()
        }
    }

    fun <T : AutoCloseable> getCloseableByKey(key: String): T? {
        return synchronized(mutex) {
            closeablesByKey[key]
        } as T?
    }
}
