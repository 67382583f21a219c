/*
 * Shows a small dialog with the app's version and build number and, outside production, the
 * current API environment. The instance method show adds a fresh VersionDialog under a fixed tag
 * unless one is already present.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.env.ApiConfig
import com.vodafone.officespaces.R
import java.util.Locale

class VersionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = activity?.layoutInflater
        val dialogView: View? = layoutInflater?.inflate(R.layout.dialog_version, null)
        // The labels are filled only when the layout inflated, which needs an attached activity.
        if (dialogView != null) {
            val titleTextView: TextView = dialogView.findViewById<TextView>(R.id.version_dialog_title)!!
            val versionTextView: TextView = dialogView.findViewById<TextView>(R.id.version_text_view)!!
            val environmentTextView: TextView = dialogView.findViewById<TextView>(R.id.environment_text_view)!!
            // Locale.ENGLISH keeps the formatted number's digits the same whatever the device
            // language.
            val versionText =
                String.format(Locale.ENGLISH, "%s (%d)", "2.13.0", 1800021337)
            versionTextView.text = versionText

            // Production hides the environment line entirely, since GONE takes no space. Any other
            // environment fills the R.string.environment format with that environment's email
            // suffix.
            if(ApiConfig.getCurrentEnvironment2() == ApiConfig.Environment.PRODUCTION) {
                environmentTextView.visibility = View.GONE
            } else {
                environmentTextView.text =
                    String.format(
                        getString(R.string.environment),
                        ApiConfig.getCurrentEnvironment2().environmentEmailSuffix
                    )
            }
        }

        val builder = AlertDialog.Builder(activity)
        builder.setView(dialogView)
            .setPositiveButton(R.string.ok, null)
        return builder.create().apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        val isShowing = fragmentManager.findFragmentByTag(VERSION_DIALOG_TAG) as VersionDialog?

        if (isShowing == null) {
            // A new dialog is created rather than showing this instance, and with cancelling on,
            // back presses or outside taps close it.
            VersionDialog().apply { isCancelable = true }.show(fragmentManager, VERSION_DIALOG_TAG)
        }
    }

    companion object {
        private const val VERSION_DIALOG_TAG = "version_dialog"
    }
}
