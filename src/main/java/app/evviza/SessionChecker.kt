package app.evviza

import android.content.Context
import android.net.ConnectivityManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies if the user has access to Internet or not.
 *
 * @param context the context
 * @return true if the user has access to Internet, false otherwise
 */
suspend fun hasInternet(context: Context): Boolean {
    // Runs on the IO dispatcher. activeNetworkInfo is null when there is no default network, which
    // gives false.
    return withContext(Dispatchers.IO) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // returns whether there is Internet access or not
        val networkInfo = connectivityManager.activeNetworkInfo
        return@withContext networkInfo != null && networkInfo.isConnected
    }

}
