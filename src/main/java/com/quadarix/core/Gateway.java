/*
 * Gson model of a gateway response carrying backend URLs, authentication settings and a session
 * token. toAuthDetails copies the three auth fields into an MPAuthDetails and leaves the URLs and
 * token behind.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

class Gateway
{
    @SerializedName("backendUrls")
    private String[] backendUrls;
    @SerializedName("authRequired")
    private boolean authRequired;
    @SerializedName("authIssuer")
    private String authIssuer;
    @SerializedName("authClients")
    private List<Object> authClients;
    @SerializedName("sessionToken")
    private String sessionToken;

    /**
     * Uses the first URL only; an empty array throws ArrayIndexOutOfBoundsException and a missing
     * one throws NullPointerException.
     */
    String getBackendUrl()
    {
        return backendUrls[0];
    }

    MPAuthDetails toAuthDetails()
    {
        MPAuthDetails mpAuthDetails = new MPAuthDetails();
        mpAuthDetails.setAuthClients(this.authClients);
        mpAuthDetails.setAuthIssuer(this.authIssuer);
        mpAuthDetails.setAuthRequired(this.authRequired);
        return mpAuthDetails;
    }

    String getSessionToken()
    {
        return sessionToken;
    }

    /**
     * Shows only the URLs and the session token; the auth fields are left out.
     */
    @Override
    public String toString()
    {
        return TextBuilder.begin("MPGateway{mBackendUrls=")
                .append(Arrays.toString(backendUrls))
                .append(", mSessionToken='")
                .append(sessionToken)
                .append('\'')
                .append('}')
                .toString();
    }
}
