/*
 * Hands ViewPager2 one TeamMembersFragment per page and lets each page show or hide the activity's
 * progress indicator through a callback.
 */
package colleaguesui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galnolix.jaltero.ui.teammember.TeamMembersFragment;

import app.ui.base.BaseActivity;
import kotlin.Unit;

/**
 * The day pages of the colleagues screen, from today (page 0) to the last page: each shows the
 * team's members for the selected day. The team page's own add button leads to adding members,
 * in either mode.
 */
public class ColleaguesAdapter extends FragmentStateAdapter {

    private final BaseActivity activity;
    private final int lastPage;

    public ColleaguesAdapter(BaseActivity activity, boolean addColleagues, int lastPage) {
        super(activity);
        this.activity = activity;
        this.lastPage = lastPage;
    }

    @Override
    public int getItemCount() {
        // Pages run from 0 to lastPage inclusive, so a lastPage of 6 gives 7 pages.
        return lastPage + 1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every position builds the same kind of fragment with the same callback.
        return TeamMembersFragment.Companion.newInstance(this::onProgress);
    }

    private Unit onProgress(Boolean show) {
        activity.setProgressVisible(show);
        // Returns Unit.INSTANCE so that this Java method matches the Kotlin (Boolean) -> Unit type
        // the fragment expects.
        return Unit.INSTANCE;
    }
}
