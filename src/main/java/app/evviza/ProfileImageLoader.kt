package app.evviza

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.vodafone.officespaces.R
import app.network.cache.UrlCacheKey

/**
 * assures profile image loading:
 */
object ProfileImageLoader {

    /**
     * loads profile image into an imageview,
     * if the source is corrupted, or not reachable,
     * it substitutes an hardcoded icon
     * @param context the context to use to load the image
     * @param imageUri string representation of an url to load
     * @param imageView the view to load the image into
     */
    @JvmStatic
    fun loadProfileImage(context: Context, imageUri: String, imageView: ImageView) {
        // The default icon shows while loading and when the load fails.
        Glide.with(context).load(UrlCacheKey(imageUri))
            .placeholder(R.drawable.ic_default_profile_icon)
            .error(R.drawable.ic_default_profile_icon)
            .into(imageView)

    }
}
