/*
 * The token interceptor reads the preferences through the holders on each request.
 */
package modules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.BaseUrlInterceptor;
import network.AppContextHolder;
import network.PreferenceHolder;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The interceptors of the API client: the base URL of the environment and the signed-in user's
 * token on every request.
 */
public class NetworkModule {

    public List<Interceptor> provideApplicationInterceptors(AppContextHolder contextHolder,
            PreferenceHolder preferenceHolder) {
        Interceptor token = chain -> {
            // The token is read per request, so a changed token applies without rebuilding the
            // client.
            String idToken = preferenceHolder.getPreferences(contextHolder.getContext()).getIdToken();
            Request.Builder request = chain.request().newBuilder();
            // With a null or empty token, the request goes out with no Authorization header.
            if (idToken != null && !idToken.isEmpty()) {
                request.header("Authorization", "Bearer " + idToken);
            }
            return chain.proceed(request.build());
        };
        // OkHttp runs application interceptors in list order, so BaseUrlInterceptor handles each
        // request before the token is added.
        return Arrays.asList(new BaseUrlInterceptor(), token);
    }

    public List<Interceptor> provideNetworkInterceptors() {
        return new ArrayList<>();
    }
}
