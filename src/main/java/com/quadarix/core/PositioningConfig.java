/*
 * Gson-mapped positioning settings: optional CiscoDNA and AlriRex provider configurations, each
 * null when absent from the JSON.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class PositioningConfig {

    @SerializedName("ciscodna")
    private MPCiscoDNAConfig ciscoDna;

    @SerializedName("alrirex3")
    private MPAlriRexConfig alriRex;

    MPCiscoDNAConfig getCiscoDna() {
        return ciscoDna;
    }

    MPAlriRexConfig getAlriRex() {
        return alriRex;
    }
}
