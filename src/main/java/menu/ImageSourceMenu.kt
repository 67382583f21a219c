package menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialog.closeIfRecreated

/** Lets the user pick where a profile picture comes from; picking one runs its action. */
class ImageSourceMenu(
    private val context: Context?,
    private val items: List<ImageSourceMenuItem>,
) : DialogFragment() {

    /**
     * Only for the fragment manager's recreation: the items and their actions belong to the screen
     * that opened the menu, so the recreated menu closes at once.
     */
    constructor() : this(null, emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(context ?: requireContext())
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> items[which].action() }
            .create()
}
