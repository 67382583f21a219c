/*
 * Runs as a suspend action that ignores its scope and only toggles and fills the user image view
 * of the passed binding.
 */
package app.workspaces.detail

import app.evviza.ProfileImageLoader
import app.evviza.hide
import app.evviza.show
import co.jaltero.databinding.FragmentWorkspacesDetailBinding
import com.galnolix.jaltero.data.model.ReservationUser
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the reservation user's image, or hides the view when there is none
 */
class ReservationImageLoader(
    private val user: ReservationUser,
    private val binding: FragmentWorkspacesDetailBinding,
    private val fragment: WorkspaceDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = user.imageUri()
        when {
            // A null or empty address both fall to the else branch and hide the view.
            url != null && url.isNotEmpty() -> {
                // Made visible before loading so that a view hidden earlier can show the new
                // image.
                binding.userImage.show()
                // The context comes from the fragment's own binding root, while the target view
                // comes from the passed binding.
                ProfileImageLoader.loadProfileImage(
                    fragment.binding.root.context,
                    url,
                    binding.userImage
                )
            }
            else -> binding.userImage.hide()
        }
    }
}
