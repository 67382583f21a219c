/*
 * Maps numeric initialization states to readable names for logs, and only in developer mode.
 */
package com.quadarix.mapssdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class QuadaRixState {

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    /**
     * Outside developer mode, or for an unknown code, the result is "". Codes 0 to 7 and −1 have
     * names, for example 7 gives "STATE_READY" and −1 gives "STATE_DATA_SYNCHRONIZATION_ERROR".
     */
    static String getStateName(@State int state) {
        if (dbglog.isDeveloperMode()) {
            switch (state) {
                case 0 : return "STATE_NOT_INITIALIZED";
                case 4 : return "STATE_NO_DATA_SYNCHRONIZED";
                case 1 : return "STATE_INITIALIZING";
                case 2 : return "STATE_INITIALIZING_RESOLVING_GATEWAY";
                case 3 : return "STATE_INITIALIZING_RESOLVING_GATEWAY_SYNCC";
                case 5 : return "STATE_APPUSERROLES_SYNCHRONIZING";
                case 6 : return "STATE_DATA_SYNCHRONIZING";
                case -1 : return "STATE_DATA_SYNCHRONIZATION_ERROR";
                case 7 : return "STATE_READY";
                default: return "";
            }
        } else return "";
    }
}
