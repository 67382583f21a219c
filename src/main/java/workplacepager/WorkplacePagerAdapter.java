/*
 * Gives ViewPager2 one detail fragment per date page. The page count comes from the last page
 * index passed at construction.
 */
package workplacepager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.workspaces.detail.WorkspaceDetailFragment;

/**
 * The date pages of the older workspace detail screen, today (page 0) to the last page; each is
 * the workspace detail page, which reads the workspace from its host screen.
 */
public class WorkplacePagerAdapter extends FragmentStateAdapter {

    private final int lastPage;

    public WorkplacePagerAdapter(FragmentActivity activity, int lastPage) {
        super(activity);
        this.lastPage = lastPage;
    }

    @Override
    public int getItemCount() {
        // lastPage is an index, so lastPage 6 gives seven pages, 0 through 6.
        return lastPage + 1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position is not passed on. Every page gets a fresh fragment of the same kind.
        return WorkspaceDetailFragment.Companion.newInstance();
    }
}
