/*
 * Feeds locations to a spinner: ArrayAdapter builds and recycles the platform's plain text rows,
 * and named then sets each row's text, closed or dropped down, to the location's name().
 */
package invitation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.galnolix.jaltero.data.model.Location

/** The locations to choose from, each shown by its name. */
class LocationSpinnerAdapter(context: Context, locations: List<Location>) :
    ArrayAdapter<Location>(context, android.R.layout.simple_spinner_item, locations) {

    init {
        // ArrayAdapter otherwise uses simple_spinner_item for the open list as well.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        named(super.getDropDownView(position, convertView, parent), position)

    /**
     * Both platform layouts are a bare TextView, so the cast holds.
     */
    private fun named(view: View, position: Int): View = view.apply { (this as TextView).text = getItem(position)?.name() }
}
