/*
 * Glide calls registerComponents, which first injects okHttpClient and then swaps the GlideUrl
 * loader, so image requests go through that client instead of Glide's default fetcher.
 */
package com.galnolix.jaltero

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import javax.inject.Inject
import okhttp3.OkHttpClient

/**
 * Glide's set-up for the app: images are fetched with the app's own image HTTP client.
 */
class JalteroGlideModule : AppGlideModule() {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        JalteroApplication.fromContext(context).appComponent.injectGlideModule(this)
        // replace removes the existing GlideUrl to InputStream loaders, so only this one is used.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
