/*
 * Collects a full name and an optional avatar picture during onboarding. The name is trimmed and
 * checked here, then handed to the injected presenter, which reports back through the NameView
 * callbacks to toggle inputs, show loading or errors, and move on to the visibility screen. The
 * avatar comes from the camera or the gallery through a two-item menu. Both paths end in a square,
 * oval-shaped crop whose file is previewed with Glide and uploaded through the presenter. The
 * camera target Uri is kept in saved state so that a capture result can still be cropped after the
 * activity is recreated.
 */
package com.galnolix.jaltero.ui.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityGetUserNameBinding
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.UserV3
import com.vodafone.officespaces.R
import app.crop.ImageCropper
import app.di.ActivitySubcomponent
import javax.inject.Inject
import menu.ImageSourceMenu
import menu.ImageSourceMenuItem
import app.profile.NameView
import app.profile.UserProfilePresenter
import util.createTempFile
import app.evviza.scaleChildren
import ui.binding.ViewBindingProperty

class GetUserNameActivity : BaseActivity(), NameView {

    //region injections
    @Inject
    lateinit var presenter: UserProfilePresenter
    //endregion

    //region Views
    private val binding by ViewBindingProperty(ActivityGetUserNameBinding::class.java)

    /**
     * Built lazily, so the menu is created on first use, when string resources can be read. The
     * camera entry comes first and the gallery entry second.
     */
    private val imageSourceMenu: ImageSourceMenu by lazy {
        val options = arrayListOf(
            ImageSourceMenuItem.Builder(getString(R.string.take_picture), this)
                .onClick {
                    startCamera()
                }
        )
        options.add(
            ImageSourceMenuItem.Builder(getString(R.string.select_image), this)
                .onClick {
                    pickFromGallery()
                }
        )
        ImageSourceMenu(this, options)
    }
    //endregion

    //region properties
    private var user: UserV3? = null
    /**
     * Content Uri of the temp file the camera writes into. It is written in onSaveInstanceState
     * and read back in onCreate, so a capture that finishes after recreation can still find its
     * file.
     */
    private var pendingImageUri: Uri? = null
    //endregion

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.injectUserName(this)
        super.onCreate(savedInstanceState)
        pendingImageUri = savedInstanceState?.getParcelable<Uri>(STATE_PENDING_IMAGE_URI)
        setContentView(binding.root)
        binding.root.scaleChildren()
        presenter.attach(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        // This stays null when start was called without a user, and then the name field is not
        // prefilled.
        user = intent.getParcelableExtra(EXTRA_USER)
        initViews()
    }

    override fun onDestroy() {
        presenter.detach(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PENDING_IMAGE_URI, pendingImageUri)
    }
    //endregion

    //region public API
    override fun disableInputs() {
        binding.apply {
            btStartButton.isEnabled = false
            flAddButton.isEnabled = false
            userImageView.isEnabled = false
        }
    }

    override fun enableInputs() {
        binding.apply {
            btStartButton.isEnabled = true
            flAddButton.isEnabled = true
            userImageView.isEnabled = true
        }
    }

    override fun openVisibilityScreen() {
        VisibilityActivity.start(this)
    }

    override fun showError(message: String) {
        showErrorMessage(message)
    }

    override fun showLoading(show: Boolean) {
        binding.pbWaitLadder.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onLocaleChanged() = Unit

    override fun inject(component: ActivitySubcomponent) {
        super.inject(component)
        component.injectUserName(this)
    }
    //endregion

    //region actions
    private fun onSubmitClicked(v: View?) = submitName()

    private fun onAvatarClicked(v: View?) = showImageSourceMenu()

    private fun onAvatarEditClicked(v: View?) = showImageSourceMenu()

    private fun showImageSourceMenu() {
        imageSourceMenu.show(supportFragmentManager, null)
    }

    /**
     * With the permission already granted, the camera starts at once. Otherwise a permission
     * request is sent, and onRequestPermissionsResult repeats the same Uri setup before launching.
     */
    private fun startCamera() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Exposes the temp file through the FileProvider authority packageName + ".provider",
            // because the camera app needs a content Uri that it can write to.
            pendingImageUri = FileProvider.getUriForFile(
                this,
                packageName + ".provider",
                createTempFile(TEMP_FILE_NAME, this)
            )
            cameraLauncher.launch(pendingImageUri!!)
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    private fun pickFromGallery() {
        galleryLauncher.launch(TYPE_IMAGE)
    }
    //endregion

    //region content
    private fun submitName() {
        // Only the trimmed text is submitted. For example, the input "  abc " gives (true, "abc").
        val (valid, name) = getNameInput()
        if (valid) {
            presenter.saveFullName(name, this)
        } else {
            // The field is cleared as well, so whitespace-only input such as "   " does not stay
            // on screen after it is rejected.
            showError("Name is required")
            binding.userNameTextBox.setText("")
        }
    }
    //endregion

    //region helpers
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        cropPickedImage(uri)
    }

