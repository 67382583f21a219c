/*
 * Declares no methods, so it can only serve as a marker type.
 */
package com.quadarix.core;

interface LoaderListener {
}
