/*
 * Binds one RemoteOffice row of a RecyclerView, switching between an empty-team layout and an
 * avatar strip of up to five team members. The holder shares its binding and preferences with the
 * companion helpers, which the click listeners call with the holder itself to launch
 * AddTeamMemberActivity or TeamMembersActivity. Views are only shown or hidden, never reset, so
 * bind must run in full on every reuse of the holder for the visibility to match the row. Several
 * steps set a click listener on colleagueImagesContainer, and each later call replaces the earlier
 * one, so the last listener set in a bind pass is the one that stays.
 */
package location.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.evviza.hide
import app.evviza.ProfileImageLoader.loadProfileImage
import app.evviza.show
import images.ExtraCountBitmap
import co.jaltero.databinding.ItemHybridWorkspaceBinding
import com.bumptech.glide.Glide
import com.galnolix.jaltero.data.model.network.locations_by_company.RemoteOffice
import com.galnolix.jaltero.data.model.network.locations_by_company.TeamMember
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.galnolix.jaltero.ui.teammember.AddTeamMemberActivity
import com.galnolix.jaltero.ui.teammember.TeamMembersActivity
import com.vodafone.officespaces.R
import kotlin.math.min

class HybridWorkspaceViewHolder(
    private val binding: ItemHybridWorkspaceBinding,
    private val preferences: IOTPreferences
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        /**
         * The layout is inflated with attachToRoot false because the RecyclerView attaches item
         * views itself.
         */
        fun create(parent: ViewGroup, preferences: IOTPreferences) = HybridWorkspaceViewHolder(
            ItemHybridWorkspaceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            preferences
        )

        /**
         * Opens the team-member screen for the first member's country; an empty list yields a null
         * member and so an empty country code.
         */
        private fun onFirstMemberClick(
            holder: HybridWorkspaceViewHolder,
            context: Context,
            teamMembers: List<TeamMember>,
            it: View
        ) {
            val firstMember = teamMembers.firstOrNull()
            holder.openTeamMembers(context, firstMember)
        }

        private fun onAddTeamMemberFromEmpty(
            binding: ItemHybridWorkspaceBinding,
            holder: HybridWorkspaceViewHolder,
            view: View
        ) {
            val context = binding.root.context
            // The id of the saved team filter is what scopes the add screen.
            AddTeamMemberActivity.start(context, holder.preferences.savedTeamFilter.id)
        }

        private fun onAddTeamMemberFromList(
            binding: ItemHybridWorkspaceBinding,
            holder: HybridWorkspaceViewHolder,
            view: View
        ) {
            val context = binding.root.context
            AddTeamMemberActivity.start(context, holder.preferences.savedTeamFilter.id)
        }

        /**
         * Does the same as onFirstMemberClick but takes the context from the binding instead of a
         * parameter.
         */
        private fun onMemberListClick(
            holder: HybridWorkspaceViewHolder,
            binding: ItemHybridWorkspaceBinding,
            teamMembers: List<TeamMember>,
            view: View
        ) {
            val context = binding.root.context
            val firstMember = teamMembers.firstOrNull()
            holder.openTeamMembers(context, firstMember)
        }
    }

    fun bind(remoteOffice: RemoteOffice) {
        val teamMembers = remoteOffice.teamMembers
        // A null member list goes to bindTeamMembers, which returns at once; only a non-null empty
        // list gets the empty layout.
        if (teamMembers?.isEmpty() == true) {
            bindEmptyTeam()
        } else {
            bindTeamMembers(remoteOffice)
        }
    }

    private fun bindEmptyTeam() {
        val context = binding.root.context

        binding.hybridWorkspaceTitle.setOnClickListener(null)
        binding.countryText.text = context.getString(R.string.no_team_members)
        binding.cardContentView.setPadding(0, 0, 0, 0)

        binding.btnCollapseLocationInfo.hide()
        binding.tvTimeZoneDifference.hide()
        // The divider is hidden here and shown again below only when adding a member is allowed.
        binding.divider.hide()

        if (canAddTeamMember()) {
            binding.divider.show()

            binding.colleagueImagesContainer.show()
            binding.addTeamMemberText.show()
            binding.colleagueImagesSizeContainer.show()
            binding.rvHybridWorkspaceList.show()
            binding.addTeamMemberCircle.show()

            binding.colleagueImagesContainer.setOnClickListener {
                onAddTeamMemberFromEmpty(binding, this, it)
            }
        } else {
            binding.colleagueImagesSizeContainer.hide()
            binding.rvHybridWorkspaceList.hide()
        }
    }

    /**
     * True only when the saved filter is "my team" and isMyTeamLimitReached is true; the !! throws
     * NullPointerException if that preference is null.
     */
    private fun canAddTeamMember(): Boolean {
        val selectedFilter = preferences.savedTeamFilter
        val isMyTeamEmpty = preferences.isMyTeamLimitReached
        return selectedFilter.isMyTeam && isMyTeamEmpty!!
    }

    private fun bindTeamMembers(remoteOffice: RemoteOffice) {
        val teamMembers = remoteOffice.teamMembers ?: return

        binding.hybridWorkspaceTitle.setOnClickListener(null)
        showImagesLayout()
        binding.btnCollapseLocationInfo.hide()
        binding.tvTimeZoneDifference.show()

        // This sets a container click listener that the if/else below always replaces, so the
        // final click target is decided there.
        showTeamMemberAvatars(teamMembers)

        binding.addTeamMemberCircle.hide()

        // For example, one member with adding allowed shows the add text and the click adds a
        // member; three members, or adding not allowed, hide the text and the click opens the
        // member list.
        if (canAddTeamMember() && teamMembers.size <= 1) {
            binding.colleagueImagesSizeContainer.show()
            binding.addTeamMemberText.show()

            binding.colleagueImagesContainer.setOnClickListener {
                onAddTeamMemberFromList(binding, this, it)
            }

            if (teamMembers.isEmpty()) {
                binding.addTeamMemberCircle.show()
            }
        } else {
            binding.addTeamMemberText.hide()
            binding.colleagueImagesContainer.setOnClickListener {
                onMemberListClick(this, binding, teamMembers, it)
            }
        }
    }

    private fun openTeamMembers(context: Context, firstMember: TeamMember?) {
        // With no first member an empty country code is passed on.
        val countryCode = firstMember?.countryCode ?: ""
        TeamMembersActivity.start(context, countryCode)
    }

    private fun showTeamMemberAvatars(teamMembers: List<TeamMember>) {
        val avatars = listOf(
            binding.colleagueImage1,
            binding.colleagueImage2,
            binding.colleagueImage3,
            binding.colleagueImage4,
            binding.colleagueImage5
        )

        val avatarsSize = avatars.size
        val context = binding.root.context

        // All slots are hidden first so avatars from an earlier binding with more members do not
        // stay visible.
        avatars.forEach { it.hide() }

        val allMemberCount = teamMembers.size

        if (allMemberCount > 0) {
            val limitedMemberCount = min(allMemberCount, avatarsSize)
            for (memberIndex in 0 until limitedMemberCount) {
                // The last slot shows how many members are left when there are more than slots
                if (memberIndex == (avatars.size - 1) && allMemberCount > avatars.size) {
                    // With 8 members and 5 slots, limitedMemberCount is 5 and the fifth slot shows
                    // 8 - 5 + 1 = 4, counting the members at indices 4 to 7 that get no avatar of
                    // their own.
                    val leftMemberCount = allMemberCount - limitedMemberCount + 1
                    val bitmap = ExtraCountBitmap.create(context, leftMemberCount)
                    avatars[memberIndex].setImageBitmap(bitmap)
                } else {
                    val member = teamMembers[memberIndex]
                    val image = avatars[memberIndex]
                    val imageUri = member.imageUri
                    // A null uri loads the default profile icon, while an empty string loads
                    // nothing into the slot.
                    if (imageUri == null) {
                        Glide.with(context).load(R.drawable.ic_default_profile_icon)
                            .into(image)
                    }
                    else if (imageUri.isNotEmpty()) {
                        loadProfileImage(context, imageUri, image)
                    }
                }
                avatars[memberIndex].show()
            }
        }

        // The first member is read when the click happens, not when the listener is set.
        binding.colleagueImagesContainer.setOnClickListener {
            onFirstMemberClick(this, context, teamMembers, it)
        }

        binding.colleagueImagesContainer.show()
    }

    /**
     * Shows the avatar size container and hides the list, the reverse of the list layout.
     */
    private fun showImagesLayout() {
        binding.colleagueImagesSizeContainer.show()
        binding.rvHybridWorkspaceList.hide()
    }
}
