/*
 * Shows a one-button dialog that explains either the locker or the key, chosen by a flag stored in
 * the fragment arguments. The companion show adds a dialog only when none with the same tag is
 * already in the fragment manager, and the OK button just dismisses it.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import co.jaltero.databinding.DialogIntegratedServicesBinding
import com.vodafone.officespaces.R

/**
 * showLocker is kept in the arguments, so a recreated dialog shows the same explanation.
 */
class IntegratedServicesDialog() : DialogFragment() {

    /**
     * The no-argument constructor stays available so the fragment manager can recreate the dialog,
     * and the arguments set here come back with it.
     */
    constructor(showLocker: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("show_locker", showLocker) }
    }

    /**
     * Throws when no arguments were set, as happens if the no-argument constructor is used
     * directly.
     */
    private val showLocker get() = requireArguments().getBoolean("show_locker")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogIntegratedServicesBinding.inflate(layoutInflater)

        val explanationTextRes =
            if (showLocker) R.string.explanation_locker else R.string.explanation_key
        // Picks the locker or key explanation text from the argument.
        binding.titleText.setText(getString(explanationTextRes))

        binding.okButton.setOnClickListener {
            dismiss()
        }

        return AlertDialog.Builder(activity).apply {
            setView(binding.root)
        }.create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, showLocker: Boolean) {
            // The tag lookup stops repeated calls, such as two quick taps, from stacking a second
            // dialog, and an existing dialog keeps its own flag.
            val existingDialog =
                fragmentManager.findFragmentByTag("integrated_services_dialog") as IntegratedServicesDialog?
            if (existingDialog == null) {
                IntegratedServicesDialog(showLocker).show(fragmentManager, "integrated_services_dialog")
            }
        }
    }

}
