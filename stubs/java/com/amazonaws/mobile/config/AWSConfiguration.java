// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.mobile.config;

import org.json.JSONObject;

/** The client configuration (awsconfiguration JSON): user pool, app client and hosted UI. */
public class AWSConfiguration {
    private final JSONObject json;

    public AWSConfiguration(JSONObject json) {
        this.json = json;
    }

    /** The section under key, or null. */
    public JSONObject optJsonObject(String key) {
        return json.optJSONObject(key);
    }
}
