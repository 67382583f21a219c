/*
 * Pairs a nullable bitmap with the string id it belongs to.
 */
package com.quadarix.core

import android.graphics.Bitmap

data class IconResult(val icon: Bitmap?, val id: String)
