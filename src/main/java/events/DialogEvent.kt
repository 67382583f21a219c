package events

import android.os.Bundle

/**
 * A server notification to show on the open screen, from a push message or from the extras of a
 * tapped notification: its type ("dialog" opens the notification dialog) and notification id.
 */
class DialogEvent(extras: Bundle) {
    val type: String? = extras.getString("type")
    val id: String = extras.getString("notification_id").orEmpty()
}
