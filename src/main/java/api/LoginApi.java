/*
 * Posts a LoginOptionsRequest as the request body to the login options endpoint and suspends until
 * the Response carrying LoginOptionsResponse arrives.
 */
package api;

import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsRequest;
import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface LoginApi {

    @POST("v3/login/options")
    Object getLoginOptions(
            @Body LoginOptionsRequest loginOptionsRequest,
            Continuation<? super Response<LoginOptionsResponse>> $completion
    );
}
