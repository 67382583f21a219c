/*
 * Base for screens that injects shared dependencies before creation, watches connectivity and
 * shows a persistent no-internet snackbar, and turns server notifications into a single dialog.
 * Notifications reach the screen two ways: through the view model's flow, collected while the
 * screen is started, and through dialog events from the event bus, which ask the view model to
 * fetch a notification by id. The dialog's response buttons report a result and refresh company
 * info, while its navigation buttons open a workspace detail, a map or a URL. The connectivity
 * receiver lives from onStart to onStop, and the event subscription is renewed in onResume and
 * disposed in onStop. A locale remembered in onCreate is compared on resume so the screen is
 * recreated after a language change.
 */
package app.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import app.dialog.NotificationDialog
import app.di.ActivitySubcomponent
import app.evviza.CognitoHelper
import app.evviza.ConnectionHelper
import app.evviza.EventBusHelper
import app.evviza.KeyboardUtils
import app.evviza.hasInternet
import app.evviza.StyledTypefaceSpan
import app.evviza.hide
import app.evviza.show
import app.state.DateSelection
import app.viewmodel.BaseActivityViewModel
import app.viewmodel.ViewModelFactory

import com.bumptech.glide.Glide
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.NavigationNotificationButton
import com.galnolix.jaltero.data.model.Notification
import com.galnolix.jaltero.data.model.OpenMaps
import com.galnolix.jaltero.data.model.OpenURL
import com.galnolix.jaltero.data.model.OpenWorkplace
import com.galnolix.jaltero.data.model.Undefined
import com.galnolix.jaltero.ui.maps.MapsActivity
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.galnolix.jaltero.ui.reservations.ReservationsActivity
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity
import com.google.android.material.snackbar.Snackbar
import com.lokalise.sdk.LokaliseContextWrapper
import com.vodafone.officespaces.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import app.injection.ComponentBuilder
import app.injection.DefaultComponentBuilder
import app.injection.InjectedActivity

import app.locale.LocaleManager

import app.data.JalteroData

import events.DialogEvent

import logging.Logger

import modules.ActivityModule

import javax.inject.Inject

import kotlinx.coroutines.launch

abstract class BaseActivity : InjectedActivity(), ActivityContract {

  @Inject
  lateinit var jalteroData: JalteroData

  @Inject
  lateinit var eventBus: EventBusHelper

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /**
   * Created lazily from the injected factory, so it must not be read before onCreate has run
   * inject; initFlows in onCreate is its first reader.
   */
  private val viewModel: BaseActivityViewModel by viewModels { viewModelFactory }

  /** The notifications and company-info model under the name the home screen reads it by. */
  protected val inboxViewModel: BaseActivityViewModel get() = viewModel

  private val disposables = CompositeDisposable()

  /**
   * Built once on first use and then kept; noInternetShown records whether it is on screen so show
   * and dismiss are called only on a change of state.
   */
  private var noInternetSnackbar: Snackbar? = null
  private var noInternetShown = false

  private var deskStatusText: String? = null

  private var eventSubscription: Disposable? = null

  /**
   * Captured in onCreate; recreate builds a new instance, so each instance compares against the
   * locale it was created under.
   */
  private var locale: String? = null

  private var progressBar: ImageView? = null

