package app.repository

import com.galnolix.jaltero.data.model.network.ReservationErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.Response

/**
 * The server's error body of a refused reservation call, or null when it has none in that form.
 */
fun Response<*>.parseReservationError(): ReservationErrorResponse? {
    val body = errorBody()?.string() ?: return null
    return try {
        Gson().fromJson(body, ReservationErrorResponse::class.java)
    } catch (error: JsonParseException) {
        null
    }
}
