package api;

import cf.q_2;

import com.galnolix.jaltero.data.model.network.request.UserPhotoRequest;

import okhttp3.ResponseBody;

import wi.Response;

import zi.Body;
import zi.PUT;

import mg.Continuation;

/**
 * One photo upload endpoint exposed both as a suspend call and as q_2.
 */
public interface UserPhotoApi {

    @PUT("v3/users/self/photo")
    Object updateUserPhoto(
            @Body UserPhotoRequest photoRequest,
            Continuation<? super Response<ResponseBody>> $completion
    );

    @PUT("v3/users/self/photo")
    q_2<ResponseBody> updateUserPhotoCall(
            @Body UserPhotoRequest photoRequest
    );
}
