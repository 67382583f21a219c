/*
 * Sets a TextView's text, then turns the web addresses in it into tappable links; get builds a new
 * helper on every call.
 */
package text

import android.content.Context
import android.text.util.Linkify
import android.widget.TextView

/**
 * Puts server texts on screen: the text as sent, with its web links made tappable.
 */
class TextHelper private constructor(private val context: Context) {

    fun setText(textView: TextView, text: String) {
        textView.text = text
        Linkify.addLinks(textView, Linkify.WEB_URLS)
    }

    companion object {
        @JvmStatic
        fun get(context: Context): TextHelper = TextHelper(context)
    }
}
