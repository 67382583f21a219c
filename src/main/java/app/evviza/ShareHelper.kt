package app.evviza

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri

import app.env.ApiConfig
import app.state.DateSelection

import com.galnolix.jaltero.data.model.HierarchyWorkspace
import com.vodafone.officespaces.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object ShareHelper {
    val sessionId: String
        get() = DateSelection.getSelectedDate()

    /**
     * Returns the current time when the URL has no date parameter, and a malformed value makes
     * parse throw ParseException. A parsed date lands at midnight in the default time zone.
     */
    fun parseDateFromUrl(url: String): Calendar {
        val uri = Uri.parse(url)
        val dateStringYYYYMMDD = uri.getQueryParameter("date")
        val calendarDate = Calendar.getInstance()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        if (dateStringYYYYMMDD != null) calendarDate.time = dateFormat.parse(dateStringYYYYMMDD)
        return calendarDate
    }

    /**
     * Builds the share text with a link to the given workspaces and the selected date.
     *
     * @param activity the activity used to resolve the share text
     * @param selectedWorkspaces the workspaces to include in the link
     */
    fun buildShareText(
        activity: Activity,
        selectedWorkspaces: List<HierarchyWorkspace>
    ): String {
        val shareTextBuilder = StringBuilder()

        // areas part
        val shareAreaBuilder = StringBuilder()
        // Codes are joined with ';' only between entries, e.g. A, B, C give "A;B;C". An empty list
        // gives an empty filter.
        for (ws in selectedWorkspaces) {
            shareAreaBuilder.append(ws.workspaceCode)
            // append ';' for all area Ids except the last one
            if (selectedWorkspaces.indexOf(ws) != selectedWorkspaces.size - 1) {
                shareAreaBuilder.append(';')
            }
        }
        val shareAreaFilter = shareAreaBuilder.toString()

        // Link shape: base URL + area filter + "?date=" + the selected ISO date.
        shareTextBuilder.append(
                activity.getString(
                        R.string.wants_to_share_multi,
                        ApiConfig.getAppBaseUrl() + shareAreaFilter +
                                "?date=" + sessionId
                                    )
        )

        return shareTextBuilder.toString()
    }

    /**
     * Will send the given text through a share chooser, excluding facebook apps.
     *
     * @param activity the activity to start the chooser from
     * @param text the text to share
     */
    fun shareText(activity: Activity, text: String) {
        // Subject is the resource text up to its first ':'. Without a colon the whole string is
        // used.
        val shareSubject =
            activity.getString(R.string.wants_to_share_multi).split(":")
                .toTypedArray()[0]
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.type = "text/plain"

        // remove facebook from share list
        val shareTitle = activity.getString(R.string.share_with)
        val initialIntent = Intent.createChooser(shareIntent, shareTitle)
        val intentPackages = ArrayList<ComponentName>()
        // Every resolved activity whose package name contains "facebook", in any case, is
        // excluded. All others stay in the chooser.
        for (resInfo in activity
            .packageManager.queryIntentActivities(shareIntent, 0)) {
            val openInAppPackageName = resInfo.activityInfo.packageName
            if (openInAppPackageName.lowercase()
                    .contains("facebook")
            ) {
                intentPackages.add(
                    ComponentName(
                        openInAppPackageName,
                        resInfo.activityInfo.name
                    )
                )
            }
        }
        initialIntent.putExtra(
            Intent.EXTRA_EXCLUDE_COMPONENTS,
            intentPackages.toTypedArray()
        )
        activity.startActivity(initialIntent)
    }
}
