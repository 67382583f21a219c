/*
 * Callback receiving a distance matrix result and an error for the request.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

public interface OnDistanceMatrixResultListener {
    void onDistanceMatrixResult(MPDistanceMatrixResponse result, MIError error);
}
