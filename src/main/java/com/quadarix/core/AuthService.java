/*
 * Sends HTTP requests through one shared, lazily built OkHttp client and returns the results
 * either as raw streams or as text. fetch checks the URL, then posts a task to AppThreads for
 * method codes 1, 2 and 3. That task ends in execute2, which enqueues the call and gives a
 * StreamHandler the body stream, the status code and a Last-Modified header that has been checked
 * to parse. For text callers, execute3 routes that stream through handleResponse. handleResponse
 * may copy a successful body into the request's cache file, reads the text and delivers it to the
 * EventCallback on another AppThreads task. loadGateway stores the parsed gateway that every later
 * request passes to buildRequest.
 */
package com.quadarix.core;

import android.webkit.URLUtil;

import com.quadarix.core.errors.MIError;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.quadarix.core.ResponseText;

/**
 * Responsible for receiving and processing submitted API requests
 */
final class AuthService {
    static public final int NO_FLAGS  = 0;

    /**
     * Read only when getClient builds a client; setNetworkOptions also drops the current client,
     * so the new timeouts apply from the next build.
     */
    private static MPNetworkOptions networkOptions;
    /**
     * Shared by the cache-file write in handleResponse and by readStream, so at most one thread
     * runs either locked section at a time.
     */
    private static final Object     lock = new Object();

    /**
     * Null means getClient must build a new client; setNetworkOptions and shutdown both reset it
     * to null.
     */
    private static OkHttpClient client;
    /**
     * Null until loadGateway parses a response; execute2 and downloadBytes pass it to
     * buildRequest.
     */
    private static Gateway gateway;

    private AuthService() {
    }

    /**
     * @return the network options used by this Service.
     */
    static MPNetworkOptions getNetworkOptions() {
        return networkOptions;
    }

    /**
     * Assign network options for this Service.
     *
     * @param value The network options
     */
    static void setNetworkOptions(MPNetworkOptions value) {
        networkOptions = value;

        // Ensure that the client recreates itself according to the new network options
        client = null;
    }

    /**
     * @return The API gateway setting used by this Service
     */
    static Gateway getGateway() {
        return gateway;
    }

    /**
     * @return an established OkHttpClient
     */
    static OkHttpClient getClient() {
        if (client == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Change timeout dependent on the network options.
            if (networkOptions != null) {
                // The option values are taken as milliseconds; without options both the connect
                // and read timeouts are 60 seconds.
                builder.connectTimeout(networkOptions.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                        .readTimeout(networkOptions.getReadTimeout(), TimeUnit.MILLISECONDS);
            }
            else {
                builder.connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS);
            }
            client = builder.build();

            // These dispatcher limits govern asynchronous enqueue calls, as made by execute2: at
            // most 50 run at once, 10 per host, and further calls wait in the dispatcher queue.
            client.dispatcher().setMaxRequests(50);
            client.dispatcher().setMaxRequestsPerHost(10);
        }
        return client;
    }

    /**
     * Cancels queued and running calls and evicts pooled connections, then drops the client so the
     * next getClient builds a fresh one.
     */
    static void shutdown() {
        if (client != null) {
            client.dispatcher().cancelAll();
            client.connectionPool().evictAll();
        }
        client = null;
    }

    private static boolean       verifyHostname(String hostname, SSLSession session) {
        // Delegates to the platform's default hostname verifier; the builder from createSslBuilder
        // uses it.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    private static void sendDeferred(HttpRequest request, EventCallback listener) {
        AppThreads.execute(() -> {
            send(request, listener);
        });
    }

    private static void send(HttpRequest request, EventCallback listener) {
        // send and sendNow both call execute3 directly, so the sendDeferred and enqueueDeferred
        // paths in fetch behave the same.
        execute3(request, listener);
    }

    private static void sendNow(HttpRequest request, EventCallback listener) {
        execute3(request, listener);
    }

    private static void sendDeferred(HttpRequest request, StreamHandler listener) {
        AppThreads.execute(() -> {
            send(request, listener);
        });
    }

    private static void send(HttpRequest request, StreamHandler listener) {
        execute2(request, listener);
    }

    private static void sendNow(HttpRequest request, StreamHandler listener) {
        execute2(request, listener);
    }

