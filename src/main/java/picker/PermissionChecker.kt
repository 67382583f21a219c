/*
 * Checks and requests runtime permissions for one Activity: hasPermission reports whether a
 * permission is granted now, and requestPermission asks for a single permission with the caller's
 * request code.
 */
package picker

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionChecker(
    private val activity: Activity,
) {

    fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }
}
