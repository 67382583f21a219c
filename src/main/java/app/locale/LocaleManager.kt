/*
 * One shared instance with no state of its own: every read asks Lingver again, so a language
 * change made through Lingver shows at once.
 */
package app.locale

import com.yariksoffice.lingver.Lingver
import java.util.Locale

/**
 * The app's language as the user chose it (kept by Lingver), in the forms the screens and the
 * sign-in and help services ask for.
 */
class LocaleManager private constructor() {

    /** The language code of the chosen language, e.g. "nl". */
    val currentLocale: String
        get() = Lingver.getInstance().language

    /**
     * Returns the same value as currentLocale, as a method.
     */
    fun getLanguageCode(): String = currentLocale

    /** The chosen language in the device's region. */
    fun getLocale(): Locale = Locale(currentLocale, Locale.getDefault().country)

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance(): LocaleManager = instance
    }
}
