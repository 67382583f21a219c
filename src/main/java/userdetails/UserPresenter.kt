/*
 * Both team actions share changeTeam, which fetches the colleague's teams for the session's
 * companyId and runs the given repository call with the first team's id. After that call the
 * view's team button is switched. The coroutine runs in the owner's lifecycleScope, so it stops
 * when that owner is destroyed.
 */
package userdetails

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.JalteroData
import app.evviza.EventBusHelper
import app.evviza.ProfileImageLoader
import app.repository.ColleaguesRepository
import app.ui.base.BasePresenter
import com.vodafone.officespaces.R
import kotlinx.coroutines.launch

/**
 * Serves the colleague screen: adds the colleague to the team of theirs the server names first
 * for the user's company (as the colleague profile does), removes them from it, and loads their
 * photo.
 */
class UserPresenter(
    private val context: Context,
    private val colleaguesRepository: ColleaguesRepository,
    jalteroData: JalteroData,
    eventBus: EventBusHelper,
) : BasePresenter<UserView>(jalteroData, eventBus) {

    fun addToTeam(userId: Int?, owner: LifecycleOwner) = changeTeam(userId, owner) { teamId, id ->
        colleaguesRepository.addColleagueToTeam(teamId, id)
        getView().showDeleteButton()
    }

    fun removeFromTeam(userId: Int?, owner: LifecycleOwner) = changeTeam(userId, owner) { teamId, id ->
        colleaguesRepository.removeColleagueFromTeam(teamId, id)
        getView().showAddButton()
    }

    private fun changeTeam(userId: Int?, owner: LifecycleOwner, change: suspend (Int, Int) -> Unit) {
        owner.lifecycleScope.launch {
            runCatching {
                // A null userId throws here. Like any repository failure, it ends in the generic
                // error message with the button left as it was.
                val id = requireNotNull(userId)
                val teams = colleaguesRepository.getTeamsForUser(jalteroData.session.companyId, id)
                change(teams.firstOrNull()?.id ?: 0, id)
            }.onFailure {
                getView().showMessage(context.getString(R.string.unknown_error_try_again))
            }
        }
    }

    /** The default icon stays when the colleague has no photo. */
    fun loadAvatar(photoUrl: String?, fullName: String?, imageView: ImageView) {
        // The description is set before the photo check, so it is there even when the default icon
        // stays.
        imageView.contentDescription = fullName
        if (!photoUrl.isNullOrEmpty()) ProfileImageLoader.loadProfileImage(context, photoUrl, imageView)
    }
}
