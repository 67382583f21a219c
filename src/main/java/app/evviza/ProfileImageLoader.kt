package app.evviza

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.vodafone.officespaces.R
import imageloading.ImageUrl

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
        // The default icon is set twice, once through W and once through g, both before the image
        // is placed into the view.
        Glide.with(context).load(ImageUrl(imageUri))
            .W(R.drawable.ic_default_profile_icon)
            .g(R.drawable.ic_default_profile_icon)
            .into(imageView)

    }
}
