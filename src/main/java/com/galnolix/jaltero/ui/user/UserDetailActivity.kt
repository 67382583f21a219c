/*
 * Shows one user's details from the launching Intent: name, contact lines, profile image, weekly
 * work schedule, a LinkedIn button and a button that adds the user to or removes them from the
 * current user's team. onCreate reads the extras into the view model before rendering, because
 * initViews, loadUserImage and renderWorkSchedule all read viewModel.user. initFlows then collects
 * loading, team membership, error and admin-state flows from the view model while the activity is
 * at least started. Button clicks call the view model, and the button text is then updated from
 * the notMyTeam flow.
 */
package com.galnolix.jaltero.ui.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityUserDetailBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleType
import com.galnolix.jaltero.ui.customviews.WeekdayCircleView
import com.galnolix.jaltero.ui.customviews.WorkScheduleRowView
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.evviza.AccessibilityUtils
import app.evviza.ProfileImageLoader.loadProfileImage
import app.evviza.setVisible
import app.viewmodel.UserDetailActivityViewModel

class UserDetailActivity : BaseActivity() {

    private val binding by ViewBindingProperty(ActivityUserDetailBinding::class.java)
    private val viewModel by viewModels<UserDetailActivityViewModel>(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Stores the title and user under the keys "title" and "user", which readIntentExtras and
     * onLocaleChanged read back.
     */
    companion object Launcher {
        /**
         * Use this method to open Detail activity.
         * @param activity context
         * @param title value is set to titlebar
         * @param user requested [UserV3].
         */
        fun start(activity: Activity, title: String?, user: UserV3) {
            val intent = Intent(activity, UserDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("user", user)
            activity.startActivity(intent)
        }
    }

    fun showMessage(message: String) {
       showErrorMessage(message)
    }

    /**
     * Re-reads the title from the launching intent so the toolbar title is set again after a
     * locale change; a missing title becomes an empty string.
     */
    override fun onLocaleChanged() {
        val title = intent.getStringExtra("title")
        setTitle(title.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.tb.toolbar)
        binding.root.let {
            AccessibilityUtils.scaleChildren(it)
        }
        setBackButtonVisible(true)

        // Must run before initViews, loadUserImage and renderWorkSchedule, which all read
        // viewModel.user.
        readIntentExtras()

        initViews()
        loadUserImage(viewModel.user.imageUri)
        renderWorkSchedule(viewModel.user.workSchedule)

        setupButtons()

        initFlows()
    }

    private fun readIntentExtras() {
        val title = intent.getStringExtra("title")
        this.title = title
        val user: UserV3? = intent.getParcelableExtra("user")
        // A missing user extra falls back to a default UserV3, so the later steps never deal with
        // a null user.
        viewModel.user = user ?: UserV3()
    }

    private fun initViews() {
        binding.tvUserName.text = viewModel.user.fullName
        binding.tvUserInfoContainer.text = buildContactInfo()
    }

    private fun buildContactInfo(): String {
        val user = viewModel.user
        var text = ""

        if (user.email.isNotEmpty()) {
            text += """
     ${user.email}
     
     """.trimIndent()
        }
        if (user.phone.isNotEmpty()) {
            text += """
     ${user.phone}
     
     """.trimIndent()
        }
        if (user.department.isNotEmpty()) {
            text += """
     ${user.department}
     
     """.trimIndent()
        }
        if (user.jobTitle.isNotEmpty()) {
            text += """
     ${user.jobTitle}
     
     """.trimIndent()
        }
        if (user.ero) {
            text += getString(R.string.ero_full)
        }

        return text
    }

    /**
     * repeatOnLifecycle cancels these collectors when the activity stops and relaunches them on
     * each start, so loadTeamsForUser also runs again every time the activity returns to STARTED.
     */
    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loading.collect {
                        setProgressVisible(it)
                    }
                }
                launch {
                    viewModel.notMyTeam.collectLatest {
                        setTeamButtonText(it)
                    }
                }

                launch {
                    viewModel.errors.collect {
                        showMessage(it)
                    }
                }
                launch {
                    val companyId = jalteroData.session.companyId
                    viewModel.loadTeamsForUser(companyId, viewModel.user.id)
                }
                launch {
                    viewModel.adminState.collect {
                        setTeamButtonVisible(it)
                    }
                }
            }
        }
    }

    /**
     * The LinkedIn click listener is only attached when the link passes hasValidLinkedin. The team
     * button's first label comes from isMyTeam, and setTeamButtonText later replaces it with
     * values from the notMyTeam flow.
     */
    private fun setupButtons() {
        binding.apply {
            btnLinkedin.setVisible(hasValidLinkedin())
            if (hasValidLinkedin()) {
                btnLinkedin.setOnClickListener {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.user.linkedin))
                    startActivity(browserIntent)
                }
            }
            btnAddOrRemoveFromTeam.text = if (viewModel.isMyTeam) {
                getString(R.string.delete_from_team_list)
            } else {
                getString(R.string.add_to_team_list)
            }
            btnAddOrRemoveFromTeam.setOnClickListener {
                val userId = viewModel.user.id
                val myUserId = jalteroData.session.currentUser.id
                val companyId = jalteroData.session.companyId
                // The choice between removing and adding uses isMyTeam at click time; companyId!!
                // throws if the session has no company id.
                if (viewModel.isMyTeam) {
                    viewModel.removeColleagueFromTeamMembers(companyId!!, myUserId, userId)
                } else {
                    viewModel.addColleagueToTeamMembers(companyId!!, myUserId, userId)
                }
            }
        }
    }

    /**
     * A link counts as valid only if it is non-empty and OkHttp's toHttpUrlOrNull parses it, which
     * requires an absolute http or https URL. For example, "linkedin.com/in/x" has no scheme, so
     * the button stays hidden.
     */
    private fun hasValidLinkedin(): Boolean {
        val linkedin = viewModel.user.linkedin
        var valid = false
        if (linkedin.isNotEmpty()) {
            val httpUrl = viewModel.user.linkedin.toHttpUrlOrNull()
            if (httpUrl != null) {
                valid = true
            }
        }
        return valid
    }

    /**
     * Day i of the schedule drives circle i and row i of the two containers. getOrNull skips days
     * that have no matching child view, and the safe casts skip children of other types. Schedule
     * types other than OFFICE, HYBRID and FREE leave the circle unchanged.
     */
    private fun renderWorkSchedule(workSchedule: WorkSchedule) {
        binding.apply {
            val circleViews =
                llWeekDayCircleContainer.children.toList()
            val rowViews =
                llWorkScheduleRowContainer.children.toList()
            workSchedule.workScheduleWeekDays.withIndex().forEach {
                circleViews.getOrNull(it.index).apply {
                    val view = this as? WeekdayCircleView
                    when (it.value.workScheduleType) {
                        WorkScheduleType.OFFICE -> view?.showGreen()
                        WorkScheduleType.HYBRID -> view?.showDarkGrey()
                        WorkScheduleType.FREE -> view?.showLightGrey()
                        else -> {}
                    }
                }
                rowViews.getOrNull(it.index).apply {
                    val rowView = this as? WorkScheduleRowView
                    if (rowView != null) {
                        // FREE days hide their row, but the time range is still set on the hidden
                        // row.
                        val officeDay = it.value.workScheduleType != WorkScheduleType.FREE
                        rowView.setVisible(officeDay)
                        rowView.setTimeRange(
                            it.value.workHoursFrom,
                            it.value.workHoursTill
                        )
                    }
                }
            }
        }
    }

    /**
     * An empty URL skips loading and leaves ivUserImage with its current image.
     */
    private fun loadUserImage(userImageUrl: String) {
        if (userImageUrl.isNotEmpty()) {
            loadProfileImage(binding.root.context, userImageUrl, binding.ivUserImage)
        }
    }

    /**
     * True selects the "add" label, which is the inverse of the isMyTeam check in setupButtons.
     */
    private fun setTeamButtonText(notMyTeam: Boolean) {
        val text = if(notMyTeam) R.string.add_to_team_list else R.string.delete_from_team_list
        binding.btnAddOrRemoveFromTeam.text = getString(text)
    }

    private fun setTeamButtonVisible(visible: Boolean) {
        binding.btnAddOrRemoveFromTeam.setVisible(visible)
    }
}
