/*
 * Lets ListAdapter compare two Period values by start index, end index, and the reservation's
 * objectId, description and visible flag.
 */
package app.periods

import androidx.recyclerview.widget.DiffUtil

import com.galnolix.jaltero.data.model.Period

class PeriodDiffCallback : DiffUtil.ItemCallback<Period>() {
    /**
     * Both checks use the same five fields, so any item counted as the same is also treated as
     * unchanged. A null reservation gives null for all three of its values, so two free periods
     * with equal ranges match.
     */
    override fun areItemsTheSame(oldItem: Period, newItem: Period): Boolean {
        return ( oldItem.startIndex == newItem.startIndex
                && oldItem.endIndex == newItem.endIndex
                && oldItem.reservation?.objectId() == newItem.reservation?.objectId()
                && oldItem.reservation?.description() == newItem.reservation?.description()
                && oldItem.reservation?.visible() == newItem.reservation?.visible())
    }

    override fun areContentsTheSame(oldItem: Period, newItem: Period): Boolean {
        return ( oldItem.startIndex == newItem.startIndex
                && oldItem.endIndex == newItem.endIndex
                && oldItem.reservation?.objectId() == newItem.reservation?.objectId()
                && oldItem.reservation?.description() == newItem.reservation?.description()
                && oldItem.reservation?.visible() == newItem.reservation?.visible())
    }

}
