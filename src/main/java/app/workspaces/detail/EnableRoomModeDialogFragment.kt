/*
 * Reuses the disable dialog to turn room mode on, adding a day-count spinner bounded by a cap
 * along with a workspace and location id. newInstance stores these three values in the arguments,
 * and setUpViews reads them back, shows the settings layout and relabels the dialog. The button
 * sends the code with the chosen day count, and only a RoomModeEnabled state finishes the flow.
 */
package app.workspaces.detail

import android.os.Bundle
import android.widget.ArrayAdapter
import app.evviza.show
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.vodafone.officespaces.R

@Suppress("MagicNumber")
class EnableRoomModeDialogFragment : DisableRoomModeDialogFragment() {

    /**
     * The minimum values stay in place when the arguments lack these keys, and in that case they
     * are what gets written into the config.
     */
    private var workspaceId: Long = Long.MIN_VALUE
    private var locationId: Int = Int.MIN_VALUE

    private fun setupDaysSpinner() {
        arguments?.let {
            val maxDaysInTheFutureCap = it.getInt(MAX_DAYS_IN_THE_FUTURE_CAP)
            binding.maxDaysSpinner.context?.let { context ->
                val spinnerValues = (0 until maxDaysInTheFutureCap).toList()

                val dataAdapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_item,
                        spinnerValues,
                    )
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.maxDaysSpinner.adapter = dataAdapter
                binding.maxDaysSpinner.setSelection(0)
            }
        }
    }

    override fun setUpViews() {
        // The base click listener is kept, and only the argument values, the extra settings and
        // the labels are added.
        super.setUpViews()
        arguments?.let {
            workspaceId = it.getLong(WORKSPACE_ID_KEY, Long.MIN_VALUE)
            locationId = it.getInt(LOCATION_ID_KEY, Int.MIN_VALUE)
        }
        binding.settingsLayout.show()
        setupDaysSpinner()
        binding.button.text = getString(R.string.enable)
        binding.titleText.text = getString(R.string.enable_room_mode)
    }

    override suspend fun switchRoomMode() {
        val code = binding.codeInput.text.toString()
        val maxDays = binding.maxDaysSpinner.selectedItem as Int
        roomModeViewModel.handleEnableButtonClick(code, maxDays)
    }

    override suspend fun handleWorkspaceEvent(event: DetailMode) {
        // Other states are ignored, so the dialog and its progress frame stay up until an enabled
        // state or a close event arrives.
        if (event is DetailMode.RoomModeEnabled) {
            event.roomModeConfig
                .apply {
                    // Inside apply, bare names resolve to the config's own properties first, so
                    // the label is needed to read the fragment's values.
                    workspaceId = this@EnableRoomModeDialogFragment.workspaceId
                    locationId = this@EnableRoomModeDialogFragment.locationId
                    workspaceDetailViewModel.enableRoomMode(this)
                    showProgress(false)
                    this@EnableRoomModeDialogFragment.dismiss()
                }
        }
    }

    companion object {
        fun newInstance(
            maxDaysInTheFutureCap: Int,
            workspaceId: Long,
            locationId: Int,
        ) = EnableRoomModeDialogFragment().apply {
            arguments =
                Bundle().apply {
                    putInt(MAX_DAYS_IN_THE_FUTURE_CAP, maxDaysInTheFutureCap)
                    putLong(WORKSPACE_ID_KEY, workspaceId)
                    putInt(LOCATION_ID_KEY, locationId)
                }
        }

        private const val MAX_DAYS_IN_THE_FUTURE_CAP = "maxDaysInTheFutureCap"
        private const val WORKSPACE_ID_KEY = "workspaceId"
        private const val LOCATION_ID_KEY = "locationId"
    }
}
