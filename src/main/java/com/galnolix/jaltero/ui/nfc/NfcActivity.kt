/*
 * Receives NFC tag scans, passes them to NfcActivityViewModel and turns its results into dialogs
 * or navigation. onCreate checks for a stored token, starts the flow collectors, then routes the
 * launching intent by its action. The view model's uiEvents become result dialogs, and each
 * non-null workspace it emits opens a back stack that ends at the workspace detail screen. While
 * the screen is resumed, foreground dispatch sends new matching scans back here through
 * onNewIntent. A dialog's continue button re-handles the same intent with the override flag set.
 */
package com.galnolix.jaltero.ui.nfc

import app.evviza.AccessibilityUtils
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityNfcBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Workspace
import com.galnolix.jaltero.ui.location.LocationsActivity
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import com.vodafone.officespaces.R
import app.dialog.MessageDialog
import kotlinx.coroutines.launch
import logging.Logger
import app.event.TagResult
import app.event.TagResultType
import ui.binding.ViewBindingProperty
import app.viewmodel.NfcActivityViewModel

class NfcActivity : BaseActivity() {
    private val binding by ViewBindingProperty(ActivityNfcBinding::class.java)
    private val viewModel by viewModels<NfcActivityViewModel> { viewModelFactory }
    private val nfcAdapter by lazy { NfcAdapter.getDefaultAdapter(this) }
    private var nfcTag: Tag? = null

    /**
     * Injection runs before super.onCreate, so viewModelFactory and jalteroData are set before the
     * view model or preferences are read below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        Logger.i("NFC ACTIVITY CREATED")
        setContentView(binding.root)
        AccessibilityUtils.setScreenTitle(binding.container)

        // Without a stored jwt_token, the screen closes before any collector starts or any tag is
        // handled.
        if (!jalteroData.preferences.hasKey("jwt_token")) {
            viewModel.onNotAuthenticated()
            finish()
            return
        }

        initFlows()
        // The first pass is made with false; only the result dialog's continue button repeats it
        // with true.
        handleIntent(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A tag scanned while this screen is in front replaces the one it was opened with.
        setIntent(intent)
        handleIntent(false)
    }

    override fun onLocaleChanged() {
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch is kept only between onResume and onPause, the window in which
        // NfcAdapter allows it.
        disableForegroundDispatch2()
    }

    override fun onResume() {
        super.onResume()
        enableForegroundDispatch2()
    }

    /**
     * Any action other than these two closes the screen, for example a launch that carries no NFC
     * action.
     */
    private fun handleIntent(forceClaimOtherUsersTag: Boolean) {
        when (intent.action) {
            NfcAdapter.ACTION_NDEF_DISCOVERED -> handleNdefIntent(forceClaimOtherUsersTag)
            NfcAdapter.ACTION_TECH_DISCOVERED -> handleTechIntent(forceClaimOtherUsersTag)
            else -> finish()
        }
    }

    /**
     * A type of "text/jaltero" matches in any letter case, so "TEXT/JALTERO" still goes to
     * processTag. If no tag extra is present, nothing is sent. Other NDEF intents with a data URI
     * go to postScanForUri, which gets the URI but not the tag.
     */
    private fun handleNdefIntent(userConfirmedOverrideBookingOrDifferentUserTag: Boolean) {
        val appMimeType = intent.type
        val dataUri: Uri? = intent.data
        when {
            "text/jaltero".equals(appMimeType, true) -> {
                nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
                nfcTag?.let { viewModel.processTag(it, userConfirmedOverrideBookingOrDifferentUserTag) }
            }
            dataUri != null -> {
                nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
                viewModel.postScanForUri(dataUri, userConfirmedOverrideBookingOrDifferentUserTag)
            }
            else -> {
                showErrorMessage(getString(R.string.tag_read_error))
            }
        }
    }

