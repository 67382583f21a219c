package api;

import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsRequest;
import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsResponse;

import wi.Response;

import zi.Body;
import zi.POST;

import mg.Continuation;

/**
 * Login options are fetched with a POST carrying a request body instead of a GET.
 */
public interface LoginApi {

    @POST("v3/login/options")
    Object getLoginOptions(
            @Body LoginOptionsRequest loginOptionsRequest,
            Continuation<? super Response<LoginOptionsResponse>> $completion
    );
}
