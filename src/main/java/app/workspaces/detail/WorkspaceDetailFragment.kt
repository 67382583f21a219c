/*
 * Shows one date page of a workspace detail screen and turns the user's actions on its arc and
 * buttons into calls on a per-page view model. Dependencies are injected in onAttach, the layout
 * is inflated in onCreateView, and onViewCreated seeds the pending selection from the host, wires
 * the listeners and launches InitFlowsAction on the view lifecycle scope. collectFlows gathers the
 * view model flows while the view is at least STARTED, and each DetailFragmentUIState is applied
 * to the whole view by handleUiState. An activity-scoped view model carries the room mode and the
 * refresh signal shared by every page, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package app.workspaces.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.data.JalteroData
import app.dialog.MeetingNameDialog
import app.dialog.MessageDialog
import app.env.ApiConfig
import app.evviza.ReservationTimeline
import app.evviza.ShareHelper
import app.periods.PeriodAdapter
import app.selvotec.SelvoTecDialog
import app.ui.base.BaseActivity
import app.ui.base.DatePickerBaseActivity
import app.viewmodel.ViewModelFactory
import app.viewmodel.WorkspaceDetailViewModel
import app.viewmodel.WorkspaceDetailViewModel2
import co.jaltero.databinding.FragmentWorkspacesDetailBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.DeepLink
import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.user.UserDetailActivity
import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import com.vodafone.officespaces.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.state.DetailFragmentUIState
import ui.state.DialogState
import ui.state.DialogType
import ui.state.ReservationButtonState

/**
 * One date page of the workspace detail: the arc with the periods of the selected date and the
 * actions on the selected period. The workspace and the date come from the activity.
 */
class WorkspaceDetailFragment : Fragment() {

        /**
         * Set in onAttach, before the viewModels delegates are first read, because both delegate
         * lambdas hand this factory to the view model provider.
         */
        @Inject
        lateinit var viewModelFactory: ViewModelFactory

        @Inject
        lateinit var jalteroData: JalteroData

        private var _binding: FragmentWorkspacesDetailBinding? = null
        /**
         * Throws outside the view's lifetime, so code that can run late, such as handleUiState,
         * reads _binding and returns instead.
         */
        val binding get() = _binding!!

        /**
         * Scoped to this fragment, so each date page keeps its own selection and state.
         */
        private val viewModel: WorkspaceDetailViewModel2 by viewModels { viewModelFactory }

        /**
         * Scoped to the activity, so every page observes the same room mode and refresh emissions.
         */
        private val roomModeViewModel: WorkspaceDetailViewModel by activityViewModels { viewModelFactory }

        /**
         * Copy of the last state's button state, read by the play button click; starting at
         * INVISIBLE makes a click before the first state do nothing.
         */
        private var reservationButtonState = ReservationButtonState.INVISIBLE

        /**
         * Injection happens here, before onCreate, so the injected factory is ready for the view
         * model delegates.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            (context.applicationContext as JalteroApplication).appComponent.injectFragmentCallback(this)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            _binding = FragmentWorkspacesDetailBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The host must implement WorkspaceDetailHost, otherwise this cast throws
            // ClassCastException.
            val activity = requireActivity() as WorkspaceDetailHost
            viewModel.setPendingSelection(activity.getClickedReservationStartIndex(), false)
            initListeners()
            // Launched on the view lifecycle scope, so the work is cancelled when the view is
            // destroyed and restarted with a new view.
            viewLifecycleOwner.lifecycleScope.launch(block = InitFlowsAction(this))
        }

        /**
         * Each page loads when it comes to the front, so it shows the date selected at that moment.
         */
        override fun onResume() {
            super.onResume()
            viewModel.setSelectedTime((requireActivity() as WorkspaceDetailHost).getWorkspaceId())
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the view hierarchy reference; afterwards binding throws and handleUiState
            // returns early.
            _binding = null
        }

