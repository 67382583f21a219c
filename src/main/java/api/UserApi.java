/*
 * RxJava endpoints on the current user: updateUser PUTs an arbitrary key-value map and emits the
 * returned user, addNewToken posts a token and platform as form fields and only signals
 * completion, and getUserInfo leaves the body type as Object.
 */
package api;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.galnolix.jaltero.data.model.network.user_v3.UserResponseV3;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * User endpoints returned as Single or Completable rather than suspend calls.
 */
public interface UserApi {

    @PUT("v3/users/self")
    Single<UserResponseV3> updateUser(
            @Body Map<String, Object> body
    );

    @POST("v3/users/self/notification_tokens")
    @FormUrlEncoded
    Completable addNewToken(
            @Field("token") String token,
            @Field("platform") String platform
    );

    @GET("v3/users/self/my_info")
    Single<Object> getUserInfo();
}
