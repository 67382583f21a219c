/*
 * Checks a solution id or auth token in two steps: a local format check, then a GET on a templated
 * URL through UrlLoader and PendingResultRegistry. The HTTP response code is mapped to either a
 * null error or an MIError and passed to the listener. Whether delivery is posted or executed is
 * decided by ThreadDispatcher.shouldPost() when the request starts. Only the no-argument
 * checkAPIKeyValidity reports a 403 to QuadaRix.onApiKeyRejected.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.quadarix.mapssdk.errors.MIError;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.regex.Pattern;

public class MPApiKeyValidatorService
{
    /**
     * The whole string must be one or more ASCII letters or digits; for example, "abc-1" fails.
     */
    public static final Pattern REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY = Pattern.compile("[0-9a-zA-Z]+");

    public static boolean validateAPIKeyStringFormat(final String apiKey)
    {
        // A null or empty key returns false.
        return !(TextUtils.isEmpty(apiKey) || !REGEXP_PATTERN_SOLUTION_ALIAS_VALIDITY.matcher(apiKey).matches());
    }

    public static void checkAuthToken(String authToken, OnResultReadyListener listener)
    {
        final String template = "https://api.quadarix.com/sync/categories?solutionId={solutionId}&v=5";
        // The auth token goes through the same format check and is sent as the solutionId
        // parameter. A 403 on this path does not report the API key as rejected.
        requestValidation(authToken, template, false, ThreadDispatcher.shouldPost(), listener);
    }
    public static void checkAPIKeyValidity(OnResultReadyListener listener)
    {
        final String template = "https://api.quadarix.com/sync/categories?solutionId={solutionId}&v=5";
        // The true flag is what makes a 403 here call QuadaRix.onApiKeyRejected.
        requestValidation(QuadaRix.getCurrentApiKey(), template, true, ThreadDispatcher.shouldPost(), listener);
    }

    /**
     * Checks the given solution id against the validateapikey endpoint.
     *
     * @param solutionId The solution id to check
     * @param listener Provides the result of the check
     */
    public static void checkAPIKeyValidity(final String solutionId, final OnResultReadyListener listener)
    {
        final String htmlTeamplate = "https://api.quadarix.com/{solutionId}/api/validateapikey";
        requestValidation(solutionId, htmlTeamplate, false, ThreadDispatcher.shouldPost(), listener);
    }

    /**
     * A failed format check delivers MIError(100, 403) without any network call, the same error a
     * server 403 gives.
     */
    private static void requestValidation(final String solutionID, final String url, final boolean bQuadaRixInternalOnly, final boolean bPosted, final OnResultReadyListener listener)
    {
        if (!validateAPIKeyStringFormat(solutionID)) {
            deliverResult(bPosted, new MIError(100, 403), listener);
            return;
        }

        URITemplate queryURI = new URITemplate(url);
        HashMap<String, String> paramsMap = new HashMap<>(1);

        paramsMap.put("solutionId", solutionID);

        String requestURL = queryURI.generate(paramsMap);

        UrlLoader loader = new UrlLoader.Builder(requestURL).build();

        PendingResultRegistry.enqueue(loader, (result, url1, responseCode, response) -> handleResponse(bPosted, listener, bQuadaRixInternalOnly, result, url1, responseCode, response));
    }

    private static void handleResponse(final boolean bPosted, final OnResultReadyListener listener, final boolean bQuadaRixInternalOnly, final UrlLoader result, final String url, final int responseCode, final String response)
    {
        // A 200 delivers a null error, meaning valid. A 403 gives code 100, and 404 or any other
        // code gives 10, each carrying the HTTP code.
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                deliverResult(bPosted, null, listener);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                if (bQuadaRixInternalOnly) {
                    QuadaRix.onApiKeyRejected();
                }
                deliverResult(bPosted, new MIError(100, responseCode), listener);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                deliverResult(bPosted, new MIError(10, responseCode), listener);
                break;
            default:
                deliverResult(bPosted, new MIError(10, responseCode), listener);
        }
    }

    private static void deliverResult(final boolean bPosted, final MIError error, final OnResultReadyListener listener)
    {
        // The flag was sampled on the requesting thread, so results come back the way that thread
        // expects.
        if (bPosted) {
            ThreadDispatcher.post(() -> notifyListenerPosted(listener, error));
        } else {
            ThreadDispatcher.execute(() -> notifyListener(listener, error));
        }
    }

    private static void notifyListener(final OnResultReadyListener listener, final MIError error)
    {
        listener.onResultReady(error);
    }

    private static void notifyListenerPosted(final OnResultReadyListener listener, final MIError error)
    {
        listener.onResultReady(error);
    }
}
