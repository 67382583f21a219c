// Stand-in for the sign-in client's configuration (the app's res/raw/awsconfiguration_*.json, see
// AWSMobileClient).
package com.amazonaws.mobile.config;

import org.json.JSONObject;

public class AWSConfiguration {
    private final JSONObject json;

    public AWSConfiguration(JSONObject json) {
        this.json = json;
    }

    public JSONObject optJsonObject(String key) {
        return json.optJSONObject(key);
    }
}
