package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An authentication client with its client id and preferred identity providers.
 */
public class MPAuthClient {

    @SerializedName("clientId")
    private String clientId;

    /**
     * The list may be null when the field is absent from the JSON.
     */
    @SerializedName("preferredIDPs")
    private List<String> preferredIDPs;

    public String getClientId() {
        return clientId;
    }

    public List<String> getPreferredIDPs() {
        return preferredIDPs;
    }
}
