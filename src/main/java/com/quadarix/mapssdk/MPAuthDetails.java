package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Authentication details of a QuadaRix solution: the auth issuer,
 * whether authentication is required and the available auth clients.
 */
public class MPAuthDetails {

    /**
     * Package-private so instances only come from Gson or SDK code.
     */
    MPAuthDetails(){}

    @SerializedName("authRequired")
    boolean authRequired;

    @SerializedName("authIssuer")
    String authIssuer;

    @SerializedName("authClients")
    List<MPAuthClient> authClients;
    /**
     * Gets the authentication clients.
     *
     * @return authentication clients.
     */
    public List<MPAuthClient> getAuthClients() {
        // Returns the internal list directly, which may be null.
        return authClients;
    }
    /**
     * Gets the auth issuer.
     *
     * @return the auth issuer.
     */
    public String getAuthIssuer() {
        return authIssuer;
    }

    /**
     * Checks whether authentication is required for this solution.
     *
     * @return whether authentication is required.
     */
    public boolean isAuthRequired() {
        return authRequired;
    }


}
