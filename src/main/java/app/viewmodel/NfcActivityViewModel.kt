/*
 * Turns an NFC tag or a URI into a workspace code and posts it as a scan through the reservation
 * repository. If the response carries a workspace, it looks up that workspace's company location,
 * selects it together with the first date, and then publishes the workspace. Any failure along the
 * way becomes a TagResult on uiEvents.
 */
package app.viewmodel

import android.net.Uri
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.TagResult
import app.event.TagResultType
import app.errors.ApiException
import app.repository.LocationRepository
import app.repository.ReservationRepository
import app.state.DateSelection
import app.state.LocationState
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Workspace
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NfcActivityViewModel(
    private val reservationRepository: ReservationRepository,
    private val locationRepository: LocationRepository
) : ViewModel() {

    /**
     * With no replay, events emitted while nothing is collecting are dropped.
     */
    private val mutableUiEvents = MutableSharedFlow<TagResult>()
    val uiEvents = mutableUiEvents.asSharedFlow()

    /**
     * Stays null until a scan returns a workspace and its location lookup succeeds.
     */
    private val mutableWorkspace = MutableStateFlow<Workspace?>(null)
    val workspace: StateFlow<Workspace?> = mutableWorkspace.asStateFlow()

    private fun getAndSaveWorkspaceAndLocationFromScanResponse(workspace: Workspace) {
        viewModelScope.launch {
            // A missing location id becomes -1 and is still sent to the repository; for example,
            // "17" becomes 17.
            val locationId = workspace.locationId()?.toInt() ?: -1
            runCatching {
                locationRepository.getCompanyLocationById(locationId)
            }.onSuccess {
                // Date and location are selected before the workspace is emitted, so collectors
                // reacting to the workspace already see the new location.
                DateSelection.selectFirstDate()
                LocationState.selectCompanyLocation(it)
                mutableWorkspace.emit(workspace)
            }.onFailure { handleError(it) }
        }
    }

    private fun readTextRecords(ndef: Ndef): List<String> {
        // A tag without a cached NDEF message yields no records
        val ndefMessage = ndef.cachedNdefMessage ?: return emptyList()
        val records = ndefMessage.records
        return records.filter {
            val isText = it.tnf == NdefRecord.TNF_MIME_MEDIA
            // Only MIME records whose type is exactly the bytes of "text/jaltero" count; the whole
            // payload is read as UTF-8 with no language prefix stripped.
            val isJalteroMime = it.type.contentEquals("text/jaltero".toByteArray())
            isText && isJalteroMime
        }.map { String(it.payload, 0, it.payload.size, StandardCharsets.UTF_8) }
    }

    /**
     * Both a thrown exception and a tag without NDEF support end up as null, and the caller treats
     * them the same way.
     */
    private fun ndefFromTag(tag: Tag) : Ndef? {
        return try {
            Ndef.get(tag)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Launches its own coroutine, so callers never suspend here. Only ApiException keeps its
     * message, with a null detail turned into an empty string, and it is always tagged
     * POST_RESERVATION. Any other error becomes UNKNOWN, including the plain Exception used for
     * unreadable tags.
     */
    private fun handleError(e: Throwable) {
        viewModelScope.launch {
            when (e) {
                is ApiException -> {
                    val tagResult = TagResult(
                        TagResultType.POST_RESERVATION,
                        e.message,
                        e.detail ?: "",
                        e.isRecoverable
                    )
                    mutableUiEvents.emit(tagResult)
                }

                else -> {
                    mutableUiEvents.emit(TagResult(TagResultType.UNKNOWN))
                }
            }
        }
    }

    private suspend fun postScanForWorkspaceCode(code: String, shouldReserve: Boolean) {
        runCatching {
            reservationRepository.postScan(code, shouldReserve)
        }.onSuccess {
            // A successful response without a workspace emits nothing at all.
            it.workspace()?.let { workspace -> getAndSaveWorkspaceAndLocationFromScanResponse(workspace) }
        }.onFailure { handleError(it) }
    }

    fun postScanForUri(uri: Uri, shouldReserve: Boolean) {
        viewModelScope.launch {
            // The code is the URI's last path segment, so ".../w/ABC123" gives "ABC123". A URI
            // with no path segments does nothing.
            uri.lastPathSegment?.let { code ->
                postScanForWorkspaceCode(code, shouldReserve)
            }
        }
    }

    fun onNotAuthenticated() {
        JalteroApplication.getInstance().clearSessionData()
    }

    fun processTag(nfcTag: Tag, shouldReserve: Boolean) {
        viewModelScope.launch {
            val ndef = ndefFromTag(nfcTag) ?: run {
                handleError(Exception())
                return@launch
            }

            val texts = readTextRecords(ndef)

            if (texts.isEmpty()) {
                handleError(Exception())
                return@launch
            }

            // Only the first matching record is used, and any later ones are ignored.
            val code = texts[0]
            postScanForWorkspaceCode(code, shouldReserve)
        }
    }
}
