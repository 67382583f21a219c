package com.alrirex.android.sdk._internal;

/**
 * Empty implementation of the LocationListener
 * Override the method you want to observe.
 */
public class DefaultLocationListener implements LocationListener {
}
