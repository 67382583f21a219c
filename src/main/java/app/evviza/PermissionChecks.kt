package app.evviza

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.q_2
import androidx.core.content.a_2

object PermissionChecks {
    @JvmStatic
    fun hasFineLocationPermission(context: Context) =
        a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun areNotificationsEnabled(context: Context) = q_2.b(context).a()
}
