package invitation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.JalteroData
import app.evviza.EmailValidator
import app.evviza.EventBusHelper
import app.state.LocationState
import app.ui.base.BasePresenter
import com.galnolix.jaltero.data.model.toLocation
import com.vodafone.officespaces.R

/**
 * Serves the guest invitation screen: it offers the company's locations and hands the invitation
 * to the user's mail app, addressed to the guest, as the app shares workspaces through the
 * user's own apps.
 */
class InvitePresenter(
    private val context: Context,
    jalteroData: JalteroData,
    eventBus: EventBusHelper,
) : BasePresenter<InviteView>(jalteroData, eventBus) {

    fun bindView(view: InviteView) {
        attach(view)
        view.showLocations(LocationState.getCompanyLocations().map { it.toLocation() })
    }

    fun detachView(view: InviteView) = detach(view)

    fun sendInvite(email: String, locationId: Int?) {
        if (!EmailValidator.isValidEmail(email)) {
            getView().showError(context.getString(R.string.invalid_email))
            return
        }
        val location = LocationState.getCompanyLocations().map { it.toLocation() }.first { it.objectId() == locationId }
        val invitation = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.invite_guest))
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_guest_text, location.name(), location.getAddressString()))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(invitation)
        } catch (e: ActivityNotFoundException) {
            getView().showError(context.getString(R.string.unknown_error_try_again))
        }
    }
}
