/*
 * Each method returns a new client per call. Only provideOkHttpClient takes interceptors; the
 * other two build default clients.
 */
package modules;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The HTTP clients: the API client with its interceptors, a bare one for login and one for images.
 */
public class ServiceModule {

    public OkHttpClient provideOkHttpClient(List<Interceptor> interceptors,
            List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The elements of the lists are copied into the builder, so later changes to the passed
        // lists do not reach the built client.
        builder.interceptors().addAll(interceptors);
        builder.networkInterceptors().addAll(networkInterceptors);
        return builder.build();
    }

    public OkHttpClient provideOkHttpClientNoInterceptors() {
        return new OkHttpClient();
    }

    public OkHttpClient provideGlideOkHttpClient() {
        return new OkHttpClient();
    }
}
