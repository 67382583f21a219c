/*
 * A position result with two more fields, deviceId and tenantId, that Gson fills from the JSON
 * keys of the same names.
 */
package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;
import com.quadarix.core.MPPositionResult;

/**
 * A position reported by Cisco DNA Spaces for a device.
 */
public class CiscoDNAEntry extends MPPositionResult {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("tenantId")
    private String tenantId;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the tenantId field.
     */
    public String getTennantId() {
        return tenantId;
    }
}
