/*
 * Gives Glide a cache key with the query string stripped, so URLs differing only after "?" share
 * one cached entry, while toString keeps the full URL.
 */
package app.network.cache

import com.bumptech.glide.load.model.GlideUrl

class UrlCacheKey (private val url: String) : GlideUrl(url) {
  override fun getCacheKey(): String {
    return stripQueryString(url)
  }

  override fun toString(): String {
    return super.getCacheKey()
  }

  companion object CacheKeyFactory {
    private fun stripQueryString(url: String): String = url.split("?").firstOrNull() ?: ""
  }
}
