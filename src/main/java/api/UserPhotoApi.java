package api;

import io.reactivex.Single;

import com.galnolix.jaltero.data.model.network.request.UserPhotoRequest;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import kotlin.coroutines.Continuation;

/**
 * One photo upload endpoint exposed both as a suspend call and as Single.
 */
public interface UserPhotoApi {

    @PUT("v3/users/self/photo")
    Object updateUserPhoto(
            @Body UserPhotoRequest photoRequest,
            Continuation<? super Response<ResponseBody>> $completion
    );

    @PUT("v3/users/self/photo")
    Single<ResponseBody> updateUserPhotoCall(
            @Body UserPhotoRequest photoRequest
    );
}
