/*
 * Shows a single info dialog with a logo, a text and an OK button. show does not add a new one
 * while a fragment with the same tag exists.
 */
package app.selvotec

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import co.jaltero.databinding.DialogSelvoTecBinding
import com.vodafone.officespaces.R

class SelvoTecDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogSelvoTecBinding.inflate(layoutInflater)
        binding.logoImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.logo),
        )
        binding.selvoTecText.text = getString(R.string.outlook_info)

        val dialog =
            AlertDialog.Builder(activity).apply {
                setView(binding.root)
                // A null listener leaves OK with the AlertDialog default of dismissing.
                setPositiveButton(R.string.ok, null)
            }.create()
        // Requested on the created dialog before it is shown, so no title bar is drawn above the
        // custom view.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val tag = "outlook_info_dialog"
            // The tag lookup stops repeated calls from stacking a second dialog on top of the
            // first.
            val existingDialog = fragmentManager.findFragmentByTag(tag) as SelvoTecDialog?
            if (existingDialog == null) {
                SelvoTecDialog().show(fragmentManager, tag)
            }
        }
    }
}
