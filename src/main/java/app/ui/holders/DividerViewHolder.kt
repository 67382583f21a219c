/*
 * Shows a static divider row in a RecyclerView; create inflates the workspace divider layout, and
 * the row has no data to bind.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vodafone.officespaces.R

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun reset() { }
    companion object {
        fun create(parent: ViewGroup): DividerViewHolder {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_workspace_divider, parent, false)
            return DividerViewHolder(view)
        }
    }
}