    /**
     * Submits an API request
     *
     * @param request  the basic details required to compose and submit a request
     * @param listener a callback interface to receive the details of a successful request or the result
     *                 of an unsuccessful request
     */
    static void fetch(final HttpRequest request, final EventCallback listener) {

        // An invalid URL returns silently, and the listener is never called, so a caller waiting
        // on it receives nothing.
        if (!URLUtil.isValidUrl(request.getUrl())) {
            return;
        }

        // Codes 1 and 3 use sendDeferred and code 2 uses enqueueDeferred; each posts one
        // AppThreads task before the call is enqueued. Any other code is ignored without notifying
        // the listener.
        if (request.getMethod() == 1 || request.getMethod() == 3) {
            sendDeferred(request, listener);
        }
        else if (request.getMethod() == 2) {
            enqueueDeferred(request, listener);
        }
    }

    private static void enqueueDeferred(HttpRequest request, final EventCallback listener) {
        AppThreads.execute(() -> {
            sendNow(request, listener);
        });
    }

    private static void enqueueDeferred(HttpRequest request, final StreamHandler listener) {
        AppThreads.execute(() -> {
            sendNow(request, listener);
        });
    }

    // Reads the response stream, caches it to disk when possible, and passes the text result to the listener
    private static void execute3(HttpRequest request, EventCallback listener) {
        // execute2 calls this lambda synchronously inside OkHttp's onResponse, before the response
        // body is closed. handleResponse must therefore finish reading the stream within this
        // call.
        execute2(request, (responseStruct, stream, responseCode, lastModified) ->
                handleResponse(request, listener, responseStruct, stream, responseCode, lastModified));
    }

