/*
 * Assigns the client field directly; JalteroGlideModule needs it set before it registers its
 * loader.
 */
package com.galnolix.jaltero;

import okhttp3.OkHttpClient;

/**
 * Fills the injected fields of JalteroGlideModule.
 */
public final class GlideModuleMembersInjector {

    public static void injectOkHttpClient(JalteroGlideModule instance, OkHttpClient value) {
        instance.okHttpClient = value;
    }
}
