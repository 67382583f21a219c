/*
 * Shows and edits the signed-in user's profile, loading it through AccountActivityViewModel and
 * sending edits back from the save menu action. The view model's user and department flows fill
 * the fields. Loading and error events drive the progress bar and an error message, but only while
 * the screen is started. A photo goes from the gallery picker to the cropper, and the cropped file
 * comes back through onActivityResult to be shown and uploaded. Returning from the work schedule
 * screen reloads the user but refreshes only the schedule field, so unsaved edits stay in place.
 */
package com.galnolix.jaltero.ui.account

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.crop.ImageCropper
import app.department.showDepartmentPicker
import app.dialog.IntegratedServicesDialog
import app.evviza.AccessibilityUtils
import app.evviza.LocaleUtils
import app.evviza.ProfileImageLoader
import app.ui.base.BaseActivity
import app.viewmodel.AccountActivityViewModel
import co.jaltero.databinding.ActivityAccountBinding
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.ui.inbox.NotificationSettingsActivity
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleActivity
import com.vodafone.officespaces.R
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty
import java.util.Locale

/**
 * The user's account: name, contact details, role, department and home department, ERO and
 * visibility, photo, language, and the ways to the notification settings and the work schedule.
 * The fields are stored with the toolbar's save action.
 */
class AccountActivity : BaseActivity() {

    private val binding by ViewBindingProperty(ActivityAccountBinding::class.java)
    /**
     * Created lazily with the injected viewModelFactory, so injectAccount must run before
     * viewModel is first read.
     */
    private val viewModel: AccountActivityViewModel by viewModels { viewModelFactory }

    /** The chosen home department; null until the user's department is known or picked. */
    private var departmentId: Int? = null

    /** Set when the work schedule screen is opened, so its changes are shown on return. */
    private var reloadOnResume = false

    /** Set while a reload after the work schedule screen is pending, so only the schedule is shown again. */
    private var bindScheduleOnly = false

