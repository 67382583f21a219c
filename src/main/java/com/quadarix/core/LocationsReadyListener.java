/*
 * Delivers location lists grouped inside an outer list, plus an error.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.util.List;

@FunctionalInterface
interface LocationsReadyListener {
    void onLocationsReady(List<List<MPLocation>> locations, MIError error);
}
