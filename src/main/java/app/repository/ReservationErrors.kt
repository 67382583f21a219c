/*
 * Gson reads the error body's character stream. A missing body gives null, and any
 * RuntimeException, such as malformed JSON, is turned into null.
 */
package app.repository

import com.galnolix.jaltero.data.model.network.ReservationErrorResponse
import com.google.gson.Gson
import retrofit2.Response

/** The reservation error the server sent with a failed response, or null when it sent none. */
fun Response<*>.parseReservationError(): ReservationErrorResponse? = try {
    errorBody()?.charStream()?.let { Gson().fromJson(it, ReservationErrorResponse::class.java) }
} catch (e: RuntimeException) {
    null
}
