/*
 * Shows desk search results for the selected location's home zone as a ViewPager2 of days, with
 * the change-date bar bound to that pager. onCreate sizes the adapter from PageIndexUtil.lastPage
 * and moves the pager to the page for the DateHelper date. After that, each page selection writes
 * the date back into DateHelper, refreshes the bar text and hides the arrow at either end. The
 * date picker feeds applyDate, which updates both DateHelper and the page. A Back press first
 * leaves the current fragment's invite mode, and only then closes the screen.
 */
package com.galnolix.jaltero.ui.homezone;

import appstate.DateHelper;
import app.state.LocationState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import util.PageIndexUtil;
import app.evviza.AccessibilityUtils;

import co.jaltero.databinding.ActivityWorkplacesBinding;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;

import java.util.Calendar;

import app.injection.ComponentBuilder;
import app.menu.HelpMenuItem;
import app.menu.InboxMenu;
import app.menu.ReservationsMenu;
import app.search2.WorkspaceFilter;
import app.stickyheaders.WorkspacesListFragment;
import datepicker.DatePickerDialogs;
import kotlin.Unit;
import ui.hierarchy.WorkspaceSearchAdapter;

public class HomeZoneActivity extends BaseActivity {

    /**
     * Index of the last page. The adapter is built with initialPage + 1 pages, so valid positions
     * run from 0 to initialPage.
     */
    private int initialPage = 0;

    private Location location;

    private WorkspaceSearchAdapter adapter;

    private ActivityWorkplacesBinding binding;

    /**
     * Blocks swiping and the date bar's controls together, so the user cannot change the day
     * through either.
     */
    public void setInputEnabled(boolean enabled){
        binding.workplaceListViewPager.setUserInputEnabled(enabled);
        binding.changeDateBar.setControlsClickable(enabled);
    }

    @Override
    public ComponentBuilder createComponentBuilder() {
        // The decorators wrap the base builder in order: reservations menu first, then inbox, with
        // help outermost.
        ComponentBuilder builder = super.createComponentBuilder();
        ReservationsMenu reservationsMenu = new ReservationsMenu(builder, this, jalteroData);
        InboxMenu inboxMenu = new InboxMenu(reservationsMenu, this);
        return new HelpMenuItem(inboxMenu, this);
    }

    @Override
    public void onBackPressed() {
        WorkspacesListFragment fragment = findCurrentFragment();
        // While the visible list is in invite mode, Back only toggles that mode off; otherwise the
        // screen closes normally.
        if(fragment != null && fragment.isInviteMode()) {
            fragment.toggleInviteMode();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWorkplacesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarBinding.toolbar);

        location = LocationState.getSelectedLocation();

        AccessibilityUtils.scaleChildren(binding.coordinatorLayout);

        setBackButtonVisible(true);

        setTitle(R.string.location_my_homezone);

        // Runs before the adapter is set, so the bar's arrows are already bound to the pager when
        // the pages appear.
        setupDateBar();

        initialPage = PageIndexUtil
                .lastPage(null, null, WorkspaceKind.DESK);
        // If lastPage returned 13, for example, the adapter would get 14 pages numbered 0 to 13.
        adapter = new WorkspaceSearchAdapter(this, initialPage + 1, WorkspaceKind.DESK, null, null,
                WorkspaceFilter.FilterType.TEAM_ZONE, this::onProgress);
        binding.workplaceListViewPager.setAdapter(adapter);
        // Starts on the page that matches the shared date rather than on page 0.
        binding.changeDateBar
                .setPageToDaysFromDate(DateHelper.getDate());

        binding.workplaceListViewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-syncs the pager each time the screen becomes visible, so a DateHelper date changed
        // meanwhile selects the matching page.
        binding.changeDateBar
                .setPageToDaysFromDate(DateHelper.getDate());
    }

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The page index drives the date: the date is derived from the position, then the bar
            // re-reads DateHelper to redraw its text.
            DateHelper.setDateFromPage(position);
            binding.changeDateBar.showToday();
            updatePageButtons(position);
        }
    };

    private void updatePageButtons(int position) {
        // With initialPage 13, page 0 hides the previous arrow, page 13 hides the next arrow, and
        // pages 1 to 12 show both.
        binding.changeDateBar
                .setPreviousButtonVisible(position != 0);
        binding.changeDateBar
                .setNextButtonVisible(position != initialPage);
    }

    @Override
    public void onLocaleChanged() {
        setTitle(R.string.location_my_homezone);
        binding.changeDateBar.showToday();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeZoneActivity.class);
    }

    private WorkspacesListFragment findCurrentFragment(){
        // Looks up the pager's fragment by the tag "f" plus the current index; a null result is
        // handled by onBackPressed.
        return (WorkspacesListFragment) getSupportFragmentManager().findFragmentByTag("f" + binding.workplaceListViewPager.getCurrentItem());
    }

    private void applyDate(Calendar date){
        // Sets DateHelper and the bar text first, then jumps the pager without animation to that
        // date's page.
        binding.changeDateBar.setSelectedDate(date);
        binding.changeDateBar
                .setPageToDaysFromDate(date);
    }

    private void onDateClicked( View v){
        showDatePicker();
    }

    private void setupDateBar() {
        binding.changeDateBar.setupWithViewPager(this::onDateClicked, binding.workplaceListViewPager);
        // The bar is shown only when a location is selected and that location allows viewing
        // future desks; its listeners are bound either way.
        if(location != null && location.getViewFutureDesks()){
            binding.changeDateBar.setVisibility(View.VISIBLE);
        } else {
            binding.changeDateBar.setVisibility(View.GONE);
        }
    }

    protected void showDatePicker() {
        DatePickerDialogs.show(getSupportFragmentManager(),
                DateHelper.getDate(),
                this::applyDate,
                location,
                WorkspaceKind.DESK);
    }

    /**
     * Returns Unit because the adapter receives this method as a Kotlin function.
     */
    private Unit onProgress(Boolean show) {
        setProgressVisible(show);
        return Unit.INSTANCE;
    }
}
