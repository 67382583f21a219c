/*
 * Shows colleagues day by day in a ViewPager2, either for browsing or, when started in add mode,
 * for adding team members with swiping turned off. Each page stands for a date. Selecting a page
 * sets the shared date in DateHelper and refreshes the date bar and its arrows. Picking a date in
 * the picker moves the date bar to that date's page. The date bar is visible only when the
 * selected location allows viewing future desks. A LifecycleHelper is attached in onCreate and
 * detached in onDestroy.
 */
package com.galnolix.jaltero.ui.colleagues;

import appstate.DateHelper;
import app.state.LocationState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import app.di.ActivitySubcomponent;

import util.PageIndexUtil;
import app.evviza.AccessibilityUtils;

import co.jaltero.databinding.ActivityColleaguesBinding;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;

import java.util.Calendar;

import javax.inject.Inject;

import app.injection.ComponentBuilder;
import app.menu.HelpMenuItem;
import app.menu.InboxMenu;
import app.menu.ReservationsMenu;

import colleaguesui.ColleaguesAdapter;
import colleaguesui.LifecycleHelper;

import datepicker.DatePickerDialogs;

public class ColleaguesActivity extends BaseActivity {
    /**
     * Index of the last page, computed for desks; the next button is hidden on it.
     */
    private int initialPosition = 0;
    /**
     * Read and written only through getPage and setPage; nothing else in this class uses it.
     */
    private int page = 0;
    private ActivityColleaguesBinding binding;
    private Location location;

    @Inject
    LifecycleHelper lifecycleHelper;
    /**
     * Read from the IS_ADD_COLLEAGUES extra; it picks the title and whether swiping is allowed.
     */
    private boolean addColleagues = false;

    /**
     * Passes the mode as the IS_ADD_COLLEAGUES boolean extra, which onCreate reads back.
     */
    public static void start(Context from, boolean addColleagues) {
        Intent intent = new Intent(from, ColleaguesActivity.class);
        intent.putExtra("IS_ADD_COLLEAGUES", addColleagues);
        from.startActivity(intent);
    }

    /**
     * Wraps the base builder in reservations, inbox and help menu layers, with the help item
     * outermost.
     */
    @Override
    public ComponentBuilder createComponentBuilder() {
        final ComponentBuilder builder = super.createComponentBuilder();
        final ReservationsMenu reservationsMenu = new ReservationsMenu(builder, this, jalteroData);
        final InboxMenu inboxMenu = new InboxMenu(reservationsMenu, this);
        return new HelpMenuItem(inboxMenu, this);
    }

    @SuppressLint({"MissingSuperCall", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColleaguesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarBinding.toolbar);

        AccessibilityUtils.scaleChildren(binding.contentLayout);

        // Attached here and detached in onDestroy, so it spans the activity's lifetime.
        lifecycleHelper.attach(this);

        this.setBackButtonVisible(true);
        // getExtras is used without a null check, so the activity must be launched with extras, as
        // start does.
        addColleagues = getIntent().getExtras().getBoolean("IS_ADD_COLLEAGUES");

        location = LocationState.getSelectedLocation();

        if (addColleagues) {
            setTitle(getString(R.string.add_team_members));
            // In add mode the user cannot swipe between days; the page changes only through the
            // date bar.
            binding.viewPager.setUserInputEnabled(false);
        } else {
            setTitle(getString(R.string.my_colleagues));
        }

        // Wires the date bar to the pager and sets its visibility before the adapter is installed.
        updateFutureDesksVisibility();

        // The adapter starts from this page; updateNavigation hides the next button here and the
        // previous button at page 0.
        initialPosition = PageIndexUtil.lastPage(null, null, WorkspaceKind.DESK);
        ColleaguesAdapter adapter = new ColleaguesAdapter(this, addColleagues, initialPosition);
        binding.viewPager.setAdapter(adapter);

        // Moves the date bar to the page for the date currently held in DateHelper.
        binding.changeDateBar.setPageToDaysFromDate(DateHelper.getDate());
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    @Override
    protected void inject(ActivitySubcomponent component) {
        super.inject(component);
        component.inject(this);
    }

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // The shared date follows the page: selecting page 3, for example, sets DateHelper
            // from position 3, and then the bar and arrows are refreshed.
            DateHelper.setDateFromPage(position);
            binding.changeDateBar.showToday();
            updateNavigation(position);
        }
    };

    private void applySelectedDate(Calendar select) {
        binding.changeDateBar.setSelectedDate(select);
        binding.changeDateBar.setPageToDaysFromDate(select);
    }

    private void updateNavigation(int position) {
        // For example, with initialPosition 13, page 0 hides previous, page 13 hides next, and
        // pages 1 to 12 show both.
        binding.changeDateBar.setPreviousButtonVisible(position != 0);
        binding.changeDateBar.setNextButtonVisible(position != initialPosition);
    }

    private void updateFutureDesksVisibility() {
        binding.changeDateBar.setupWithViewPager(this::onDateClick, binding.viewPager);

        // A null location hides the bar, as does a location that does not allow viewing future
        // desks.
        if (location != null && location.getViewFutureDesks()) {
            binding.changeDateBar.setVisibility(View.VISIBLE);
        } else {
            binding.changeDateBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.detach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brings the bar back in line with the shared date each time the screen becomes visible
        // again.
        binding.changeDateBar.setPageToDaysFromDate(DateHelper.getDate());
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    /**
     * Reapplies the title string for the current mode and refreshes the date bar, so both show the
     * new language.
     */
    @Override
    public void onLocaleChanged() {
        if (addColleagues) {
            setTitle(getString(R.string.add_team_members));
        } else {
            setTitle(getString(R.string.my_colleagues));
        }
        binding.changeDateBar.showToday();
    }

    public int getPage() {
        return page;
    }

    /**
     * Hides the date bar whatever the location's future-desk setting is.
     */
    public void hideCalendar() {
        binding.changeDateBar.setVisibility(View.GONE);
    }

    public void setPage(int page) {
        this.page = page;
    }

    protected void showDatePicker() {
        // The picker gets the current shared date, the location and the desk kind; the chosen date
        // goes to applySelectedDate.
        DatePickerDialogs.show(getSupportFragmentManager(), DateHelper.getDate(), this::applySelectedDate, location, WorkspaceKind.DESK);
    }


}
