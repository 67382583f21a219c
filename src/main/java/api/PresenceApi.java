package api;

import com.galnolix.jaltero.data.model.network.request.ReservationCheckInRequest;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The user's presence at a reserved workspace, for the background presence timer: it is the
 * check-in state of the reservation (checked_in 0 ends it).
 */
public interface PresenceApi {

    @PUT("v3/reservations/{id}")
    Completable setPresence(
            @Path("id") long reservationId,
            @Body ReservationCheckInRequest body
    );
}