  /**
   * Fires on each connectivity broadcast while registered between onStart and onStop, and runs the
   * same check as onResume.
   */
  private val connectivityReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      checkForInternet()
    }
  }

  /**
   * Runs in a lifecycle coroutine so hasInternet may suspend. If the snackbar is up and the
   * network is back, onConnectionRestored runs first and then the snackbar is hidden. Example:
   * offline then online gives show, then the default restart plus dismiss.
   */
  private fun checkForInternet() {
    lifecycleScope.launch {
      val connected = hasInternet(this@BaseActivity)
      if (connected && noInternetShown) onConnectionRestored()
      // Toggle the inverse
      setNoInternetVisible(!connected)
    }
  }

  private fun initFlows() {
    lifecycleScope.launch {
      // Collection starts at STARTED and is cancelled at STOPPED, so notifications are only shown
      // while the screen is visible and collection resumes on return.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.notifications.collect { showNotification(it) }
        }
      }
    }
  }

  protected fun showProgressAnimation() {
    progressBar?.let {
      Glide
          .with(this)
          .load(R.drawable.progress_animation)
          .into(it)
    }
  }

  /**
   * Onboarding screens skip the token refresh in onStart.
   */
  private fun isNotOnboarding(): Boolean {
    return this !is OnboardingActivity
  }

  /**
   * Dispatches on the button's action type; Undefined buttons do nothing.
   */
  private fun handleNavigationButton(notification: Notification, button: NavigationNotificationButton) {
    val actionType = button.notificationActionType
    when (actionType) {
      is OpenWorkplace -> openWorkspace(notification, button)
      is OpenMaps -> openMaps(notification, button)
      is OpenURL -> openUrl(button)
      is Undefined -> {}
    }
  }

  /**
   * A null response sends nothing to the view model.
   */
  private fun saveNotificationResponse(integer: Int?, notification: Notification) {
    integer?.let { viewModel.sendNotificationResult(notification.id, it) }
  }

  /**
   * The location lookup may suspend; if it yields null the coroutine returns and no screen opens.
   * The button's date is set as the shared selected date before the map starts, and the map needs
   * a workspace on the notification.
   */
  private fun openMaps(notification: Notification, button: NavigationNotificationButton) {
    lifecycleScope.launch {
      val companyLocation =
          viewModel.getCompanyLocationById(button.params.locationId) ?: return@launch
      notification.workspace?.let {
        val date = button.params.dateOrDefault
        DateSelection.setSelectedDate(date)
        MapsActivity.show(this@BaseActivity, it, notification.workspace.workspaceKind, companyLocation)
      }
    }
  }

  private fun openUrl(button: NavigationNotificationButton) {
    val intent = Intent()
      .apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(button.params.url)
      }
    // Starts the view intent only when some app can handle the URL, so a URL with no handler is
    // ignored instead of throwing ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
      startActivity(intent)
    }
  }

  private fun openWorkspace(notification: Notification, button: NavigationNotificationButton) {
    // Without a workspace on the notification nothing happens; otherwise the button's date becomes
    // the shared selected date before the detail screen starts.
    notification.workspace?.let {
      DateSelection.setSelectedDate(button.params.dateOrDefault)
      val workspaceId = it.objectId()
      val workspaceType = it.workspaceKind
      val siteLocationId = it.locationId()
      val intent = WorkspaceDetailActivity.intent(
        this,
        workspaceId,
        workspaceType,
        siteLocationId
      )
      startActivity(intent)
    }
  }

  /**
   * Called from onStart; onStop removes the same receiver.
   */
  private fun registerConnectivityReceiver() {
    val intent = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    // CONNECTIVITY_ACTION is deprecated as of API level 28
    @Suppress("DEPRECATION")
    registerReceiver(connectivityReceiver, intent)
  }

  private fun showNoInternetSnackbar() {
    // The content view can be absent; then no snackbar is built and show or dismiss calls do
    // nothing until a later call builds it.
    val view: View? = window.decorView.findViewById(android.R.id.content)
    if (view != null) {
      noInternetSnackbar = Snackbar
        .make(view, R.string.no_internet, Snackbar.LENGTH_INDEFINITE)
        .setTextColor(ContextCompat.getColor(this, R.color.white))
        .setBackgroundTint(ContextCompat.getColor(this, R.color.dark_gray))
    }
  }

  /**
   * Builds the snackbar on first use, then acts only on a change: visible while hidden shows it,
   * hidden while shown dismisses it, and the other two cases do nothing. The flag changes only
   * when the snackbar exists.
   */
  protected fun setNoInternetVisible(visible: Boolean) {
    if (noInternetSnackbar == null) {
      showNoInternetSnackbar()
    }
    if (visible && !noInternetShown) {
      noInternetSnackbar?.run {
        show()
        noInternetShown = true
      }
    } else if (!visible && noInternetShown) {
      noInternetSnackbar?.run {
        dismiss()
        noInternetShown = false
      }
    }
  }

  protected fun updateCompanyId() {
    // Converts the stored company id with toInt before asking the view model to refresh company
    // info.
    viewModel.fetchUserCompanyInfo(jalteroData.user.companyId.toInt())
  }

  fun hideKeyboard() {
    // With no focused view a fresh unattached View is passed, so the keyboard helper always gets a
    // non-null view.
    val view: View = currentFocus ?: View(this)
    KeyboardUtils.hideKeyboard(this, view)
  }

  /**
   * Default response to the network coming back is a full restart; subclasses may override to
   * refresh in place.
   */
  protected open fun onConnectionRestored() {
    restartActivity()
  }

  /**
   * Zero transitions around finish and startActivity suppress the exit and enter animations; the
   * same intent relaunches this screen with its original extras.
   */
  fun restartActivity() {
    // Restarts the activity without animation
    overridePendingTransition(0, 0)
    finish()
    overridePendingTransition(0, 0)
    startActivity(intent)
    overridePendingTransition(0, 0)
  }

  /**
   * Starts the animated drawable as soon as the view is given.
   */
  fun setProgressBar(bar: ImageView) {
    progressBar = bar
    showProgressAnimation()
  }

  override fun attachBaseContext(newBase: Context) {
    // Wraps the base context so resource lookups go through the Lokalise wrapper.
    super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
  }

  fun setBackButtonVisible(visible: Boolean) {
    // Does nothing when the screen has no action bar.
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(visible)
      if (visible) {
        setHomeAsUpIndicator(
          ResourcesCompat.getDrawable(
            resources,
            R.drawable.abc_ic_ab_back_material,
            null
          )
        )
      }
    }
  }

  fun setProgressVisible(visible: Boolean) {
    if (visible) {
      progressBar?.show()
    } else {
      progressBar?.hide()
    }
  }

  fun showErrorMessage(message: String?) {
    showAlertDialogWithTitle(getString(R.string.error), message, null)
  }

  fun showAlertMessage(message: String?) {
    showAlertDialog(message, null)
  }

  fun showAlertDialog(message: String?, listener: DialogInterface.OnClickListener?, cancelable: Boolean = true) {
    // Posted to the UI thread so callers on background threads can use it.
    runOnUiThread {
      AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(R.string.ok, listener)
        .setCancelable(cancelable)
        .show()
    }
  }

  fun showAlertDialogWithTitle(title: String?, message: String?, listener: DialogInterface.OnClickListener?) {
    runOnUiThread {
      AlertDialog.Builder(this)
          .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok, listener)
        .show()
    }
  }

  /**
   * An existing dialog with this tag blocks a new one, so a notification arriving meanwhile is
   * dropped rather than queued and is not marked seen.
   */
  protected open fun showNotification(notification: Notification, shouldUpdate: Boolean = true, notificationFinished: () -> Unit = {}) {
    val existingNotificationDialog = supportFragmentManager.findFragmentByTag("notification_dialog_fragment")
    var isDialogShown = false
    if (existingNotificationDialog != null) {
      isDialogShown = true
    }
    if (!isDialogShown) {

      viewModel.markNotificationAsSeen(notification.id)

      runOnUiThread {
        NotificationDialog.newInstance(
            supportFragmentManager,
          notification.title,
          notification.content,
          notification.responseButtons,
          notification.navigationButtons,
          responseString@{ responseString ->
            saveNotificationResponse(responseString, notification)
            // shouldUpdate defaults to true, so after any response the company info is refetched
            // before the finished callback runs.
            if (shouldUpdate) {
              viewModel
                  .fetchUserCompanyInfo(jalteroData.user.companyId.toInt())
            }
            notificationFinished.invoke()
          },
          navigationButton@{ navigationButton ->
            handleNavigationButton(notification, navigationButton)
          }
        )
      }
    }
  }

  private fun unregisterConnectivityReceiver() {
    // Unregistering a receiver that is not registered throws; the exception is logged and ignored
    // so onStop continues.
    try {
      @Suppress("DEPRECATION")
      unregisterReceiver(connectivityReceiver)
    } catch (e: Exception) {
      Logger.error("could not unregister connectivity receiver.")
    }
  }

  /**
   * Hides the keyboard first so it does not stay open over the previous screen.
   */
  override fun onBackPressed() {
    hideKeyboard()
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection must come before super.onCreate and initFlows, since the view model delegate reads
    // the injected factory.
    inject(JalteroApplication.fromContext(this).activityComponents.createSubcomponent(ActivityModule()))
    super.onCreate(savedInstanceState)
    // Remember the current locale so onResume can detect a change
    locale = LocaleManager.getInstance().currentLocale
    Logger.debug("locale on create = $locale")
    initFlows()
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // The up arrow behaves like back, including hiding the keyboard.
        onBackPressed()
        true
      }
      R.id.action_desk_status -> {
        ReservationsActivity.start(this)
        true
      }
      R.id.action_logout -> {
        // finishAffinity closes this screen and those below it in the task that share its
        // affinity, after logout.
        JalteroApplication.fromContext(this).logout()
        finishAffinity()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()
    // Hides the snackbar while paused; onResume runs the check again and shows it if still
    // offline.
    setNoInternetVisible(false)
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // The desk status item is visible only when status text is set; menus without the item are
    // left unchanged.
    if(menu.findItem(R.id.action_desk_status)!=null)
      menu.findItem(R.id.action_desk_status).apply { isVisible = deskStatusText != null }

    return super.onPrepareOptionsMenu(menu)
  }

  override fun onResume() {
    super.onResume()

    checkForInternet()

    // Restart the activity if we come back from another activity and the locale changed
    locale?.let {
      // On a mismatch subclasses get onLocaleChanged before recreate builds a new instance; a null
      // locale skips the check.
      if (it != LocaleManager.getInstance().currentLocale) {
        onLocaleChanged()
        recreate()
      }
    }

    // Register to events
    eventSubscription?.dispose()
    // The previous subscription is disposed first so only one listener exists; only events of type
    // dialog fetch a notification, with the id converted by toInt.
    eventSubscription = eventBus.subscribe(DialogEvent::class.java) {
      if ("dialog" == it.type) {
        viewModel.fetchNotification(it.id.toInt())
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Tokens are fetched or refreshed only outside onboarding and when a connection is reported.
    if (isNotOnboarding() && ConnectionHelper.hasInternet(this)) {
      Logger.debug("IEA-643. getting or updating tokens from BaseActivity.onStart")
      CognitoHelper.getOrUpdateTokens(this, 0)
    }
    registerConnectivityReceiver()
  }

  open fun onLocaleChanged() {}

  override fun onStop() {
    super.onStop()
    // Stops listening for dialog events and connectivity while not visible; onResume and onStart
    // set them up again.
    eventSubscription?.dispose()
    unregisterConnectivityReceiver()
  }

  override fun setTitle(title: CharSequence) {
    val spannableString = SpannableString(title)
    // Colour and font spans both cover the whole title with inclusive flags, so all of it uses the
    // app font colour and regular font.
    spannableString.setSpan(
      ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.font_colour, null)),
      0,
      title.length,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE,
    )

    val typeface: Typeface? = ResourcesCompat.getFont(this, R.font.app_font_regular)
    spannableString.setSpan(
      StyledTypefaceSpan("", typeface),
      0,
      spannableString.length,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE,
    )
    super.setTitle(spannableString)
  }

  /**
   * The parent injection runs before the subcomponent injects this class's members.
   */
  override fun inject(component: ActivitySubcomponent) {
    super.inject(component)
    component.injectActivity(this)
  }

  override fun createComponentBuilder(): ComponentBuilder {
    return DefaultComponentBuilder()
  }
}
