/*
 * Shows a dialog where the user types a code to turn room mode off. The button shows a progress
 * frame and sends the code to the dialog's own RoomModeViewModel. Answers arrive on two flows that
 * are collected while the dialog is started. A state value hands the change to the activity-shared
 * WorkspaceDetailViewModel and closes the dialog, while a close event marks the code red and
 * leaves the dialog open.
 */
package app.workspaces.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.evviza.hide
import app.evviza.show
import ui.binding.ViewBindingProperty
import app.viewmodel.RoomModeViewModel
import app.viewmodel.ViewModelFactory
import app.viewmodel.WorkspaceDetailViewModel
import co.jaltero.databinding.FragmentRoomModeBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.vodafone.officespaces.R
import javax.inject.Inject
import kotlinx.coroutines.launch

@Suppress("MagicNumber")
open class DisableRoomModeDialogFragment : DialogFragment() {

    /**
     * The app component fills this in onAttach, and both view-model delegates read it, so they
     * must not be touched before attach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val binding by ViewBindingProperty(FragmentRoomModeBinding::class.java, this)

    val roomModeViewModel: RoomModeViewModel by viewModels { viewModelFactory }
    /**
     * This is scoped to the activity, so the detail screen behind the dialog shares this instance
     * and sees the room-mode change.
     */
    val workspaceDetailViewModel: WorkspaceDetailViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as JalteroApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_room_mode, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        initFlows()
        setUpViews()
    }

    open fun setUpViews() {
        // The progress frame stays visible until one of the flows collected in initFlows answers,
        // and the request runs in the fragment's lifecycle scope.
        binding.button.setOnClickListener {
            showProgress(true)
            lifecycleScope.launch {
                switchRoomMode()
            }
        }
    }

    open fun initFlows() {
        lifecycleScope.launch {
            // Collection stops when the dialog drops below STARTED and starts again when it
            // returns, resubscribing both flows.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val roomModeBinding = binding

                launch {
                    roomModeViewModel.state.collect(::handleWorkspaceEvent)
                }

                launch {
                    // A close event means the switch failed, so the code field turns red, a short
                    // toast shows and the dialog stays open for another try.
                    roomModeViewModel.closeEvents.collect {
                        roomModeBinding.codeInput.setTextColor(Color.RED)
                        roomModeBinding.codeInput.setHintTextColor(Color.RED)
                        Toast.makeText(
                            context,
                            getString(R.string.failed_switch_room_mode),
                            Toast.LENGTH_SHORT,
                        ).show()
                        showProgress(false)
                    }
                }
            }
        }
    }

    open suspend fun switchRoomMode() {
        roomModeViewModel.handleDisableButtonClick(binding.codeInput.text.toString())
    }

    /**
     * Every state value, whatever its type, disables room mode on the shared view model and
     * dismisses the dialog.
     */
    open suspend fun handleWorkspaceEvent(event: DetailMode) {
        workspaceDetailViewModel.disableRoomMode()
        showProgress(false)
        this.dismiss()
    }

    fun showProgress(show: Boolean) {
        if (show) {
            binding.progressBarFrame.show()
        } else {
            binding.progressBarFrame.hide()
        }
    }

    companion object {
        fun newInstance(): DisableRoomModeDialogFragment {
            return DisableRoomModeDialogFragment()
        }
    }
}
