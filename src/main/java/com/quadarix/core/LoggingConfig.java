/*
 * Gson-mapped flag that LogManager checks before storing or uploading logs. It is false unless
 * set.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

public class LoggingConfig {

    @SerializedName("eventLoggingEnabled")
    private boolean eventLoggingEnabled;

    boolean isEventLoggingEnabled() {
        return this.eventLoggingEnabled;
    }

    void setEventLoggingEnabled(boolean b) {
        this.eventLoggingEnabled = b;
    }
}
