/*
 * Reads the logo's enabled flag, gravity and four margins from MapView styled attributes into
 * LogoSettings, falling back to defaults for any attribute that is unset.
 */
package mapbox.logo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import mapbox.resources.MapViewStyleables

internal object LogoAttributeReader {
    fun readSettings(context: Context, attrs: AttributeSet?, density: Float): LogoSettings {
        val typedArray = context.obtainStyledAttributes(attrs, MapViewStyleables.styleable, 0, 0)
        try {
            return LogoSettingsFactory.build {
                enabled = typedArray.getBoolean(MapViewStyleables.logoEnabled, true)
                gravity = typedArray.getInt(MapViewStyleables.logoGravity, Gravity.START or Gravity.BOTTOM)
                // The default margin is 4 dp converted to pixels with density, for example density
                // 2.75 gives 11 px.
                marginLeft = typedArray.getDimension(MapViewStyleables.logoMarginLeft, 4 * density)
                marginBottom = typedArray.getDimension(MapViewStyleables.logoMarginBottom, 4 * density)
                marginRight = typedArray.getDimension(MapViewStyleables.logoMarginRight, 4 * density)
                marginTop = typedArray.getDimension(MapViewStyleables.logoMarginTop, 4 * density)
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if building throws.
            typedArray.recycle()
        }
    }
}
