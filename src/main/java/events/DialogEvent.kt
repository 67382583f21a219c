package events

import android.os.Bundle

/**
 * A server notification to show as a dialog, built from the data of a push message or of the
 * intent a tapped push notification opened: its type and the notification id.
 */
class DialogEvent(extras: Bundle) {
    val type: String? = extras.getString("type")
    val id: String = extras.getString("notification_id").orEmpty()
}
