/*
 * Delivers two location lists, a list of missing IDs and an error to the caller.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.util.List;

@FunctionalInterface
interface LocationsCallback {
        void onLocationsResolved(List<MPLocation> locs, List<MPLocation> rawLocs, List<String> missingIds, MIError error);
}