        internal suspend fun collectFlows() {
            // Runs the block each time the view reaches STARTED and cancels it when it falls
            // below, so all collectors restart after the page returns to the foreground; this call
            // suspends until the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectDetailFlows(this)
                collectRoomModeReady(this)
            }
        }

        private fun collectDetailFlows(scope: CoroutineScope) {
            // Every flow gets its own child coroutine, so one collector that never completes does
            // not hold back the others, and all are cancelled together with the scope.
            scope.launch {
                launch {
                    viewModel.datePickerRefresh.collect {
                        onCloseAction()
                    }
                }
                launch { viewModel.loading.collect { setProgressOverlay(it) } }
                launch {
                    viewModel.messages.collect { dialogState ->
                        handleDialogEvent(dialogState)
                    }
                }
                launch { viewModel.topBarRefresh.collect { onBackAction() } }
                launch {
                    // handleUiState does not suspend, so each state is applied in full before the
                    // next one is taken.
                    viewModel.uiState.collectLatest { uiState ->
                        handleUiState(uiState)
                    }
                }
                // Room mode is on only while the detail mode is RoomModeEnabled
                launch { roomModeViewModel.roomModeState.collect { viewModel.setReadOnly(it is DetailMode.RoomModeEnabled) } }
                launch {
                    viewModel.deepLinkEvents.collect { deepLink ->
                        handleDeepLink(deepLink)
                    }
                }
            }
        }

        private fun collectRoomModeReady(scope: CoroutineScope) {
            scope.launch {
                launch {
                    // Every started page collects this same activity flow, so one emission reloads
                    // the workspace on each of them.
                    roomModeViewModel.fragmentRefresh.collect { viewModel.loadWorkspace() }
                }
            }
        }

        /**
         * A booking or cancellation changes the reservation marks of the date bar.
         */
        private fun onCloseAction() {
            (activity as? DatePickerBaseActivity)?.reloadData()
        }

        /**
         * A booking or cancellation changes the reservation counter in the toolbar.
         */
        private fun onBackAction() {
            activity?.invalidateOptionsMenu()
        }

        private fun setProgressOverlay(visible: Boolean) {
            // Shows progress both on the play button and as the activity-wide overlay when the
            // host is a BaseActivity.
            binding.playButtonProgress.isVisible = visible
            (activity as? BaseActivity)?.setProgressVisible(visible)
        }

        /**
         * Confirmable dialogs read the thumb indices when Continue is clicked, not when the dialog
         * was built, so a selection changed in between is what gets booked.
         */
        private fun handleDialogEvent(dialogState: DialogState) {
            // With a host that is not a BaseActivity, the event is dropped.
            val activity = activity as? BaseActivity ?: return
            // MESSAGE events become a plain alert without a title.
            if (dialogState.type == DialogType.MESSAGE) {
                activity.showAlertMessage(dialogState.message)
            } else if (dialogState.continueAllowed) {
                // Continue books the selection again with the continue flag, which moves the reservation.
                MessageDialog.newInstance(childFragmentManager, dialogState.title, dialogState.message,
                    getString(R.string.label_btn_continue), getString(R.string.cancel),
                    { _, _ -> viewModel.reserveWorkspace(binding.arcView.startThumb.index, binding.arcView.endThumb.index, true) },
                    null, true)
            } else {
                // Without continue permission, only a titled alert is shown and no action follows.
                activity.showAlertDialogWithTitle(dialogState.title, dialogState.message, null)
            }
        }

        private fun handleDeepLink(deepLink: DeepLink) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.uri)))
        }

        private fun handleUiState(state: DetailFragmentUIState) {
            // The local binding shadows the property, so a state arriving after onDestroyView is
            // ignored instead of throwing.
            val binding = _binding ?: return
            reservationButtonState = state.reservationButtonState

            // The four placeholders share one flag, so the loading skeleton appears and disappears
            // as a unit.
            binding.shimmerLayoutOne.isVisible = state.showShimmer
            binding.shimmerLayoutTwo.isVisible = state.showShimmer
            binding.titlePlaceholder.isVisible = state.showShimmer
            binding.subtitlePlaceholder.isVisible = state.showShimmer

            binding.titleLayout.isVisible = state.showTitleLayout
            // The normal title and the room mode title are mutually exclusive.
            binding.roomModeTitleLayout.isVisible = !state.showTitleLayout
            binding.deskType.text = state.typeDescription
            binding.zoneName.text = state.zoneName
            binding.workspaceNameRoomModeText.text = state.workspaceName
            binding.availabilityRoomModeText.text = state.roomModeAvailabilityDescription
            binding.bottomText.text = state.availabilityDescription
            binding.bottomText.isVisible = state.showAvailabilityUnderneathArcView

            binding.gridButton.isVisible = state.showGridIcon
            binding.mapsButton.isVisible = state.showMapsIcon
            binding.infoButton.isVisible = state.showInfoIcon
            binding.anonymizeButton.isVisible = state.showAnonymizeIcon
            binding.anonymizeButton.isSelected = state.isAnonymized
            binding.favoriteButton.isVisible = state.showFavoriteIcon
            binding.favoriteButton.isSelected = state.isFavorite
            binding.shareButton.isVisible = state.showShareIcon
            // These two views are nullable in the binding, so the calls are skipped in layouts
            // that lack them.
            binding.selvoTecButton?.isVisible = state.showSelvoTecIcon
            binding.outlookButton?.isVisible = state.showOutlookButton
            binding.nameButton.isVisible = state.showEditRoomNameIcon

            binding.roomName.text = state.roomName
            binding.roomName.isEnabled = state.roomNameClickEnabled

            val user = state.reservationUser
            // The image loads in a new coroutine for every state that shows a user; without a user
            // the image is hidden at once.
            if (state.showReservationUser && user != null) {
                viewLifecycleOwner.lifecycleScope.launch(block = ReservationImageLoader(user, binding, this))
            } else {
                binding.userImage.isVisible = false
            }

            // INVISIBLE hides the button, FREE enables it with the play arrow, RESERVED enables it
            // with the stop icon, and any other state leaves it visible but disabled with neither
            // icon.
            binding.playButton.isVisible = state.reservationButtonState != ReservationButtonState.INVISIBLE
            binding.playButton.isEnabled = state.reservationButtonState == ReservationButtonState.FREE ||
                    state.reservationButtonState == ReservationButtonState.RESERVED
            binding.playArrowIcon.isVisible = state.reservationButtonState == ReservationButtonState.FREE
            binding.stopIcon.isVisible = state.reservationButtonState == ReservationButtonState.RESERVED

            val arcView = binding.arcView
            arcView.setWorkspaceKind(state.workspaceKind)
            // Int.MAX_VALUE means keep the current value; for example, a background of
            // Int.MAX_VALUE leaves the previous fill color in place.
            if (state.backgroundColorArcView != Int.MAX_VALUE) arcView.setInnerCircleFillColor(state.backgroundColorArcView)
            if (state.borderColorArcView != Int.MAX_VALUE) arcView.setInnerCircleStrokeColor(state.borderColorArcView)
            arcView.setDrawTimeArcs(state.showHourNumbersArcView)
            arcView.setDrawCheckIn(state.showCheckInButton)
            arcView.setArcs(state.arcsArcView)
            arcView.setArrowsEnabled(state.showPeriodSelectionArrows)
            arcView.setRangeBarEnabled(state.rangeBarEnabledArcView)
            if (state.rangeBarColorArcView != Int.MAX_VALUE) {
                // Unlike the fill and stroke colors, this value is a color resource resolved
                // through the context, and both thumbs get the same color.
                val color = requireContext().getColor(state.rangeBarColorArcView)
                arcView.setThumbColors(color, color)
            }
            val selection = state.currentTimeSelectionArcView
            // Thumbs move only when both indices are set; otherwise they keep the user's current
            // position.
            if (selection.startIndex != Int.MAX_VALUE && selection.endIndex != Int.MAX_VALUE) {
                arcView.setThumbStartIndex(selection.startIndex)
                arcView.setThumbEndIndex(selection.endIndex)
            }
            val boundaries = state.rangeBarBoundariesArcView
            if (boundaries.minIndex != Int.MAX_VALUE && boundaries.maxIndex != Int.MAX_VALUE) {
                // The range bar limits use the same both-or-nothing rule.
                arcView.setRange(boundaries.minIndex, boundaries.maxIndex)
            }
            arcView.setThumbsEnabled(state.enableThumbsArcView)
            arcView.invalidate()
            // Runs after the thumbs were placed, so the time text matches the new selection.
            showSelectedTime()

            binding.periodsCard.isVisible = state.showPeriodsList
            // A new adapter is built for every state; tapping a period goes through arcSelected
            // with its start index, the same path as a tap on the arc.
            binding.periodsRecyclerView.adapter = PeriodAdapter(state.periods, state.selectedPeriodIndex) {
                viewModel.arcSelected(it.startIndex)
            }
        }

        private fun showSelectedTime() {
            // Nothing is written until a workspace is loaded, because the formatting needs its
            // kind.
            val kind = viewModel.getCurrentWorkspace()?.getWorkspaceKind() ?: return
            val arcView = binding.arcView
            // Text is the start index formatted, " - ", then the end index formatted, both for the
            // same kind.
            binding.timeText.text = ReservationTimeline.formatTime(arcView.startThumb.index, kind) +
                    " - " + ReservationTimeline.formatTime(arcView.endThumb.index, kind)
        }

        private fun initListeners() {
            // Dragging only updates the time text; the thumb indices reach the view model later,
            // when a reserve, continue or calendar action reads them.
            binding.arcView.setOnCircularSeekBarChangeListener(object : HoursRangeArcView.SeekBarChangeListener {
                override fun onAngleChanged(arcView: HoursRangeArcView, startThumb: HoursRangeArcView.Thumb, endThumb: HoursRangeArcView.Thumb) {
                    showSelectedTime()
                }

                override fun onArcTap(arcView: HoursRangeArcView, selectedHour: Int) {
                    viewModel.arcSelected(selectedHour)
                }

                override fun onArrowClick(arcView: HoursRangeArcView, direction: HoursRangeArcView.ArrowDirection) {
                    viewModel.moveSelection(direction)
                }
            })
            binding.arcView.setOnCheckedInClickedListener {
                viewModel.checkInUser { }
            }
            binding.playButton.setOnClickListener {
                // Uses the cached state, not the button's visibility, to choose between booking
                // and cancelling.
                when (reservationButtonState) {
                    ReservationButtonState.FREE ->
                        viewModel.reserveWorkspace(binding.arcView.startThumb.index, binding.arcView.endThumb.index, false)
                    ReservationButtonState.RESERVED -> viewModel.removeReservation()
                    else -> Unit
                }
            }
            binding.favoriteButton.setOnClickListener { viewModel.toggleFavorite() }
            binding.infoButton.setOnClickListener { viewModel.blinkWorkspace() }
            binding.anonymizeButton.setOnClickListener { viewModel.toggleAnonymity() }
            binding.nameButton.setOnClickListener { askMeetingName() }
            binding.roomName.setOnClickListener { askMeetingName() }
            binding.shareButton.setOnClickListener { shareWorkspace() }
            binding.mapsButton.setOnClickListener { viewModel.getCurrentWorkspace()?.let { MapsActivity.start(requireContext(), it, it.workspaceKind) } }
            // The grid button leaves the detail the same way the system back action does.
            binding.gridButton.setOnClickListener { requireActivity().onBackPressed() }
            binding.userImage.setOnClickListener { showReservationUser() }
            binding.selvoTecButton?.setOnClickListener { SelvoTecDialog.show(childFragmentManager) }
            binding.outlookButton?.setOnClickListener {
                // The link comes back through deepLinkEvents and is opened by handleDeepLink.
                viewModel.getOutlookReservationDeepLink(binding.arcView.startThumb.index, binding.arcView.endThumb.index)
            }
        }

        private fun askMeetingName() {
            // The dialog is prefilled with the current room name, and the entered name is passed
            // to changeRoomName2.
            MeetingNameDialog.show(childFragmentManager, binding.roomName.text.toString()) { _, name ->
                viewModel.changeRoomName2(name)
            }
        }

        private fun shareWorkspace() {
            // Without a loaded workspace, sharing does nothing.
            val code = viewModel.getCurrentWorkspace()?.code() ?: return
            // The link is the app base URL, then the workspace code, then "?date=" followed by
            // ShareHelper.sessionId as it stands.
            val link = ApiConfig.getAppBaseUrl() + code + "?date=" + ShareHelper.sessionId
            ShareHelper.shareText(requireActivity(), getString(R.string.wants_to_share_multi, link))
        }

        private fun showReservationUser() {
            viewLifecycleOwner.lifecycleScope.launch {
                // The user is fetched by a suspending call; without a user nothing opens, and
                // destroying the view before it returns cancels the launch.
                val user = viewModel.getUserOfReservation() ?: return@launch
                UserDetailActivity.start(requireActivity(), user.fullName, user)
            }
        }

        companion object {
            /**
             * Takes no arguments, since the workspace and date come from the host activity and the
             * view models.
             */
            fun newInstance() = WorkspaceDetailFragment()
        }
    }
