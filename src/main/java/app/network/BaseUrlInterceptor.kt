package app.network

import java.net.URISyntaxException

import app.env.ApiConfig

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points every request at the scheme, host and port of the configured base URL.
 */
class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()


        // When the configured base URL does not parse, the request goes out unchanged; only scheme,
        // host and port are replaced, so path and query of the original request are kept.
        ApiConfig.baseUrl().toHttpUrlOrNull()?.let { newBaseUrl ->
            val newUrl: HttpUrl? = try {
                request.url.newBuilder()
                    .scheme(newBaseUrl.scheme)
                    .host(newBaseUrl.toUrl().toURI().host)
                    .port(newBaseUrl.port)
                    .build()
            } catch (e: URISyntaxException) {
                // On a URI conversion failure the original request is still sent rather than
                // failing the call.
                e.printStackTrace()
                null
            }
            newUrl?.let { url ->
                request =
                    request.newBuilder()
                        .url(url)
                        .build()
            }


        }


        return chain.proceed(request)
    }
}
