/*
 * Backs a list of colleague search results, showing each user's name and e-mail with an add or
 * remove icon, and turns a tap on a row into an add or remove call on the view model.
 * setColleagues replaces and sorts the rows, and setSelectedIds loads the ids already on the team.
 * getView reads both lists to pick each row's icon, and a tap updates the local id list before
 * calling the view model, so the redrawn row flips at once. Every change to either list ends in
 * notifyDataSetChanged.
 */
package app.team

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.evviza.AccessibilityUtils
import co.jaltero.databinding.ColleaguesSearchListItemBinding
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.User
import com.vodafone.officespaces.R
import viewmodel.AddTeamMemberViewModel

class ColleaguesAdapter(
    private val viewModel: AddTeamMemberViewModel
) : BaseAdapter() {
    /**
     * Kept sorted by EmailComparator after each setColleagues; the positions given to getItem and
     * getItemId index into this order.
     */
    private val colleagues: MutableList<User> = mutableListOf()
    /**
     * Ids shown as already on the team, matched by value in getView; setSelectedIds replaces the
     * whole list, while taps add or remove one id at a time.
     */
    private val selectedIds: MutableList<Int> = mutableListOf()

    /**
     * Empties only the rows; selectedIds is left as is, so a later setColleagues shows the same
     * marks.
     */
    fun clear() {
        colleagues.clear()
        notifyDataSetChanged()
    }

    override fun getItem(position: Int) = colleagues[position]

    fun setColleagues(colleagues: List<User>) {
        this.colleagues.clear()
        this.colleagues.addAll(colleagues)
        this.colleagues.sortWith(EmailComparator)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return colleagues.size
    }

    override fun getItemId(position: Int): Long {
        // Every user without an object id reports -1.
        return colleagues[position].objectId()?.toLong() ?: -1
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: ColleaguesSearchListItemBinding
        val view: View
        // A new row stores its binding in the view tag, so a recycled convertView reuses it
        // without looking its views up again; children are scaled only at inflation.
        if (convertView == null) {
            binding = ColleaguesSearchListItemBinding.inflate(LayoutInflater.from(parent.context))
            view = binding.root
            view.tag = binding
            (view as? ViewGroup)?.let { AccessibilityUtils.scaleChildren(it) }
        } else {
            view = convertView
            binding = convertView.tag as ColleaguesSearchListItemBinding
        }
        val colleague = getItem(position)
        binding.nameText.text = colleague.fullName()
        binding.emailText.text = colleague.email()
        // Worked out at bind time and captured by the click listener below; it stays current
        // because each tap calls notifyDataSetChanged, which rebinds the row with a new value.
        val isAdded = selectedIds.any { it == colleague.objectId() }
        binding.addUserIcon.apply {
            if (isAdded) {
                setImageResource(R.drawable.ic_remove_user)
                contentDescription = context.getString(R.string.remove_from_team_list)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.accent),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                setImageResource(R.drawable.ic_add_user)
                contentDescription = context.getString(R.string.add_to_team_list)
                setColorFilter(
                    ContextCompat.getColor(context, R.color.font_colour),
                    PorterDuff.Mode.SRC_IN
                )
            }
            // Set on the whole row, replacing any listener left from an earlier binding of a
            // recycled view; rows whose user has no object id ignore taps.
            binding.root.setOnClickListener {
                colleague.objectId()?.let { id ->
                    if (isAdded) {
                        // The local list changes before the view model call, so the icon flips on
                        // the next redraw without waiting for a new setSelectedIds.
                        selectedIds.remove(id)
                        viewModel.removeColleague(viewModel.teamId(), id)
                    } else {
                        selectedIds.add(id)
                        viewModel.addColleague(viewModel.teamId(), id)
                    }
                    notifyDataSetChanged()
                }
            }
        }
        return view
    }

    fun setSelectedIds(colleagues: List<TeamMemberV3>) {
        selectedIds.clear()
        // Destructures each team member and takes its first component as the user id.
        colleagues.forEach { (userId) -> selectedIds.add(userId) }
        notifyDataSetChanged()
    }

    /**
     * Orders users by e-mail ignoring case; users without an e-mail come last.
     */
    private object EmailComparator : Comparator<User> {
        override fun compare(lhs: User, rhs: User): Int {
            // Null e-mails sort after every real e-mail: two nulls compare equal, null against an
            // address gives 1 and an address against null gives -1. For example, e-mails "bob",
            // null and "Ann" sort as "Ann", "bob", null.
            val lhsEmail = lhs.email() ?: return if (rhs.email() == null) 0 else 1
            val rhsEmail = rhs.email() ?: return -1
            return lhsEmail.compareTo(rhsEmail, ignoreCase = true)
        }
    }
}
