/*
 * Shows app update information with two buttons. Both buttons run the supplied click handler and
 * then close the dialog; the action button also opens the update link in between. The companion
 * show adds a new dialog only when no fragment with its tag is present.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.evviza.UrlOpener
import co.jaltero.databinding.DialogUpdateInfoBinding
import com.galnolix.jaltero.data.model.network.AppUpdateInfo

/**
 * Content and click handler come through setters before show, not through arguments. A dialog the
 * fragment manager recreates has neither, so it closes at once; the screen shows the info again.
 */
class UpdateInfoDialog : DialogFragment() {
    /**
     * These defaults let onCreateDialog run before any setter; the companion show replaces both
     * before adding the dialog.
     */
    private var updateInfo: AppUpdateInfo = AppUpdateInfo()
    private var onButtonClick: () -> Unit = { }

    fun setUpdateInfo(updateInfo: AppUpdateInfo) {
        this.updateInfo = updateInfo
    }

    fun setOnButtonClick(onButtonClick: () -> Unit) {
        this.onButtonClick = onButtonClick
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogUpdateInfoBinding.inflate(layoutInflater)

        binding.titleText.text = updateInfo.title
        binding.messageText.text = updateInfo.body

        // Kotlin's uppercase() is locale-invariant, so the label looks the same on every device
        // language.
        binding.actionButton.text = updateInfo.actionLabel.uppercase()
        // The handler runs first, then the link opens, then the dialog closes.
        binding.actionButton.setOnClickListener {
            onButtonClick.invoke()
            UrlOpener.open(requireContext(), updateInfo.actionUrl)
            dismiss()
        }

        binding.okButton.setOnClickListener {
            onButtonClick.invoke()
            dismiss()
        }

        val builder = AlertDialog.Builder(activity)
            .apply {
                setView(binding.root)
            }

        // With cancelling off, back presses and outside taps leave the dialog open, so only the
        // two buttons close it.
        isCancelable = false

        return builder.create()
    }

    //endregion

    companion object {
        private const val UPDATE_INFO_DIALOG_TAG = "update_info_dialog"

        /**
         * The tag lookup keeps repeated calls from stacking several copies while one is present.
         */
        fun show(fragmentManager: FragmentManager, appUpdateInfo: AppUpdateInfo, onButtonClick: () -> Unit) {
            val isShowing =
                fragmentManager.findFragmentByTag(UPDATE_INFO_DIALOG_TAG) as UpdateInfoDialog?

            if (isShowing == null) {
                UpdateInfoDialog().apply {
                    setUpdateInfo(appUpdateInfo)
                    setOnButtonClick(onButtonClick)
                }.show(fragmentManager, UPDATE_INFO_DIALOG_TAG)
            }
        }
    }
}
