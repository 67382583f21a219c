package util

import android.content.Context
import java.io.File

/** A file of the given name in the app's cache folder, e.g. for the camera to write a photo into. */
fun createTempFile(name: String, context: Context): File = File(context.cacheDir, name)
