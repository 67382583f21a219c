/*
 * Shows time periods as rows, each with its time range, a reservation description and a colour for
 * booked or free, and highlights one row. Rows come from the dataSource list given at
 * construction. Each row is bound through PeriodViewHolder, which builds its view in create and
 * passes row taps to the shared onItemClickListener.
 */
package app.periods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.evviza.ReservationTimeline

import co.jaltero.databinding.ItemPeriodRowBinding

import com.galnolix.jaltero.data.model.Period
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.vodafone.officespaces.R

class PeriodAdapter(
    private val dataSource: List<Period>,
    private val selectedIndex: Int,
    private val onItemClickListener: (Period) -> Unit
) :
    ListAdapter<Period, PeriodAdapter.PeriodViewHolder>(PeriodDiffCallback()) {
    /**
     * The row count comes from dataSource, not from the list ListAdapter holds, so the rows shown
     * are only those in the constructor list.
     */
    override fun getItemCount(): Int = dataSource.size
    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        // Positions at or past the end of dataSource are skipped. Selection is a plain index
        // match, so a selectedIndex of -1 or one past the end highlights no row.
        if (dataSource.size > position) holder.bind(dataSource[position], position == selectedIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        return PeriodViewHolder.create(parent, onItemClickListener)
    }

    class PeriodViewHolder(
        private val binding: ItemPeriodRowBinding,

        private val onItemClickListener: (Period) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(period: Period, isSelected: Boolean) {
            binding.timePeriodText.text = timeRangeText(period)
            binding.descriptionText.text = describeReservation(period, binding.root.context)
            binding.timePeriodText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    rowColor(period)
                )
            )
            binding.descriptionText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    rowColor(period)
                )
            )
            // Both branches set a colour because holders are reused, and a row that was once
            // selected would otherwise keep its white background.
            if (isSelected) binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            else binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.transparent))
            // The listener is set again on each bind so that a recycled row reports the period it
            // now shows.
            binding.root.setOnClickListener {
                onRowClicked(it, period, this)
            }
        }

        private fun onRowClicked(
            v: View?,
            period: Period,
            periodViewHolder: PeriodViewHolder
        ) {
            periodViewHolder.onItemClickListener(period)
        }

        /**
         * A reservation with a null or empty description shows the booked text, and a period with
         * no reservation shows the available text.
         */
        private fun describeReservation(period: Period, context: Context): String {
            return (period.reservation?.run {
                description()?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.booked)
            } ?: context.getString(R.string.available))
        }

        private fun rowColor(period: Period): Int {
            return if (period.hasReservation()) R.color.black else R.color.available_green
        }

        /**
         * Both indexes are formatted as room times and joined as "start - end".
         */
        private fun timeRangeText(period: Period): String {
            return ReservationTimeline.formatTime(
                period.startIndex,
                WorkspaceKind.ROOM
            ) +
                    " - " +
                    ReservationTimeline.formatTime(
                        period.endIndex,
                        WorkspaceKind.ROOM
                    )
        }

        companion object {
            fun create(
                parent: ViewGroup,
                onItemClickListener:
                    (Period) -> Unit
            ): PeriodViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView attaches the row view itself.
                val binding = ItemPeriodRowBinding.inflate(inflater, parent, false)
                return PeriodViewHolder(binding, onItemClickListener)
            }
        }
    }


}
