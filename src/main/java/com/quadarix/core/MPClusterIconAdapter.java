/*
 * Lets the app supply the bitmap drawn for a cluster, given the locations the cluster stands for.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import java.util.List;

public interface MPClusterIconAdapter {
    Bitmap getImage(List<MPLocation> locations);
}
