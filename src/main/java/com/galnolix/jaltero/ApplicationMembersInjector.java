/*
 * Assigns the value directly, so dataManager must be reachable from this package.
 */
package com.galnolix.jaltero;

import app.data.JalteroData;

/**
 * Fills the injected fields of JalteroApplication.
 */
public final class ApplicationMembersInjector {

    public static void injectDataManager(JalteroApplication instance, JalteroData value) {
        instance.dataManager = value;
    }
}
