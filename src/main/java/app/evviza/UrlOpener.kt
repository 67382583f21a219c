package app.evviza

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address in the app the device has for it; an empty address or no such app opens nothing. */
object UrlOpener {

    @JvmStatic
    fun open(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            logging.Logger.warn(e, "No app opens %s", url)
        }
    }
}
