package app.repository

import android.content.Context
import android.util.Base64
import api.UserPhotoApi
import io.reactivex.Single
import com.galnolix.jaltero.data.model.network.request.UserPhotoRequest
import io.sentry.instrumentation.file.SentryFileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * This is the mediator of the data dataSource and the application business logic.
 * Here we centralize the interactions between the dataSource and the logic of retrieving or
 * storing data.
 */
class ImageRepository(
    private val context: Context,
    private val imageApiService: UserPhotoApi
) {
    private fun encodeFileToBase64(path: String): String {
        val imageFile = File(path)
        // The buffer size comes from the file length. A missing file gives length zero, and
        // opening it then fails.
        val size = imageFile.length().toInt()
        val byteArr = ByteArray(size)
        try {
            val buf = BufferedInputStream(SentryFileInputStream.Factory.create(FileInputStream(imageFile),  imageFile))
            // A single read call fills the buffer. If reading fails, the exception is passed on
            // to the caller.
            buf.read(byteArr, 0, byteArr.size)
            buf.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        // Base64.DEFAULT inserts line breaks, so every newline is removed. Any underscore is
        // replaced by an escaped slash before sending.
        return Base64.encodeToString(byteArr, Base64.DEFAULT).replace("_", "\\/").replace("\n", "")
    }

    fun uploadProfileImage(imageFilePath: String): Single<ResponseBody> {

        val base64 = try {
            encodeFileToBase64(imageFilePath)
        } catch (e: Exception) {
            return Single.error(e)
        }
        return imageApiService.updateUserPhotoCall(
            UserPhotoRequest(
                image = base64
            )
        )
    }

    suspend fun uploadProfileImageNew(imagePath: String): Boolean {
        // Reading the file and making the upload both happen on the IO dispatcher. Only the HTTP
        // success flag is returned.
        return withContext(Dispatchers.IO) {
            val base64 = encodeFileToBase64(imagePath);
            val response = imageApiService.updateUserPhoto(
                UserPhotoRequest(
                    image = base64
                )
            )
            response.isSuccessful
        }
    }
}
