package app.menu

import android.view.Menu
import android.view.MenuItem
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.vodafone.officespaces.R
import toolbar.BaseMenu
import app.injection.ComponentBuilder
import toolbar.MenuEntry

/**
 * Builds and manages the QR Code login menu entry.
 * The menu entry is only used with `OnboardingActivity`.
 *
 * When the user taps the menu item,
 * [OnboardingActivity.openQrCodeLogin] is triggered.
 */
class QrCodeLoginMenu(
    private val decorator: ComponentBuilder,
    private val onboarding: OnboardingActivity,
) : BaseMenu(decorator, onboarding) {
    private val entry = MenuEntry.QR_CODE_LOGIN

    /**
     * Whether the entry is shown; changing it invalidates the options menu.
     * */
    var qrCodeVisible: Boolean = false
    /**
     * Only code in this module may change visibility; each change invalidates the menu so
     * onPrepareMenu applies it.
     */
    internal set(value) {
        field = value
        onboarding.invalidateOptionsMenu()
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            entry.itemId -> {
                // Typed as OnboardingActivity rather than InjectedActivity, so this menu can only
                // be built for that screen.
                onboarding.openQrCodeLogin()
                true
            }
            else -> {
                super.onMenuItemSelected(item)
            }
        }
    }

    override fun onPrepareMenu(menu: Menu?) {
        super.onPrepareMenu(menu)
        menu?.apply {
            // Assumes the entry exists; a missing id gives a null item and the next call throws.
            val item = findItem(entry.itemId)
            item.setIcon(R.drawable.qr_code)
            item.isVisible = qrCodeVisible
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onCreateMenu(menu: Menu?) {
        super.onCreateMenu(menu)
        menu?.add(
            Menu.NONE,
            entry.itemId,
            entry.order,
            R.string.scan_qr_code,
        )
    }
}
