package api;

import cf.Completable;
import cf.q_2;

import com.galnolix.jaltero.data.model.network.user_v3.UserResponseV3;

import java.util.Map;

import zi.Body;
import zi.Field;
import zi.FormUrlEncoded;
import zi.GET;
import zi.POST;
import zi.PUT;

/**
 * User endpoints returned as q_2 or Completable rather than suspend calls.
 */
public interface UserApi {

    /**
     * The map is serialised as the request body, so only the given keys are sent.
     */
    @PUT("v3/users/self")
    q_2<UserResponseV3> updateUser(
            @Body Map<String, Object> body
    );

    /**
     * Sent form-encoded as two fields.
     */
    @POST("v3/users/self/notification_tokens")
    @FormUrlEncoded
    Completable addNewToken(
            @Field("token") String token,
            @Field("platform") String platform
    );

    @GET("v3/users/self/my_info")
    q_2<Object> getUserInfo();
}