    /**
     * Registered as a field, so registration happens before the activity starts, as the Activity
     * Result API requires; the picked URI goes to cropPickedImage.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> cropPickedImage(uri) }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.injectAccount(this)
        // Injection comes before super.onCreate, so viewModelFactory is already set when anything
        // during creation reaches viewModel.
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar.toolbar)
        setProgressBar(binding.toolbar.progressBar)
        AccessibilityUtils.scaleChildren(binding.root)
        setBackButtonVisible(true)
        title = getString(R.string.action_account)
        initViews()
        initFlows()
        // The collectors are started in initFlows before the first load is requested.
        viewModel.loadData()
    }

    override fun onResume() {
        super.onResume()
        // In order: tapping the work schedule sets reloadOnResume. Back on this screen that flag
        // is cleared, bindScheduleOnly is set and loadData runs, so the next user emission updates
        // only workScheduleInput and then clears bindScheduleOnly.
        if (reloadOnResume) {
            reloadOnResume = false
            bindScheduleOnly = true
            viewModel.loadData()
        }
    }

    override fun onLocaleChanged() {
        // Reloads the title string in the new language.
        title = getString(R.string.action_account)
    }

    private fun initViews() {
        binding.apply {
            // The email cannot be edited, and saveUserData does not send it.
            emailInput.isEnabled = false
            // Both the frame and the image open the picker, filtered to images.
            clProfilePictureContainer.setOnClickListener { galleryLauncher.launch(TYPE_IMAGE) }
            userImage.setOnClickListener { galleryLauncher.launch(TYPE_IMAGE) }
            // The field is not focusable, so a tap opens the department picker instead of the
            // keyboard; the other picker fields below work the same way.
            homeDepartmentInput.isFocusable = false
            // Passes the current departmentId and false to the picker. A pick replaces
            // departmentId, which saveUserData sends, and the name shown in the field.
            homeDepartmentInput.setOnClickListener { view ->
                view.showDepartmentPicker(departmentId, false) { department ->
                    departmentId = department.objectId()
                    homeDepartmentInput.setText(department.name())
                }
            }
            workScheduleInput.isFocusable = false
            workScheduleInput.setOnClickListener {
                // Set before leaving, so onResume reloads the schedule when this screen comes
                // back.
                reloadOnResume = true
                HybridWorkScheduleActivity.start(this@AccountActivity)
            }
            notificationSettingsInput.isFocusable = false
            notificationSettingsInput.setOnClickListener {
                NotificationSettingsActivity.start(this@AccountActivity)
            }
            integratedServices.isFocusable = false
            integratedServices.setOnClickListener {
                IntegratedServicesDialog.show(supportFragmentManager, false)
            }
            selectLanguageInput.isFocusable = false
            // Shows the saved language id, the same kind of value the language picker lists.
            selectLanguageInput.setText(LocaleUtils.getSavedLanguageId())
            selectLanguageInput.setOnClickListener { showLanguagePicker() }
        }
    }

    private fun initFlows() {
        // The loaded user and department fill the fields once per change; they are collected for
        // the whole life of the screen so returning to it does not overwrite edits.
        lifecycleScope.launch {
            viewModel.userStateFlow.collect { user ->
                if (bindScheduleOnly) {
                    bindScheduleOnly = false
                    binding.workScheduleInput.setText(viewModel.formatWorkSchedule(user.workSchedule))
                } else {
                    bindUser(user)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.departmentState.collect { department ->
                department?.let {
                    departmentId = it.objectId()
                    binding.homeDepartmentInput.setText(it.name())
                }
            }
        }
        lifecycleScope.launch {
            // Loading and error events are collected only while the screen is started, and
            // collection restarts each time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loadingEvents.collect { setProgressVisible(it) }
                }
                launch {
                    viewModel.errorEventsFlow.collect {
                        // Every error shows the same generic message; the content of the event is
                        // not used.
                        showErrorMessage(getString(R.string.unknown_error_try_again))
                    }
                }
            }
        }
    }

    private fun bindUser(user: UserV3) {
        binding.apply {
            nameInput.setText(user.fullName)
            emailInput.setText(user.email)
            phoneInput.setText(user.phone)
            linkedUrlInput.setText(user.linkedin)
            roleInput.setText(user.jobTitle)
            departmentInput.setText(user.department)
            eroInput.isChecked = user.ero
            privacyInput.isChecked = user.visible
            workScheduleInput.setText(viewModel.formatWorkSchedule(user.workSchedule))
            // An empty image URI leaves the image already shown in place.
            if (user.imageUri.isNotEmpty()) {
                ProfileImageLoader.loadProfileImage(this@AccountActivity, user.imageUri, userImage)
            }
        }
    }

    private fun saveUserData() {
        binding.apply {
            // Text fields are trimmed before sending; departmentId may still be null when no
            // department was loaded or picked.
            viewModel.saveUserData(
                nameInput.text.toString().trim(),
                phoneInput.text.toString().trim(),
                linkedUrlInput.text.toString().trim(),
                privacyInput.isChecked,
                eroInput.isChecked,
                departmentInput.text.toString().trim(),
                departmentId,
                roleInput.text.toString().trim()
            )
        }
    }

    private fun showLanguagePicker() {
        val languages = LocaleUtils.Language.values()
        // The items show each language's id, and the tapped index picks the language. The locale
        // is set from that language's code, and recreate rebuilds the screen so all of its text
        // uses the new locale.
        AlertDialog.Builder(this)
            .setItems(languages.map { it.id }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                LocaleUtils.setLocale(this, Locale(languages[which].code))
                recreate()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun cropPickedImage(uri: Uri?) {
        // Null when the picker is left without choosing an image.
        if (uri == null) return
        // Crops to a fixed 1:1 oval requested at AVATAR_DIM by AVATAR_DIM, that is 200 by 200; the
        // cropper returns its result through onActivityResult.
        ImageCropper.of(uri)
            .setFixAspectRatio(true)
            .setAspectRatio(1, 1)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setRequestedSize(AVATAR_DIM, AVATAR_DIM)
            .start(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled crops and the results of other requests.
        if (resultCode != RESULT_OK || requestCode != ImageCropper.REQUEST_CODE) return
        // The cropped file is shown right away and uploaded from the same path.
        ImageCropper.getCropResult(data)?.getUriFilePath(this)?.also { filePath ->
            Glide.with(this).load(filePath).into(binding.userImage)
            viewModel.uploadUserImage(filePath)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the save item in code and always shows it in the toolbar; onOptionsItemSelected
        // sends a tap on it to saveUserData.
        menu.add(Menu.NONE, R.id.action_save, Menu.NONE, R.string.action_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            saveUserData()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Side length requested for the cropped avatar.
         */
        private const val AVATAR_DIM = 200
        private const val TYPE_IMAGE = "image/*"

        /**
         * Builds the launch intent; the activity reads no extras from it.
         */
        @JvmStatic
        fun intent(context: Context): Intent = Intent(context, AccountActivity::class.java)
    }
}
