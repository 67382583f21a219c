/*
 * Items are made only through Builder: it fixes the title, and onClick returns the finished item
 * with its action.
 */
package menu

import android.content.Context

/** One source a picture can come from (camera, gallery) in the [ImageSourceMenu]. */
class ImageSourceMenuItem private constructor(val title: String, val action: () -> Unit) {

    class Builder(private val title: String, private val context: Context) {
        fun onClick(action: () -> Unit) = ImageSourceMenuItem(title, action)
    }
}
