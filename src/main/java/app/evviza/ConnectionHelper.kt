/*
 * Runs the package-level hasInternet check inside runBlocking, so the caller blocks until a
 * Boolean comes back.
 */
package app.evviza

import android.content.Context
import kotlinx.coroutines.runBlocking

object ConnectionHelper {
    @JvmStatic
    fun hasInternet(context: Context): Boolean {
        return runBlocking { app.evviza.hasInternet(context) }
    }
}
