package app.workspaces.detail

import com.galnolix.jaltero.ui.workspaces.detail.DetailMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorkspaceDetailFragment {

        /**
         * Each flow gets its own child coroutine, because collect suspends until its flow
         * completes; collecting them in sequence would leave every later flow uncollected. All
         * children are cancelled together with the scope.
         */
        private fun collectDetailFlows(scope: CoroutineScope) {
            scope.launch {
                launch {
                    viewModel.closeEvents().collect {
                        onCloseAction()
                    }
                }
                launch { viewModel.progressVisible().collect { setProgressOverlay(it) } }
                launch {
                    viewModel.dialogEvents().collect { dialogState ->
                        handleDialogEvent(dialogState)
                    }
                }
                launch { viewModel.backEvents().collect { onBackAction() } }
                launch {
                    // collectLatest cancels an unfinished handleUiState when a newer state
                    // arrives, so only the latest state is fully applied.
                    viewModel.uiState().collectLatest { uiState ->
                        handleUiState(uiState)
                    }
                }
                // Room mode is on only while the detail mode is RoomModeEnabled
                launch { roomModeViewModel.detailMode().collect { viewModel.setRoomModeEnabled(it is DetailMode.RoomModeEnabled) } }
                launch {
                    viewModel.deepLinks().collect { deepLink ->
                        handleDeepLink(deepLink)
                    }
                }
            }
        }

        private fun collectRoomModeReady(scope: CoroutineScope) {
            scope.launch {
                launch {
                    // Every emission calls onRoomModeReady; the emitted value itself is ignored.
                    roomModeViewModel.roomModeReady().collect { viewModel.onRoomModeReady() }
                }
            }
        }
    }
