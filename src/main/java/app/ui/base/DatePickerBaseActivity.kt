/*
 * Drives a DatePickerViewModel for subclass screens that fill in the abstract hooks. onCreate
 * injects, sets up views and listeners, starts three flow collectors, asks for max days and then
 * calls setupContent, and onResume loads the picker items. maxDays updates selectedValue and calls
 * onValueChanged, pickerItems goes to showItems, and each refreshSignal emission calls onReady and
 * sets isReady. isReady is false from onPause or reloadData until the next refreshSignal.
 */
package app.ui.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import datepicker.DatePickerItem
import app.viewmodel.DatePickerViewModel
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.WorkspaceKind
import kotlinx.coroutines.launch

abstract class DatePickerBaseActivity : BaseActivity() {

    protected val datePickerViewModel: DatePickerViewModel by viewModels { viewModelFactory }
    /**
     * Set by the maxDays collector just before onValueChanged, so the hook already sees the new
     * value.
     */
    var selectedValue: Int = 0
    /**
     * Subclasses can test this to ignore input while the dates reload.
     */
    protected var isReady: Boolean = false

    abstract fun setupContent()
    abstract fun initViews()
    abstract fun initListeners()
    abstract fun onValueChanged(value: Int)
    abstract fun onReady()
    abstract fun showItems(items: List<DatePickerItem>)
    /**
     * May be null; it is passed as given to every view model request.
     */
    abstract fun getDefaultValue(): Int?
    abstract fun getWorkspaceKind(): WorkspaceKind


    private fun initFlows() {
        // lifecycleScope ends these collectors when the activity is destroyed.
        lifecycleScope.launch {
            // Collectors stop below STARTED and restart on each return, so each flow's latest
            // value is delivered again after a pause.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    datePickerViewModel.maxDays.collect { value ->
                        selectedValue = value
                        onValueChanged(value)
                    }
                }

                launch {
                    datePickerViewModel.pickerItems.collect { items ->
                        showItems(items)
                    }
                }

                launch {
                    // onReady runs before isReady is set, so isReady is still false inside
                    // onReady.
                    datePickerViewModel.refreshSignal.collect {
                        onReady()
                        isReady = true
                    }
                }
            }
        }
    }

    private fun loadData() {
        // Kind and default value are read on every call, so a subclass that changes them affects
        // the next load.
        datePickerViewModel.getDatePickerItems(getWorkspaceKind(), getDefaultValue())
    }

    /**
     * The screen is not ready again until the reloaded dates have come (refreshSignal): a page
     * change before then would pick its date from dates that were cleared.
     */
    fun reloadData() {
        isReady = false
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which builds the toolbar menus that read jalteroData.
        (applicationContext as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        initViews()
        initListeners()
        // Flows are collected before any load is started, so the first emitted results reach the
        // views.
        initFlows()

        // Max days load only when the session has a non-blank token; otherwise onValueChanged
        // never fires and selectedValue stays 0.
        val user = jalteroData.session
        val accessToken = user.idToken
        if (accessToken.isNotBlank()) {
            datePickerViewModel.getMaxDaysInTheFuture(workspaceKind = getWorkspaceKind(), getDefaultValue())
        }

        // Collectors start only once the activity reaches STARTED, after onCreate returns, so
        // setupContent runs before any onValueChanged, showItems or onReady.
        setupContent()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so input is ignored until the next refreshSignal after resume.
        isReady = false
    }

    override fun onResume() {
        super.onResume()
        // Items reload on every resume, including the first one after onCreate.
        loadData()
    }

    /**
     * clearSelection and saveSelection ask the view model for different refreshes with the same
     * kind and default value; neither changes isReady.
     */
    fun clearSelection() {
        datePickerViewModel.refreshDatePickerReservations(getWorkspaceKind(), getDefaultValue())
    }

    fun saveSelection() {
        datePickerViewModel.refreshScreen(getWorkspaceKind(), getDefaultValue())
    }
}
