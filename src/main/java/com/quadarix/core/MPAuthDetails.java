package com.quadarix.core;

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
     * Takes the clients as parsed elsewhere: MPAuthClient objects, or the plain maps Gson makes of
     * an untyped list, which are converted.
     */
    void setAuthClients(List<?> clients) {
        if (clients == null) {
            this.authClients = null;
            return;
        }
        List<MPAuthClient> converted = new java.util.ArrayList<>(clients.size());
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (Object client : clients) {
            if (client instanceof MPAuthClient) {
                converted.add((MPAuthClient) client);
            } else if (client != null) {
                converted.add(gson.fromJson(gson.toJsonTree(client), MPAuthClient.class));
            }
        }
        this.authClients = converted;
    }

    void setAuthIssuer(String authIssuer) {
        this.authIssuer = authIssuer;
    }

    void setAuthRequired(boolean authRequired) {
        this.authRequired = authRequired;
    }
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
