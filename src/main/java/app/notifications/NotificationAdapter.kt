/*
 * A ListAdapter: submitNotifications passes the list to submitList, and DiffUtil compares it with
 * the current list on a background thread using NotificationDiffCallback. Only rows that changed
 * are rebound.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.evviza.RelativeTimeFormatter
import app.evviza.setVisible
import co.jaltero.databinding.ItemInboxRowBinding
import com.galnolix.jaltero.data.model.Notification

/**
 * The inbox rows: title, message, how long ago it was sent and a mark on pending notifications.
 * A tap hands the notification to [onNotificationClick].
 */
class NotificationAdapter(
    private val onNotificationClick: (Notification) -> Unit,
) : ListAdapter<Notification, NotificationAdapter.NotificationViewHolder>(NotificationDiffCallback()) {

    fun submitNotifications(notifications: List<Notification>) {
        submitList(notifications)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(ItemInboxRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class NotificationViewHolder(private val binding: ItemInboxRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: Notification) {
            binding.tvTitle.text = notification.title
            binding.tvMessage.text = notification.body
            // The text is computed only when the row binds, so it does not advance while the row
            // stays on screen.
            binding.tvDaysAgo.text = RelativeTimeFormatter.formatRelative(binding.root.context, notification.sentAt)
            // setVisible uses GONE, so a row without the mark takes no space for it.
            binding.pendingIndicator.setVisible(notification.pending)
            // The listener is set again on every bind, so a recycled row opens the notification it
            // now shows.
            binding.rootLayout.setOnClickListener { onNotificationClick(notification) }
        }
    }

    class NotificationDiffCallback : DiffUtil.ItemCallback<Notification>() {
        /**
         * Rows match by id, so a changed notification is redrawn in place rather than removed and
         * inserted.
         */
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id

        /**
         * A matched row is rebound only when the two notifications are not equal.
         */
        override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
    }
}
