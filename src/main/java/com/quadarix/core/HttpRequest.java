/*
 * Holds the settings of one HTTP call and turns them into an OkHttp Request. RequestBuilder
 * collects the URL, method, body, cache policy, cache file and auth settings. Its build() fills in
 * defaults and standard headers, then hands its own header map to the new HttpRequest.
 * buildRequest adds auth and session headers to that same map, rewrites the URL for a gateway and
 * for BuildConfig.apiURL, and picks the verb.
 */
package com.quadarix.core;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

class HttpRequest {
    private String url;
    private String tag;
    private File cacheFile;

    private int method;
    private String body;
    private int cachePolicy;

    /**
     * This is the map received from RequestBuilder, not a copy. buildRequest puts Authorization
     * and X-Session-Token into it, so each call leaves those entries in place for the next one.
     */
    private Map<String, String> headers;

    HttpRequest(String url, String tag, File cacheFile, String lastModified, int method,
                String body, int cachePolicy, Map headers) {

        this.url = url;
        this.tag = tag;
        this.cacheFile = cacheFile;
        this.method = method;
        this.body = body;
        this.cachePolicy = cachePolicy;
        this.headers = headers;
    }

    String getHost() {
        String[] str = url.split("/");
        return TextBuilder.begin("https://")
                .append(str[2])
                .toString();
    }

    public File getCacheFile() {
        return this.cacheFile;
    }

    int getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    private static final String DIRECTIONS_URL = "https://api.wayfinding.example";

    /**
     * Builds the OkHttp request from the stored fields. gw may be null, and then only the bearer
     * token is considered. Each header put replaces any earlier value under the same key.
     */
    Request buildRequest(Gateway gw) {
        String backendUrl = url;
        Request.Builder builder = new Request.Builder();

        String content = body != null ? body : "";
        MediaTypes.forCode(cachePolicy);
        // The body is always sent as JSON. With no body set it is an empty string, and that empty
        // body is still what POST sends.
        RequestBody requestBody = RequestBody.create(content, MediaType.parse("application/json"));

        if (gw != null) {
            // Only QuadaRix API URLs get the bearer token and the gateway rewrite of their base
            // URL. Other hosts receive only the session token.
            if (url.startsWith("https://api.quadarix.com")) {
                String gatewayUrl = gw.getBackendUrl();
                if ((QuadaRix.getAuthToken() != null) && (!QuadaRix.getAuthToken().isEmpty())) {
                    headers.put("Authorization", TextBuilder.begin("Bearer ").append(QuadaRix.getAuthToken()).toString());
                }

                // This swap happens before the BuildConfig rewrite below, so a gateway URL that
                // starts with DEFAULT_API_URL is rebased a second time.
                backendUrl = backendUrl.replace("https://api.quadarix.com", gatewayUrl);
            }
            if (gw.getSessionToken() != null) {
                headers.put("X-Session-Token", gw.getSessionToken());
            }
        } else {
            if (url.startsWith("https://api.quadarix.com") &&
                    (QuadaRix.getAuthToken() != null) &&
                    (!QuadaRix.getAuthToken().isEmpty())) {
                headers.put("Authorization", TextBuilder.begin("Bearer ").append(QuadaRix.getAuthToken()).toString());
            }
        }

        // The SDK's own API is reached at BuildConfig.apiURL, which may point at this machine.
        if (backendUrl.startsWith(BuildConfig.DEFAULT_API_URL) && !BuildConfig.DEFAULT_API_URL.equals(BuildConfig.apiURL)) {
            // Only the prefix is swapped. A URL of DEFAULT_API_URL + "/v1/venues" becomes apiURL +
            // "/v1/venues", and nothing changes when the two settings are equal.
            backendUrl = BuildConfig.apiURL + backendUrl.substring(BuildConfig.DEFAULT_API_URL.length());
        }
        // So is its directions service.
        if (backendUrl.startsWith(DIRECTIONS_URL) && !BuildConfig.DEFAULT_API_URL.equals(BuildConfig.apiURL)) {
            backendUrl = BuildConfig.apiURL + backendUrl.substring(DIRECTIONS_URL.length());
        }

        // The value ErrorClassifier.ordinal gives for method picks the verb. 1 sends POST with the
        // JSON body, 2 sends DELETE with a body only when one was set, and any other value sends
        // GET with no body.
        switch (ErrorClassifier.ordinal(method)) {
            case 1:
                builder.post(requestBody);
                break;

            case 2:
                if (body != null) {
                    builder.delete(requestBody);
                } else {
                    builder.delete();
                }
                break;

            default:
                builder.get();
        }
        builder.url(backendUrl);
        builder.tag(tag);
        // Headers.of copies the map into OkHttp headers at this moment, so later puts into the map
        // do not reach this request.
        builder.headers(Headers.of(headers));

        return builder.build();
    }

    /**
     * Fluent collector for one HttpRequest. Every setter returns this so calls can be chained, and
     * build() comes last.
     */
    static class RequestBuilder {
        private final String url;
        private String tag;

        private int method;
        private String body;
        private int cachePolicy;

        private File cacheFile;
        private String ifModifiedSince;
        private MPBookingAuthConfig authConfig;
        private final Map <String, String>headers;

        public RequestBuilder(String url) {
            this.tag = "";
            this.cacheFile = null;
            this.ifModifiedSince = null;

            headers = new HashMap<>();
            authConfig = null;
            this.url = url;
        }

        public RequestBuilder setCacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public RequestBuilder setIfModifiedSince(String ifModifiedSince) {
            this.ifModifiedSince = ifModifiedSince;
            return this;
        }

        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            cacheFile = FileCache2.getFile(key, value);
            return this;
        }

        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setAuthConfig(MPBookingAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder setCachePolicy(int cachePolicy) {
            this.cachePolicy = cachePolicy;
            return this;
        }

        /**
         * Rejects an empty URL and turns a method or cache policy of 0 into 1. It then rejects a
         * method that HttpMethods says needs a body when none is set. Headers are written in
         * order, so a value passed to setIfModifiedSince overrides the one read from the cache
         * file.
         */
        public HttpRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("A url must be set");
            }
            if (method == 0) {
                method = 1;
            }
            if (cachePolicy == 0) {
                cachePolicy = 1;
            }
            if (HttpMethods.requiresBody(method) && body == null) {
                throw new IllegalArgumentException(TextBuilder.begin("The method: ")
                        .append(HttpMethods.name(method))
                        .append(" requires a body, but none was set")
                        .toString());
            }
            headers.put("Accept-Encoding", "gzip");
            headers.put("QuadaRix-SDK-Version", "Android/4.8.9");
            if (cacheFile != null) {
                String last2 = FileCache2.getLastModified2(cacheFile);
                // An empty last-modified value from the cache file adds no header.
                if (!last2.isEmpty()) {
                    headers.put("If-Modified-Since", last2);
                }
            }
            if (ifModifiedSince != null) {
                headers.put("If-Modified-Since", ifModifiedSince);
            }
            if (authConfig != null) {
                // With an auth config the access token is always sent, and the tenant id only when
                // it is present.
                headers.put("user-access-token", authConfig.getAccessToken());
                if (authConfig.getProviderTenantId() != null) {
                    headers.put("provider-tenantid", authConfig.getProviderTenantId());
                }
            }
            // Only cache policy 1, which includes the default set above, normalizes the body with
            // ResponseText.
            if (cachePolicy == 1 && body != null) {
                body = ResponseText.normalize(body);
            }

            return new HttpRequest(url, tag, cacheFile, ifModifiedSince, method, body, cachePolicy, headers);
        }
    }
}