    /**
     * The tag is processed only if its tech list contains the android.nfc.tech.Ndef class name.
     * Otherwise nothing is sent and the screen stays open.
     */
    private fun handleTechIntent(userConfirmedOverrideBookingOrDifferentUserTag: Boolean) {
        nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        nfcTag?.let { tag ->
            tag.techList.find { it == Ndef::class.java.name }?.let { viewModel.processTag(tag, userConfirmedOverrideBookingOrDifferentUserTag) }
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Both collectors are cancelled when the screen drops below STARTED and start again
            // when it returns, so no dialog is shown while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiEvents.collect { tagResult ->
                        handleTagResult(tagResult)
                    }
                }
                launch {
                    // Null emissions are skipped; only a real workspace triggers navigation.
                    viewModel.workspace.collect { event ->
                        if (event != null) {
                            val workspace = event
                            openWorkspace(workspace)
                        }
                    }
                }
            }
        }
    }

    private fun handleTagResult(tagResult: TagResult) {
        // The progress bar is hidden for every result. Types other than POST_RESERVATION and
        // UNKNOWN do nothing else.
        binding.progressBar.visibility = View.GONE
        when (tagResult.eventType) {
            TagResultType.POST_RESERVATION -> showResultDialog(tagResult)
            TagResultType.UNKNOWN -> showUnknownError()
            else -> Unit
        }
    }

    private fun showResultDialog(tagResult: TagResult) {
        // A cancelable result offers continue, which re-runs handleIntent with the override flag,
        // and cancel, which goes to Locations. A non-cancelable result offers only OK, which goes
        // to Locations.
        if (tagResult.isCancelable) {
            MessageDialog.newInstance(
                supportFragmentManager,
                tagResult.title,
                tagResult.message,
                getString(R.string.continue_button),
                getString(R.string.cancel),
                { _, _ -> handleIntent(true) },
                { _, _ -> navigateToLocations() },
                false,
            )
        } else {
            MessageDialog.newInstance(
                supportFragmentManager,
                tagResult.title,
                tagResult.message,
                getString(R.string.ok),
                null,
                { _, _ -> navigateToLocations() },
                null,
                false,
            )
        }
    }

    private fun showUnknownError() {
        showAlertDialog(
            message = getString(R.string.unknown_error_try_again),
            listener = DialogInterface.OnClickListener { _, _ -> navigateToLocations() },
            cancelable = false,
        )
    }

    /**
     * The stack is Locations, then Workspaces, then WorkspaceDetail, so going back from the detail
     * screen passes through Workspaces to Locations. finish removes this screen afterwards.
     */
    private fun openWorkspace(workspace: Workspace) {
        val taskBuilder = TaskStackBuilder.create(this)
        taskBuilder.addNextIntent(Intent(this, LocationsActivity::class.java))
        taskBuilder.addNextIntentWithParentStack(WorkspacesActivity.createIntent(this, workspace.workspaceKind, workspace.objectId(), workspace, null))
        taskBuilder.addNextIntentWithParentStack(WorkspaceDetailActivity.newIntent(this, workspace.objectId(), workspace.workspaceKind, workspace.locationId(), showBackBtn = true))
        taskBuilder.startActivities()
        finish()
    }

    private fun enableForegroundDispatch2() {
        val intent =
            Intent(this, javaClass).apply {
                // SINGLE_TOP makes a scan dispatched to the running instance arrive through
                // onNewIntent instead of starting a second copy.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0x0,
            )
        // With no tech lists, only intents that match the NDEF filter below are dispatched here in
        // the foreground.
        val techList = arrayOf<Array<String>>()

        val filter =
            IntentFilter().apply {
                addAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                addCategory(Intent.CATEGORY_DEFAULT)

                // If the type is rejected, an error is shown, and the filter keeps only its action
                // and category.
                try {
                    addDataType("text/jaltero")
                } catch (e: IntentFilter.MalformedMimeTypeException) {
                    showErrorMessage(getString(R.string.tag_read_error))
                }
            }
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, arrayOf(filter), techList)
    }

    private fun disableForegroundDispatch2() {
        nfcAdapter.disableForegroundDispatch(this)
    }

    /**
     * Starts a task stack whose only entry is the Locations screen.
     */
    private fun navigateToLocations() {
        TaskStackBuilder.create(this)
            .addNextIntent(Intent(this, LocationsActivity::class.java))
            .startActivities()
    }
}
