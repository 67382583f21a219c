package com.quadarix.core;

import java.io.InputStream;

@FunctionalInterface
interface StreamHandler {
    /**
     * Delegate - contains the API response
     *
     * @param request      The {@link HttpRequest} that generated the response
     * @param safeInputStream   Input stream containing the response data
     * @param errorCode    The response error code
     * @param errorMessage The response error message, or null
     */
    void onStream(HttpRequest request, InputStream safeInputStream, int errorCode, String errorMessage);
}
