/*
 * Holds one shared OkHttpClient for the services package, built on the first read of client with
 * 60-second connect and read timeouts and a dispatcher capped at 50 concurrent requests, 10 per
 * host. Later reads return the same instance, so every caller shares its connection pool and
 * dispatcher.
 */
package com.quadarix.mapbox.services

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

// Singleton to use for all OkHttpClient needs
internal object HttpClient {

    /**
     * Null until the first read of client; after that it holds the built instance and is never
     * reset.
     */
    private var okHttpClient: OkHttpClient? = null

    val client: OkHttpClient
        get() {
            // Only the first read takes this branch and builds the client; every later read goes
            // straight to the return.
            if (okHttpClient == null) {
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(60, TimeUnit.SECONDS)
                builder.readTimeout(60, TimeUnit.SECONDS)
                okHttpClient = builder.build()

                // The limits are set on the built client's own dispatcher; in OkHttp they bound
                // calls queued with enqueue, at most 50 running at once and at most 10 to one
                // host.
                val dispatcher = okHttpClient!!.dispatcher
                dispatcher.maxRequests = 50
                dispatcher.maxRequestsPerHost = 10
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return okHttpClient!!
        }

    private fun acceptAllHostnames(s: String, sslSession: SSLSession): Boolean {
        return true
    }

    @SuppressLint("TrustAllX509TrustManager")
    private fun createUnsafeClientBuilder(): OkHttpClient.Builder {
        try {
            // Create a trust manager that does not validate certificate chains
            val trustAllCerts = arrayOf<TrustManager>(
                @SuppressLint("CustomX509TrustManager")
                object : X509TrustManager {
                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> {
                        return arrayOf()
                    }
                }
            )

            // Install the all-trusting trust manager
            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            // Create an ssl socket factory with our all-trusting manager
            val sslSocketFactory = sslContext.socketFactory

            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, (trustAllCerts[0] as X509TrustManager))
            builder.hostnameVerifier { s: String, sslSession: SSLSession -> acceptAllHostnames(s, sslSession) }
            return builder

        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
