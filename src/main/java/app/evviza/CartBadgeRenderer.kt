/*
 * Renders a cart icon with an optional count badge into a bitmap-backed drawable by inflating a
 * layout off-screen, then measuring, laying it out and drawing it to a canvas. It also fetches a
 * numbered remote icon through Glide and hands the result to a callback.
 */
package app.evviza

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.vodafone.officespaces.R
import app.network.cache.UrlCacheKey
import java.util.Locale

object CartBadgeRenderer {
    @JvmStatic
    fun createCartBadgeDrawable(context: Context, count: Int, iconRes: Int): Drawable {
        // Inflated with a null root, so the view is never attached to a window and must be
        // measured and laid out by hand below.
        val view = LayoutInflater.from(context).inflate(R.layout.menu_item_counter, null)
        view.findViewById<ImageView>(R.id.icon_image)?.setImageResource(iconRes)

        // A count of zero calls hide() on the badge; any other value, including a negative one, is
        // shown as its decimal text.
        if (count == 0) view.findViewById<View>(R.id.cart_badge)?.hide()
        else view.findViewById<TextView>(R.id.cart_badge)?.text = count.toString()

        // UNSPECIFIED specs let the view choose its own size. The layout call that follows sets
        // width and height, which createBitmap reads, so skipping it would leave both at zero and
        // bitmap creation would fail.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = createBitmap(view.width, view.height)
        view.draw(Canvas(bitmap))
        return bitmap.toDrawable(context.resources)
    }

    @JvmStatic
    fun loadIconAsync(
            context: Context,
            iconNumber: Int?,
            onDrawableGathered: (drawable: Drawable?) -> Unit
        ) {
            if (iconNumber == null) {
                onDrawableGathered(null)
                return
            }

            // Zero-padded to six digits, for example 42 becomes "000042", with Locale.US keeping
            // the digits ASCII.
            val formattedIconNumber = String.format(Locale.US, "%06d", iconNumber)
            val link = "https://cdn.workspace-icons.example/static/generic/icons/enduserapp-png/$formattedIconNumber.png"

            // onLoadFailed is not overridden, so a failed load never calls onDrawableGathered;
            // only a null iconNumber reports null.
            Glide.with(context)
                .asDrawable()
                .load(UrlCacheKey(link))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        onDrawableGathered(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // nothing
                    }
                })
        }
}