    private static void handleResponse(HttpRequest request, EventCallback listener, HttpRequest responseStruct, InputStream stream, int responseCode, String lastModified) {
        // Only status class 2 reaches the read-and-cache branch; every other code goes to
        // notifyError with no data.
        int statusClass = HttpStatusClasses.statusClass(responseCode);

        boolean wroteToDisk = false;
        if (statusClass == 2) {
            boolean resultIsCacheable = true;
            // For the service's own API host, a URL carrying an appUserRoleIds parameter is not
            // cached and is read straight from the stream.
            if (request.getHost().equals("https://api.quadarix.com")) {
                resultIsCacheable = !request.getUrl().contains("&appUserRoleIds=");
            }

            // Caching needs a cache file, a stream and a cacheable result. Missing parent
            // directories are created first so the copy can create the file.
            if (request.getCacheFile() != null && stream != null && resultIsCacheable) {
                File cacheFile = request.getCacheFile();

                if ((cacheFile.getParentFile() != null) && !cacheFile.getParentFile().exists()) {
                    cacheFile.getParentFile().mkdirs();
                }

                File f;
                // The lock is held across the copy and the timestamp update, so no readStream or
                // other cache write runs its locked part in between.
                synchronized (lock) {
                    f = FileCache2.copyStreamToFile(cacheFile, stream);
                    if (f != null && lastModified != null && f.exists()) {
                        // The file's modification time is set from the parsed Last-Modified date;
                        // an unparseable or non-positive date sets it to 0.
                        Date date = HttpDateParser.parseHttpDate(lastModified);
                        long lastModifiedEpoch = date != null ? date.getTime() : 0;
                        if (lastModifiedEpoch > 0) {
                            f.setLastModified(lastModifiedEpoch);
                        }
                        else {
                            f.setLastModified(0);
                        }
                    }
                }

                // The code reported from here on is 200 if the copy returned a file and 404 if
                // not, whatever the original code was, so 204 becomes 200. wroteToDisk is set in
                // both cases, so the text is then read from the cache file.
                responseCode = f != null ? 200 : 404;
                wroteToDisk = true;
            }

            // Routines for passing back the data from the response
            String data = null;
            if (!wroteToDisk) {
                data = readStream(stream);
            }
            else {
                try {
                    // The response stream was consumed by the copy, so the text is read back from
                    // the cache file; if the file is missing, data stays null.
                    data = readStream(new FileInputStream(request.getCacheFile()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (listener != null) {
                // Values are copied into finals for the lambda. Delivery runs as a separate
                // AppThreads task, so the listener does not run on the network thread.
                String finalData = ResponseText.normalize(data);
                int finalResponseCode = responseCode;
                String finalLastModified = lastModified;
                AppThreads.execute(() -> {
                    notifyResult(listener, request, finalData, finalResponseCode, finalLastModified);
                });
            }

        }
        else {
            if (listener != null) {
                int finalResponseCode = responseCode;
                String finalLastModified = lastModified;
                AppThreads.execute(() -> {
                    notifyError(listener, request, finalResponseCode, finalLastModified);
                });
            }
        }

        // Logs the possibly rewritten code, such as 200 after a successful cache write.
        MPDebugLog.LogI("q4", "Response from: " + request.getUrl() + " ResponseCode : " + responseCode + " WrittenToDisk: " + wroteToDisk);
    }

    private static OkHttpClient.Builder createSslBuilder() {
        X509TrustManager x509Wm;
        SSLContext tls;
        try {
            // A null KeyStore initializes the factory with the platform's default trust store, and
            // the first trust manager is cast to X509TrustManager.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            x509Wm = (X509TrustManager) factory.getTrustManagers()[0];

            X509TrustManager[] trustManagers = {x509Wm};

            tls = SSLContext.getInstance("SSL");
            tls.init(null, trustManagers, new SecureRandom());
        } catch (Exception e) {
            // Any failure to obtain or initialize the factory or the context is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

        SSLSocketFactory sslSocketFactoryWrapper = tls.getSocketFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(sslSocketFactoryWrapper, x509Wm);
        builder.hostnameVerifier((hostname, session) -> AuthService.verifyHostname(hostname, session));

        return builder;
    }

    private static void notifyResult(EventCallback listener, HttpRequest file, String data, int responseCode, String lastModified) {
        listener.onEvent(file, data, responseCode, lastModified);
    }

    private static void notifyError(EventCallback listener, HttpRequest file, int httpResponseCode, @SuppressWarnings("unused") String lastModified) {
        // Errors always pass null data and a null lastModified to the listener, whatever header
        // value was given.
        listener.onEvent(file, null, httpResponseCode, null);

    }


    /**
     * Lines are read and appended without separators, so "a\nb" yields "ab". A null stream or an
     * IOException yields null and discards any text already read.
     */
    private static String readStream(InputStream stream) {
        String data = null;
        synchronized (lock) {
            if (stream != null) {
                try {
                    StringBuilder buf = new StringBuilder();
                    String str;

                    // InputStreamReader decodes with the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                    while ((str = reader.readLine()) != null) {
                        buf.append(str);
                    }

                    // Clean up
                    stream.close();
                    data = buf.toString();

                } catch (IOException e) {
                    // Unreadable stream yields null
                }
            }
        }
        return data;
    }


    /**
     * @param RequestStruct The publicly exposed struct used for composing a request
     * @param bufferSize    The size of the read buffer
     * @return the bytes of the payload of the remote request.
     */
    static byte[] downloadBytes(HttpRequest RequestStruct, final int bufferSize) {
        InputStream stream = null;
        try {
            // The call runs synchronously on the caller's thread, unlike fetch. Only status 200
            // produces bytes; any other code, an IOException or a missing body returns null.
            Request request = RequestStruct.buildRequest(gateway);
            Response response = getClient().newCall(request).execute();
            if (response.code() == 200) {
                String encoding = response.header("Content-Encoding");
                ResponseBody res = response.body();
                stream = res != null ? new BufferedInputStream(res.source().inputStream()) : null;
                // The body is gunzipped when Content-Encoding contains "gzip", in any letter case.
                if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("gzip")) {
                    stream = new GZIPInputStream(stream);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (stream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // bufferSize sets both the buffer size and the chunk size; BufferedInputStream rejects
            // zero or negative sizes with IllegalArgumentException.
            BufferedInputStream in = new BufferedInputStream(stream, bufferSize);
            byte[] buf = new byte[bufferSize];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            out.close();
            in.close();

            return out.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initialize gateway for a given solutionId
     *
     * @param solutionId   The solutionId
     * @param eventListener the event listener
     */
    static void loadGateway(String solutionId, final OnResultReadyListener eventListener) {
        // solutionId is substituted into the URL template, and the request is tagged with the
        // resulting URL.
        HashMap<String, String> urlParameters = new HashMap<>(1);
        urlParameters.put("solutionId", solutionId);

        MPUriTemplate template = new MPUriTemplate();
        template.setTemplate("https://api.quadarix.com/{solutionId}/api");
        String url = template.generate(urlParameters);
        HttpRequest apiRequest = new HttpRequest.RequestBuilder(url).setTag(url).build();


        // The cast is needed because both fetch overloads take a four-argument functional
        // interface. Any non-null data reports success with null, even when parsing fails and the
        // old gateway is kept; null data reports MIError 8001.
        fetch(apiRequest, (EventCallback) (request, data, responseCode, lastModified) -> {

            if (data != null) {
                Gateway result = MPJsonParser.parse(data, Gateway.class);
                if (result != null) {
                    MPDebugLog.LogD("q4", "Setting new MPGateway for AuthService");
                    gateway = result;
                }
                else {
                    MPDebugLog.LogW("q4", "Error in gateway resolving");
                }
                eventListener.onResultReady(null);
            }
            else {
                eventListener.onResultReady(new MIError(8001));
            }
        });
    }

    /**
     * Dispatches exactly like the EventCallback overload, but the handler receives the raw stream
     * on OkHttp's thread and must read it during onStream.
     */
    static void fetch(final HttpRequest request, final StreamHandler listener) {
        if (!URLUtil.isValidUrl(request.getUrl())) {
            return;
        }

        if (request.getMethod() == 1 || request.getMethod() == 3) {
            sendDeferred(request, listener);

        }
        else if (request.getMethod() == 2) {
            enqueueDeferred(request, listener);
        }
    }

    private static void execute2(HttpRequest apiRequest, final StreamHandler callback) {
        // buildRequest runs outside the try, so an exception from it propagates to the calling
        // task instead of producing the 503 callback.
        Request request = apiRequest.buildRequest(gateway);

        try {
            // enqueue returns at once; OkHttp later calls onFailure or onResponse on one of its
            // dispatcher threads.
            getClient().newCall(request).enqueue(new Callback() {

                         @Override
                         public void onFailure(Call call, IOException e) {
                             String message;
                             int httpResponseCode;
                             // Failures map to 404 only when the exception's class is exactly
                             // UnknownHostException, to 408 when the message is "timeout", and to
                             // 400 otherwise. The handler gets no stream in each case.
                             if (e.getClass() == UnknownHostException.class) {
                                 httpResponseCode = 404;
                                 message = "UnknownHostException for " + apiRequest.getUrl();
                             }
                             else if ("timeout".equals(e.getMessage())) {
                                 httpResponseCode = 408;
                                 message = "Connection timed out : " + apiRequest.getUrl();
                             }
                             else {
                                 httpResponseCode = 400;
                                 message = "Unknown error: " + e.getMessage();
                             }

                             MPDebugLog.LogE("q4", message);
                             if (callback != null) {
                                 callback.onStream(apiRequest, null, httpResponseCode, null);
                             }
                         }

                         @Override
                         public void onResponse(Call call, Response response) throws IOException {
                             InputStream stream = null;
                             String lastModified = null;
                             int code = response.code();
                             // Only status class 2 gets a stream and a Last-Modified value; other
                             // codes reach the callback with the real code and a null stream.
                             if (HttpStatusClasses.statusClass(code) == 2) {
                                 String encoding = response.header("Content-Encoding");
                                 ResponseBody res = response.body();
                                 stream = res != null ? new BufferedInputStream(res.source().inputStream()) : null;
                                 if (encoding != null && encoding.toLowerCase(Locale.ROOT).contains("gzip")) {
                                     stream = new GZIPInputStream(stream);
                                 }
                                 lastModified = response.header("Last-Modified");
                                 // The header is kept only if it parses as an HTTP date, so
                                 // consumers see either null or a parseable value.
                                 Date date = HttpDateParser.parseHttpDate(lastModified);
                                 if (date == null) {
                                     lastModified = null;
                                 }

                                 MPDebugLog.LogI("q4", "Response from: " + apiRequest.getUrl() + " ResponseCode : " + code);
                             }

                             if (callback != null) {
                                 callback.onStream(apiRequest, stream, code, lastModified);
                             }

                             // The body is closed once onStream returns, so the stream is unusable
                             // after the callback.
                             if (response.body() != null) {
                                 response.body().close();
                             }
                         }
                     }
            );
        } catch (Exception e) {
            // Exceptions thrown while enqueuing, for example from getClient, are reported to the
            // callback as 503.
            MPDebugLog.LogE("q4", e.getMessage());
            if (callback != null) {
                callback.onStream(apiRequest, null, 503, null);
            }
        }
    }

}
