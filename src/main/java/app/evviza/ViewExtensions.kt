/*
 * Static helpers callable from Java: a ContextCompat color lookup, the error text of a failed
 * Retrofit response, and a Boolean-to-1/0 extension.
 */
package app.evviza

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.galnolix.jaltero.data.model.network.ErrorResponse
import com.google.gson.Gson
import retrofit2.Response

object ViewExtensions {

    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * The server's text of a failed response ({"error": {"code", "text"}}), or null when the body
     * holds none.
     */
    @JvmStatic
    fun errorMessage(response: Response<*>): String? = try {
        // string() consumes the body, so it can be read only once; malformed JSON or any other
        // exception gives null.
        response.errorBody()?.string()?.let { Gson().fromJson(it, ErrorResponse::class.java) }?.error?.text
    } catch (e: Exception) {
        null
    }

    /** The server's 0/1 form of a flag. */
    fun Boolean.toIntFlag(): Int = if (this) 1 else 0
}