    /**
     * Both launchers are registered as property initializers, which runs before the activity
     * starts, as the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        cropCapturedImage(ok)
    }

    private fun cropPickedImage(uri: Uri?) {
        // A null Uri means the user left the picker without choosing, so no crop is started.
        if (uri == null) return
        ImageCropper.of(uri)
            .setFixAspectRatio(true)
            .setAspectRatio(1, 1)
            .setCropShape(CropImageView.CropShape.OVAL)
            .setRequestedSize(AVATAR_DIM, AVATAR_DIM)
            .start(this)
    }

    private fun cropCapturedImage(ok: Boolean) {
        if (ok) {
            // Crops the file the camera just wrote, with the same square, oval, 200 by 200 request
            // as the gallery path.
            ImageCropper.of(pendingImageUri)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setRequestedSize(AVATAR_DIM, AVATAR_DIM)
                .start(this)
        }
        // The Uri is cleared whether or not the capture succeeded, so an old file Uri is neither
        // reused nor saved into state.
        pendingImageUri = null
    }

    private fun getNameInput(): Pair<Boolean, String> {
        val text = binding.userNameTextBox.text.trim()
        // The check runs on the trimmed text, so blank input counts as invalid.
        return (text.isNotEmpty()) to text.toString()
    }

    private fun initViews() {
        binding.apply {
            btStartButton.setOnClickListener(this@GetUserNameActivity::onSubmitClicked)
            flAddButton.setOnClickListener(this@GetUserNameActivity::onAvatarClicked)
            userImageView.setOnClickListener(this@GetUserNameActivity::onAvatarEditClicked)
            // default avatar placeholder
            Glide.with(this@GetUserNameActivity)
                .load(ContextCompat.getDrawable(this@GetUserNameActivity, R.drawable.ic_default_profile_icon))
                .into(userImageView)

            // The name is prefilled only when the passed user has a name that is not blank.
            if (user?.fullName.isNullOrBlank().not()) {
                userNameTextBox.setText(user?.fullName)
            }
        }
    }
    //endregion

    //region system callbacks
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_PICK_IMAGE -> {
                // Only the read and write grant bits that the returned intent actually carries are
                // kept. Access to the Uri is taken as persistable before cropping.
                data.data?.also { uri ->
                    data.flags.and(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    ).also { flags ->
                        contentResolver.takePersistableUriPermission(uri, flags)
                    }
                    cropPickedImage(uri)
                }
            }
            REQUEST_CROP_IMAGE -> {
                // When there is no crop result, or its file path cannot be resolved, nothing
                // happens. Otherwise the new image replaces the placeholder and is uploaded.
                ImageCropper.getCropResult(data)?.getUriFilePath(this)?.also { filePath ->
                    Glide.with(this).load(filePath).into(binding.userImageView)
                    presenter.uploadPicture(filePath, this)
                }
            }
        }
    }

    /**
     * Suppresses the deprecation warning on onBackPressed.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Going back clears the stored token and the email-sent flag before returning to
        // onboarding. The user then has to start sign-in again rather than resume here.
        jalteroData.preferences?.apply {
            this.jwtToken = ""
            this.emailSent = false
        }
        OnboardingActivity.start(this)
        // Finishing removes this screen from the back stack behind OnboardingActivity.
        finish()
    }
    //endregion

    companion object {
        fun start(context: Context, user: UserV3?) {
            val intent = Intent(context, GetUserNameActivity::class.java)
            // The extra is added only for a non-null user. This matches the null default that
            // onCreate reads.
            user?.let { intent.putExtra(EXTRA_USER, it) }
            context.startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA) {
            // The grant array can be empty when the request is interrupted, so its length is
            // checked before index 0 is read.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingImageUri = FileProvider.getUriForFile(
                    this,
                    packageName + ".provider",
                    createTempFile(TEMP_FILE_NAME, this)
                )
                cameraLauncher.launch(pendingImageUri!!)
            } else {
                // Any other answer, a denial included, shows a short toast and does not open the
                // camera.
                Toast.makeText(
                    this,
                    R.string.account_permission_denied_storage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

/**
 * The same file name is passed to createTempFile for every capture.
 */
private const val TEMP_FILE_NAME = "tempImage.jpg"
private val REQUEST_CAMERA = 1
private val REQUEST_PICK_IMAGE = 1
/**
 * Checked against requestCode in onActivityResult to recognise a finished crop.
 */
private val REQUEST_CROP_IMAGE = 203
private const val EXTRA_USER = "intent_extra_user"
private const val STATE_PENDING_IMAGE_URI = "state_pending_image_uri"
/**
 * Pixel size requested for both crop dimensions, which keeps the avatar square.
 */
private const val AVATAR_DIM = 200
private const val TYPE_IMAGE = "image/*"
