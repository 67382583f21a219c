/*
 * Screen for adding members to a team by searching users with typed text. onCreate reads the team
 * id from the launching intent and hands it to the view model. It then wires the search field,
 * starts the flow collectors and asks the view model to load. Three view model flows feed the
 * list: current team members become the adapter's selected ids, and search results become its
 * colleagues. The same flows also drive the progress bar. A fourth flow supplies counts shown by
 * the menu decorators built in createComponentBuilder.
 */
package com.galnolix.jaltero.ui.teammember

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.team.ColleaguesAdapter
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityAddTeamMemberBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.User
import com.vodafone.officespaces.R
import app.injection.ComponentBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.menu.AccountMenuItem
import app.menu.HelpMenuItem
import app.menu.HybridWorkScheduleMenu
import app.menu.InboxMenu
import app.menu.ReservationsMenu
import app.evviza.AccessibilityUtils
import app.evviza.gone
import app.evviza.hide
import app.evviza.setVisible
import ui.binding.ViewBindingProperty
import viewmodel.AddTeamMemberViewModel

class AddTeamMemberActivity : BaseActivity() {

    private val binding: ActivityAddTeamMemberBinding by ViewBindingProperty(ActivityAddTeamMemberBinding::class.java)

    /**
     * viewModels resolves lazily, so the factory is first read when onCreate calls setTeamId,
     * after the inject call has run.
     */
    private val viewModel: AddTeamMemberViewModel by viewModels { viewModelFactory }
    private lateinit var reservationsActivityDecorator: ReservationsMenu
    private lateinit var inboxActivityDecorator: InboxMenu
    /**
     * Created on first use in initViews, with the view model passed to the adapter.
     */
    private val adapter by lazy {
        ColleaguesAdapter(viewModel)
    }
    var location: Location? = null
        private set

    @SuppressLint("MissingSuperCall", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar.toolbar)
        setProgressBar(binding.progressBar)
        AccessibilityUtils.scaleChildren(binding.root)
        setBackButtonVisible(true)

        // A launch without the extra gives team id 0.
        viewModel.setTeamId(intent.getIntExtra(EXTRA_TEAM_ID, 0))
        location = location

        title = getString(R.string.add_team_members)

        initViews()
        initFlows()
        bindClickListeners()

        // Load is requested last, once the search listener and the collectors are set up.
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        updateCompanyId()
    }

    /**
     * The title is read again so the string resource follows the new locale.
     */
    override fun onLocaleChanged() {
        title = getString(R.string.add_team_members)
    }

    /**
     * Each decorator wraps the one before it, in the order reservations, inbox, account, hybrid
     * work schedule, help. The outermost one is returned. The reservations and inbox decorators
     * are kept in fields so initFlows can update their counts.
     */
    override fun createComponentBuilder(): ComponentBuilder =
        super.createComponentBuilder().let { builder ->
            reservationsActivityDecorator = ReservationsMenu(builder, this, jalteroData)
            inboxActivityDecorator = InboxMenu(reservationsActivityDecorator, this)
            AccountMenuItem(inboxActivityDecorator, this).let { accountDecorator ->
                HybridWorkScheduleMenu(accountDecorator, this)
            }.let { myAccountDecorator ->
                HelpMenuItem(myAccountDecorator, this)
            }
        }

    private fun initViews() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val searchText = s.toString()
                // Searching starts at three characters; shorter input clears the results
                if (searchText.length < 3) resetResults()
                else viewModel.search(searchText)
                // The image is hidden on every text change, including clearing, so it stays hidden
                // once typing has begun.
                binding.ivImage.gone()
            }
        })
        binding.recyclerView.adapter = adapter
        binding.noMatchesTextView.hide()
    }

    /**
     * Empties the list and hides the no-matches text, so a two-character query shows neither stale
     * results nor a false "no matches".
     */
    fun resetResults() {
        adapter.clear()
        binding.noMatchesTextView.hide()
    }

    private fun bindClickListeners() {
        binding.apply {
            clearSearchTextButton.setOnClickListener {
                // Setting empty text fires afterTextChanged with length 0, which goes through
                // resetResults.
                searchInput.setText("")
            }
        }
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Collectors are cancelled when the screen stops and relaunched when it starts. Each
            // runs in its own child coroutine, so one suspended collect never blocks the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.teamMembers().collect {
                        showTeamMembers(it)
                    }
                }
                launch {
                    viewModel.users().collect {
                        showUsers(it)
                    }
                }
                launch {
                    viewModel.loading().collect {
                        setProgressVisible(it)
                    }
                }
                launch {
                    // collectLatest drops work for a superseded value. This block writes the
                    // lateinit decorator fields, so createComponentBuilder must have set them by
                    // then. invalidateOptionsMenu redraws the menu with the new counts.
                    inboxViewModel.companyInfo.collectLatest {
                        reservationsActivityDecorator.reservationCount = it.reservationCount
                        inboxActivityDecorator.unreadCount = it.notificationCount
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

    private fun showTeamMembers(teamMembers: List<TeamMemberV3>) {
        adapter.setSelectedIds(teamMembers)
    }

    private fun showUsers(users: List<User>) {
        adapter.setColleagues(users)
        // The no-matches text shows only for an empty result, e.g. a search that returns zero
        // users.
        binding.noMatchesTextView.setVisible(users.isEmpty())
    }

    companion object Launcher {
        private const val EXTRA_TEAM_ID = "extra_team_id"
        /**
         * Passes the team id as an intent extra, which onCreate reads back.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, AddTeamMemberActivity::class.java)
            intent.putExtra(EXTRA_TEAM_ID, id)
            context.startActivity(intent)
        }
    }
}
