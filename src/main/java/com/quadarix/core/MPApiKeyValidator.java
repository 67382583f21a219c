package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.util.HashMap;
import java.util.regex.Pattern;

public class MPApiKeyValidator {

    public static final Pattern REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY = Pattern.compile("[0-9a-zA-Z]+");

    /**
     * Check the validity of the API key.
     * <p>Call in to the backend REST API server is made asynchronously to check for the validity of the API key.</p>
     * @param apiKey API key string to validate
     * @param listener Asynchronous result listener for reporting the outcome of the check. Reports a null MIError instance when the API key is valid.
     */


    public static void checkAPIKeyValidity(String apiKey, OnResultReadyListener listener) {

        // Captured before the asynchronous request, so the result is posted back according to the
        // calling thread.
        final boolean isMainThread  = AppThreads.isMainThread();

        // Reject malformed keys before any network call. The error is still delivered
        // asynchronously.
        if (! validateAPIKeyStringFormat(apiKey)) {
            dispatchResult(isMainThread, new MIError(100,"Invalid API key formatting"), listener);
            return;
        }

        MPUriTemplate validationUriTemplate = new MPUriTemplate(BuildConfig.apiURL + "/{solutionId}/api/validateapikey");

        HashMap<String,String> substitutions = new HashMap<>(1);

        // The API key fills the solutionId slot of the URL path.
        substitutions.put("solutionId",apiKey);

        final String apiKeyCheckUrl = validationUriTemplate.generate(substitutions);

        AuthService.fetch(new HttpRequest.RequestBuilder(apiKeyCheckUrl).build(),(EventCallback) (request, response, statusCode, statusText) -> handleValidationResponse(isMainThread, listener, request, response, statusCode, statusText));
    }

    private static void handleValidationResponse(boolean isMainThread, OnResultReadyListener listener, HttpRequest request,String response,int statusCode,String statusText) {
        // 200 means valid and is reported as a null error. 401 means the key is rejected. Any
        // other 5xx status is a server error, and everything else is an unknown network error.
        switch (statusCode) {

            case 200:
                dispatchResult(isMainThread, null,listener);
                break;

            case 401:
                dispatchResult(isMainThread, new MIError(100,"Invalid API key"),listener);
                break;

            default:

                if (HttpStatusClasses.statusClass(statusCode) == 5) {
                    dispatchResult(isMainThread, new MIError(8001,"Server error"),listener);
                } else {
                    dispatchResult(isMainThread, new MIError(10,"Unknown network error"),listener);
                }

                break;
        }
    }

    /**
     * Both branches post to the main thread, so the listener never runs on the network callback
     * thread.
     */
    private static void dispatchResult(boolean isMainThread, MIError error, OnResultReadyListener listener) {
        if (isMainThread) {
            AppThreads.runOnMainLooper(()->notifyListener(listener,error));
        } else {
            AppThreads.runOnMainThread(()->notifyListenerAlt(listener,error));
        }
    }

    private static void notifyListenerAlt(OnResultReadyListener l,MIError e) {
        l.onResultReady(e);
    }

    private static void notifyListener(OnResultReadyListener l,MIError e) {
        l.onResultReady(e);
    }

    /**
     * Checks validity of the API key composure.
     * @param apiKey API key to be checked for being composed using the valid character range. The method does not check whether there is a known API key in the database.
     * @return Is the string API key composed from alphanumeric characteres.
     */

    static public boolean validateAPIKeyStringFormat(String apiKey) {
        // Null input would throw from the matcher. An empty key fails, because at least one
        // alphanumeric character is required.
        return REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY.matcher(apiKey).matches();
    }

    /**
     * Auth tokens go through the same alphanumeric check and the same validation endpoint as API
     * keys.
     */
    public static void checkAuthToken(String authtoken, OnResultReadyListener onResultReadyListener) {
        MPApiKeyValidator.checkAPIKeyValidity(authtoken,onResultReadyListener);
    }
}
