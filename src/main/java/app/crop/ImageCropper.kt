package app.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

/**
 * Opens the image cropper for a picture; the result comes back to onActivityResult under
 * [REQUEST_CODE] and is read with [getCropResult].
 */
class ImageCropper private constructor(private val uri: Uri?) {

    private val options = CropImageOptions()

    fun setFixAspectRatio(fix: Boolean) = apply { options.fixAspectRatio = fix }

    fun setAspectRatio(x: Int, y: Int) = apply {
        options.aspectRatioX = x
        options.aspectRatioY = y
    }

    fun setCropShape(shape: CropImageView.CropShape) = apply { options.cropShape = shape }

    fun setRequestedSize(width: Int, height: Int) = apply {
        options.outputRequestWidth = width
        options.outputRequestHeight = height
        options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
    }

    fun start(activity: Activity) {
        val intent = CropImageContract().createIntent(activity, CropImageContractOptions(uri, options))
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 203

        fun of(uri: Uri?) = ImageCropper(uri)

        fun getCropResult(data: Intent?): CropImage.ActivityResult? =
            data?.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
    }
}
