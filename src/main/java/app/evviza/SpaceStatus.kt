package app.evviza

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.vodafone.officespaces.R

/**
 * Colours of a space's availability. The server sends a level id for counts (1 many free,
 * 2 few free, 3 none free) and a colour code for each workspace: a "#rrggbb" value or one of
 * the names green (free), orange (partly taken), red (taken), blue (reserved by the user), or
 * their letters G, Y, O, B (U, unavailable, is grey).
 */
object SpaceStatus {

    private const val ICON_SIZE = 48

    /** The colour resource of a level id; unknown levels are grey. */
    @JvmStatic
    fun getLevelColor(levelId: Int): Int = when (levelId) {
        1 -> R.color.available_green
        2 -> R.color.orange
        3 -> R.color.occupied_red
        else -> R.color.gray
    }

    private fun statusColorRes(colorCode: String?): Int = when (colorCode?.lowercase()) {
        "green", "g" -> R.color.available_green
        "orange", "y" -> R.color.orange
        "red", "o" -> R.color.occupied_red
        "blue", "b" -> R.color.reserved_blue
        else -> R.color.gray
    }

    private fun parse(context: Context, colorCode: String?, named: Int): Int =
        if (colorCode != null && colorCode.startsWith("#")) Color.parseColor(colorCode)
        else ContextCompat.getColor(context, named)

    /** The border colour of a workspace. */
    @JvmStatic
    fun getStatusColor(context: Context, colorCode: String?): Int =
        parse(context, colorCode, statusColorRes(colorCode))

    /** The light fill behind a workspace. */
    @JvmStatic
    fun getFillColor(context: Context, colorCode: String?): Int = when (colorCode?.lowercase()) {
        "red", "o" -> ContextCompat.getColor(context, R.color.occupied_red_fill)
        "blue", "b" -> ContextCompat.getColor(context, R.color.reserved_blue_fill)
        else -> (getStatusColor(context, colorCode) and 0x00FFFFFF) or 0x33000000
    }

    /** The tint of a workspace drawn on the map. */
    @JvmStatic
    fun getStatusTint(context: Context, colorCode: String?): Int = getStatusColor(context, colorCode)

    /** A round map marker in the status colour; a selected one has a dark ring. */
    @JvmStatic
    fun getStatusIcon(colorCode: String?, selected: Boolean): Bitmap {
        val color = if (colorCode != null && colorCode.startsWith("#")) Color.parseColor(colorCode)
        else when (colorCode?.lowercase()) {
            "green", "g" -> 0xFF2E7D32.toInt()
            "orange", "y" -> 0xFFEF6C00.toInt()
            "red", "o" -> 0xFFC62828.toInt()
            "blue", "b" -> 0xFF1565C0.toInt()
            else -> 0xFF9E9E9E.toInt()
        }
        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        val radius = ICON_SIZE / 2f
        if (selected) {
            paint.color = Color.BLACK
            canvas.drawCircle(radius, radius, radius, paint)
        }
        paint.color = color
        canvas.drawCircle(radius, radius, if (selected) radius - 4 else radius, paint)
        return bitmap
    }
}
