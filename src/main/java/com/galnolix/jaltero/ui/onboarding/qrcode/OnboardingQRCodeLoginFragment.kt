/*
 * Runs a QR-code login during onboarding. A button press checks that the Play services barcode
 * scanner module is present and installs it if it is missing. It then opens the scanner, parses
 * the QR payload into a QRCodeScanResponse, switches the API environment, stores the client id and
 * login method, and signs in through CognitoHelper. Control moves through chained asynchronous
 * Task listeners, each ending in the next step or in an error message plus a reset of the loading
 * state. Loading stays on from the check until a failure, a cancellation or a successful
 * navigation.
 */
package com.galnolix.jaltero.ui.onboarding.qrcode

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.profile.LoginType

import app.ui.base.BaseActivity
import app.ui.base.BaseFragment

import co.jaltero.databinding.FragmentOnboardingQrCodeLoginBinding

import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.network.QRCodeScanResponse
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.vodafone.officespaces.R

import app.env.ApiConfig

import javax.inject.Inject

import app.data.JalteroData

import app.evviza.CognitoHelper
import app.evviza.VersionChecks
import app.evviza.scaleChildren
import app.evviza.setVisible

import ui.binding.ViewBindingProperty

class OnboardingQRCodeLoginFragment : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentOnboardingQrCodeLoginBinding::class.java, this)

    @Inject
    lateinit var jalteroData: JalteroData

    /**
     * Used both to query for and to install the scanner module; it is assigned in onViewCreated,
     * so none of the flow methods may run before the view exists.
     */
    private lateinit var moduleInstallClient: ModuleInstallClient
    /**
     * Only describes the scanner API for availability checks and install requests; the actual scan
     * uses a separate client built with options in startBarcodeScanner.
     */
    private lateinit var scannerModule: OptionalModuleApi

    /**
     * Injection happens here, before onViewCreated and before any click, so jalteroData is ready
     * when processScanResult writes to it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_onboarding_qr_code_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        moduleInstallClient = ModuleInstall.getClient(requireContext())
        scannerModule = GmsBarcodeScanning.getClient(requireContext())

        binding.root.scaleChildren()

        (activity as? OnboardingActivity)?.apply {
            setBackButtonVisible(true)
            setToolbarVisible(true)
            setSkipVisible(false)
        }

        setupScanButtonListener()
    }

    private fun setupScanButtonListener() {
        binding.btnOpenQrCodeScan.setOnClickListener {
            checkScannerModuleInstalled()
        }
    }

    private fun checkScannerModuleInstalled() {
        // Loading is turned on once, at the start of the whole flow. Every failing branch further
        // on ends with setLoadingState(false), while a successful check keeps the disabled state
        // through install and scan so a second press cannot start a parallel flow.
        setLoadingState(true)
        moduleInstallClient
            .areModulesAvailable(scannerModule)
            .addOnSuccessListener { response ->
                if (response.areModulesAvailable()) {
                    onScannerModuleInstalled()
                } else {
                    // A negative answer means the module is absent on the device, so the flow asks
                    // Play services to download it instead of failing.
                    requestScannerModuleInstall()
                }
            }
            .addOnFailureListener {
                onCheckFailure()
            }
    }

    private fun requestScannerModuleInstall() {
        val request = ModuleInstallRequest.newBuilder()
            .addApi(scannerModule)
            .build()

        moduleInstallClient
            .installModules(request)
            .addOnSuccessListener {
                // After installing, the same path as for an already present module is taken, so
                // the scan opens without a second button press.
                onScannerModuleInstalled()
            }
            .addOnFailureListener {
                onInstallFailure()
            }
    }

    private fun onScannerModuleInstalled() {
        startBarcodeScanner()
    }

    private fun onInstallFailure() {
        showUnableToScanMessage()
        setLoadingState(false)
    }

    private fun onCheckFailure() {
        showUnableToScanMessage()
        setLoadingState(false)
    }

    private fun showErrorOnActivity(errorMessage: String) {
        (activity as? BaseActivity)?.showErrorMessage(errorMessage)
    }

    private fun updateLoadingUi(isLoading: Boolean) {
        binding.progressBar.setVisible(isLoading)
        binding.btnOpenQrCodeScan.isEnabled = !isLoading
        // Setting the tint back to null drops the override, so the button's default background
        // tint applies again once loading ends.
        binding.btnOpenQrCodeScan.backgroundTintList = if (isLoading) {
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabled_button))
        } else {
            null
        }
        (activity as? OnboardingActivity)?.apply {
            // Back button and toolbar are hidden while loading so the user cannot leave mid-login;
            // resetting shows both again, matching what onViewCreated set.
            setBackButtonVisible(!isLoading)
            setToolbarVisible(!isLoading)
        }
    }

    private fun showQrScanFailedMessage() {
        showErrorMessage(getString(R.string.qr_code_scan_failed))
    }

    private fun showUnableToScanMessage() {
        showErrorMessage(getString(R.string.unable_to_scan))
    }

    // The scanned QR code carries the login data as JSON.
    private fun processScanResult(barcode: Barcode) {
        // The CONFIRM haptic constant exists only from API level 30, hence the guard.
        if (VersionChecks.isAtLeastR()) {
            binding.btnOpenQrCodeScan.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        }

        val loginMethod = LoginType.QR_CODE
        val qrResponse = try {
            // A null rawValue becomes an empty string, for which Gson returns null. The elvis then
            // throws, so empty input reaches the same catch as malformed JSON and shows the
            // scan-failed message.
            Gson().fromJson(barcode.rawValue ?: "", QRCodeScanResponse::class.java)
                ?: throw IllegalArgumentException("Empty scan result")
        } catch (e: Exception) {
            showQrScanFailedMessage()
            setLoadingState(false)
            return
        }

        // The environment is switched before CognitoHelper is initialized and before data is
        // stored, so the sign-in below targets the environment named in the QR code.
        ApiConfig.switchEnvironment(ApiConfig.findEnvironmentByQrCode(qrResponse.environment))
        jalteroData.getJalteroData().setClientId(qrResponse.clientId)
        jalteroData.getJalteroData().setLoginMethod(loginMethod)

        CognitoHelper.initialize(
            requireContext(),
            qrResponse.clientId,
            loginMethod,
        ) { success ->
            if (success) {
                CognitoHelper.signInWithCustomAuth(
                    qrResponse.userName,
                    qrResponse.otp,
                    jalteroData,
                ) { loginSuccess, _, _ ->
                    if (loginSuccess) {
                        // On success the user is recorded as logged in and onboarding as finished
                        // before the activity is told, so whatever it does next already sees both.
                        jalteroData.getJalteroData().setUserLoggedIn(true)
                        jalteroData.getJalteroData().setOnboarding(false)
                        (activity as? OnboardingActivity)?.goToNextStep()
                    } else {
                        showQrScanFailedMessage()
                        setLoadingState(false)
                    }
                }
            } else {
                // Initialization failure gets a generic retry message rather than the scan-failed
                // text, since the QR payload itself parsed.
                showErrorMessage(getString(R.string.unknown_error_try_again))
                setLoadingState(false)
            }
        }
    }

    private fun startBarcodeScanner() {
        val options = GmsBarcodeScannerOptions.Builder()
            .enableAutoZoom()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

        GmsBarcodeScanning.getClient(requireContext(), options)
            .startScan()
            .addOnSuccessListener { barcode ->
                if (barcode != null) {
                    processScanResult(barcode)
                } else {
                    showUnableToScanMessage()
                    setLoadingState(false)
                }
            }
            .addOnFailureListener {
                showUnableToScanMessage()
                setLoadingState(false)
            }
            .addOnCanceledListener {
                // Cancelling the scanner shows no message; it only re-enables the button and
                // restores the toolbar.
                setLoadingState(false)
            }
    }

    private fun showErrorMessage(msg: String) {
        // All message and loading updates go through runOnUiThread, so callers such as the
        // CognitoHelper callbacks need not care which thread they run on.
        runOnUiThread { showErrorOnActivity(msg) }
    }

    private fun setLoadingState(isLoading: Boolean) {
        runOnUiThread { updateLoadingUi(isLoading) }
    }

    companion object
}
