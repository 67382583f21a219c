package menu

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Lets the user pick where a profile picture comes from; picking one runs its action. */
class ImageSourceMenu(
    private val context: Context,
    private val items: List<ImageSourceMenuItem>,
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(context)
            .setItems(items.map { it.title }.toTypedArray()) { _, which -> items[which].action() }
            .create()
}
