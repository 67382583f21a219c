/*
 * Callback receiving a selected location, which may be null.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

public interface OnLocationSelectedListener {
    boolean onLocationSelected(@Nullable MPLocation location);
}
