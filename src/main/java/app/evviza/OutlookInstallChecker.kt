package app.evviza

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

object OutlookInstallChecker {


    /**
     * Returns whether the user has outlook installed.
     *
     * > Note this methods relies on [Context.getPackageManager]
     *
     * @param context an instance of [Context]
     *
     * @return whether the user has outlook installed
     */
    @JvmStatic
    @SuppressLint("QueryPermissionsNeeded")
    @Suppress("DEPRECATION")
    fun hasOutlookInstalled(context: Context): Boolean {
        // Scans every installed app for the Outlook package name, case-insensitively, and stops at
        // the first match; without package visibility the list may omit it and this returns false.
        context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .forEach { packageInfo ->
                if (packageInfo.packageName.equals("com.microsoft.office.outlook", ignoreCase = true)) return true
            }

        return false
    }
}
