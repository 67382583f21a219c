/*
 * Shows one workplace on a ViewPager2 of date pages, with a date bar and a date picker. When the
 * intent carries the workplace itself, setupAdapterLater posts setupAdapter to the main looper.
 * Otherwise onCreate asks the presenter to load it by id or by data URI, and onWorkplaceLoaded
 * posts the same setup once a workplace arrives. setupAdapter makes todayIndex the last page and
 * registers pageChangeListener, which writes each page's date into DateHelper and updates the
 * navigation buttons. The date bar is bound to the pager once, through ensureCalendar and the
 * calendarShown guard. Back, once a location is known and the screen was not opened from
 * reservations, rebuilds a locations-then-workspaces back stack.
 */
package com.galnolix.jaltero.ui.workplaces.detail;

import appstate.DateHelper;
import app.state.DateSelection;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.evviza.AccessibilityUtils;
import app.evviza.HelpCenterHelper;
import util.PageIndexUtil;

import co.jaltero.databinding.ActivityWorkplacesDetailBinding;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.Zone;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.galnolix.jaltero.ui.workspaces.WorkspacesActivity;
import com.google.android.material.snackbar.Snackbar;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;
import app.workspaces.detail.WorkspaceDetailHost;

import app.di.ActivitySubcomponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import javax.inject.Inject;

import workplacedetails.WorkplacesDetailPresenter;
import workplacedetails.WorkplacesDetailView;

import workplacepager.WorkplacePagerAdapter;

import app.injection.ComponentBuilder;
import app.menu.HelpMenuItem;
import app.menu.InboxMenu;
import app.menu.ReservationsMenu;

import datepicker.DatePickerDialogs;

import app.state.LocationState;

public class WorkplacesDetailActivity extends BaseActivity implements WorkplacesDetailView, WorkspaceDetailHost {

    @Inject
    WorkplacesDetailPresenter presenter;

    private WorkplacePagerAdapter adapter;
    private Workspace workplace;
    private WorkspaceKind kind;
    private ActivityWorkplacesDetailBinding binding;
    /**
     * Set only by onLocationLoaded. While it is null, onBackPressed falls back to the default
     * behaviour.
     */
    private Location location = null;
    /**
     * The last pager page, computed in setupAdapter. updateNavigation hides the next button when
     * this page is reached.
     */
    private int todayIndex = 0;
    private boolean fromReservations = false;
    /**
     * Integer.MAX_VALUE is the value when no index was passed. Hosts read it through
     * getClickedReservationStartIndex.
     */
    public int clickedReservationIndex = Integer.MAX_VALUE;
    private boolean fromNfcScan = false;
    /**
     * Set only after setupCalendar gets past its null checks, so the bar is bound to the pager at
     * most once. onStart re-syncs the bar only after that.
     */
    private boolean calendarShown = false;

    /**
     * Two ways in: this one carries the full workplace, newReservationIntent carries only its id.
     * onCreate checks which one was used. The kind is passed by name and turned back into an enum
     * with valueOf, so it has to match a WorkspaceKind constant.
     */
    public static Intent newIntent(Context context, Workspace workplace, WorkspaceKind workplaceKind, boolean fromNfcScan) {
        Intent intent = new Intent(context, WorkplacesDetailActivity.class);
        intent.putExtra("workplace", workplace);
        intent.putExtra("workplace_kind", workplaceKind.name());
        intent.putExtra("from_nfc_scan", fromNfcScan);
        return intent;
    }

    /**
     * Carries only the id, so onCreate finds no workplace extra and has the presenter load it. The
     * index returns through getClickedReservationStartIndex.
     */
    public static Intent newReservationIntent(Context context, Long workplaceId, WorkspaceKind workplaceKind, boolean fromReservations, int clickedReservationIndex) {
        Intent intent = new Intent(context, WorkplacesDetailActivity.class);
        intent.putExtra("workplace_id", workplaceId);
        intent.putExtra("workplace_kind", workplaceKind.name());
        intent.putExtra("from_reservations", fromReservations);
        intent.putExtra("clicked_reservation_period_start_index", clickedReservationIndex);
        return intent;
    }

    private void applyCalendarDate(Calendar date) {
        // Receives the date chosen in the picker and moves both the bar's selection and its page
        // to it.
        binding.changeDateBar.setSelectedDate(date);
        binding.changeDateBar.setPageToDaysFromDate(date);
    }

    private void setupAdapter() {
        // PageIndexUtil derives the final page from the configuration, the workplace and the kind.
        // The adapter is built with that same index.
        todayIndex = PageIndexUtil.lastPage(presenter.getConfiguration(), workplace, kind);

        adapter = new WorkplacePagerAdapter(this, todayIndex);
        binding.workplaceDetailViewPager.setAdapter(adapter);
        // If the bar is already bound to a pager, it moves to the current DateHelper date.
        // Otherwise the pager jumps straight to that date's page, without animation.
        if(binding.changeDateBar.getViewPager()!=null) {
            binding.changeDateBar.setPageToDaysFromDate(DateHelper.getDate());
        } else {
            binding.workplaceDetailViewPager.setCurrentItem(PageIndexUtil.pageForDate(DateHelper.getDate()),false);
        }

        // Registered after the initial page is chosen. From then on, every selected page updates
        // DateHelper, the bar and the navigation.
        binding.workplaceDetailViewPager.registerOnPageChangeCallback(pageChangeListener);

    }

    private void setLoadingVisible(boolean visibility) {
        if (visibility) binding.progressBar.setVisibility(View.VISIBLE);
        else binding.progressBar.setVisibility(View.GONE);
    }

    private void showDatePicker(final View v) {
        // The picker opens on the date DateHelper holds and hands the chosen date to
        // applyCalendarDate. The current location and kind go along with it.
        DatePickerDialogs.show(
                getSupportFragmentManager(),
                DateHelper.getDate(),
                (d) -> this.applyCalendarDate(d),
                getCurrentLocation(),
                kind
        );
    }

    private void applyTodayDate() {
        // setDate returns the workplace to keep, so the result is reassigned. Nothing happens
        // while the workplace is still to be loaded.
        if (workplace != null) workplace = workplace.setDate(DateSelection.INSTANCE.getSelectedDate());
    }

    // Previous is disabled on the first page, next on the last one
    private void updateNavigation(int position) {
        // With todayIndex 30, page 0 hides previous, page 30 hides next, and pages 1 to 29 show
        // both.
        binding.changeDateBar.setPreviousButtonVisible(position != 0);
        binding.changeDateBar.setNextButtonVisible(position != todayIndex);
    }

    private void setupCalendar() {
        Location location = getCurrentLocation();
        Workspace workplace = getWorkplace();
        // Returning here leaves calendarShown false, so a later ensureCalendar call tries again.
        if (location == null || workplace == null) return;
        // The bar starts hidden. setContentEnabled(true) is what makes it visible.
        binding.changeDateBar.setVisibility(View.GONE);
        binding.changeDateBar.setupWithViewPager(
                this::showDatePicker,
                binding.workplaceDetailViewPager);
        binding.changeDateBar.setPageToDaysFromDate(DateHelper.getDate());
        binding.changeDateBar.showToday();
        calendarShown = true;
    }

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Each page stands for a date held in DateHelper. The picker, setupAdapter and onStart
            // read that date back.
            DateHelper.setDateFromPage(position);
            binding.changeDateBar.showToday();
            updateNavigation(position);
            // The progress bar shows on every page change and stays until something calls
            // setLoading(false).
            setLoading(true);
        }
    };

    public void ensureCalendar() {
        if (calendarShown) return;
        setupCalendar();
    }


    public void setContentEnabled(boolean enabled) {
        // Disabling hides the date bar and blocks swiping, so the date cannot be changed either
        // way.
        binding.changeDateBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.workplaceDetailViewPager.setUserInputEnabled(enabled);
    }


    @Override
    public ComponentBuilder createComponentBuilder() {
        // Each menu part wraps the previous builder: reservations around the base, inbox around
        // reservations, and help outermost.
        ComponentBuilder superComponent = super.createComponentBuilder();
        ReservationsMenu reservationsMenu = new ReservationsMenu(superComponent, this, jalteroData);
        InboxMenu inboxMenu = new InboxMenu(reservationsMenu, this);
        return new HelpMenuItem(inboxMenu, this);
    }

    public Long getWorkplaceId() {
        if(workplace!=null){
            return workplace.objectId();
        }
        // Falls back to the id extra, or -1 when neither exists. onCreate treats -1 as no id.
        return getIntent().getLongExtra("workplace_id", -1);
    }

    public void showSnackbar(String message) {
        Snackbar.make(binding.contentLayout, message, Snackbar.LENGTH_LONG)
                .setTextColor(getColor(R.color.white))
                .show();
    }

    // Coming from a location, rebuild the back stack so that back leads to the workspaces list of the zone
    @Override
    public void onBackPressed() {
        if (location != null && !fromReservations) {
            // Finds the zone whose id equals the workplace's zone id. If none matches, chosen
            // stays null and is set on the workplace as it is.
            ArrayList<Zone> zones = location.zones();
            Zone chosen = null;
            for (Zone zone : Objects.requireNonNull(zones)) {
                if (zone.objectId().equals(workplace.zoneId())) {
                    chosen = zone;
                    break;
                }
            }
            workplace = workplace.setZone(chosen);
            // The stack puts LocationsActivity under the workspaces list, so back from that list
            // reaches the locations. finish removes this screen from the task.
            TaskStackBuilder builder = TaskStackBuilder.create(this);
            builder.addNextIntent(new Intent(this, LocationsActivity.class));
            // Opens the list for the current kind.
            builder.addNextIntent(WorkspacesActivity.Companion.createIntent(this, kind, getWorkplaceId(), workplace, null));
            builder.startActivities();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkplacesDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarBinding.toolbar);
        AccessibilityUtils.scaleChildren(binding.contentLayout);

        presenter.attach(this);
        setBackButtonVisible(true);
        // Only newIntent supplies this extra. On the reservation path it is null, and loading
        // happens below.
        workplace = getIntent().getParcelableExtra("workplace");
        fromNfcScan = getIntent().getBooleanExtra("from_nfc_scan", false);
        applyTodayDate();

        String kindString = getIntent().getStringExtra("workplace_kind");
        kind = WorkspaceKind.valueOf(kindString);

        setLoading(true);
        // Without a workplace extra, load it by id or from the intent data
        if (workplace == null) {
            // The id is checked before the intent data, so an id wins when both are present.
            if (getWorkplaceId() != -1) {
                // These two extras are read only on the id path, which is the one
                // newReservationIntent produces.
                fromReservations = getIntent().getBooleanExtra("from_reservations", false);
                clickedReservationIndex = getIntent().getIntExtra("clicked_reservation_period_start_index", Integer.MAX_VALUE);
                presenter.loadWorkplace(getWorkplaceId(), null);
            } else if (!getDataString().equals("")) {
                presenter.loadWorkplace(null, getDataString());
            }
        } else {
            // Posted rather than called, so setupAdapter runs after onCreate has returned.
            setupAdapterLater();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button goes through onBackPressed, so it gets the same rebuilt back
        // stack. The super call still runs afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Brings the bar back to the DateHelper date whenever the screen returns to the foreground
        // after the calendar was bound.
        if (calendarShown) binding.changeDateBar.setPageToDaysFromDate(DateHelper.getDate());
    }

    @Override
    public void onWorkplaceLoaded(Workspace workplace) {
        // Assigned before the null check, so a null result also clears a previously held
        // workplace.
        this.workplace = workplace;
        if (workplace != null) {
            setupAdapterLater();
        } else {
            showUnknownError();
        }
    }

    private void setupAdapterLater() {
        new Handler(Looper.getMainLooper())
                .post(this::setupAdapter);
    }

    public Workspace getWorkplace() {
        return workplace;
    }

    @Override
    public long getWorkspaceId() {
        // The Long from getWorkplaceId is unboxed here into the host's primitive long.
        return getWorkplaceId();
    }

    @Override
    public int getClickedReservationStartIndex() {
        return clickedReservationIndex;
    }

    public String getDataString() {
        // Returns the intent's data URI as text. onCreate compares it with the empty string to
        // decide whether to load by it.
        return getIntent().getData().toString();
    }

    @Override
    public void onLocationLoaded(Location location) {
        this.location = location;
    }

    @Override
    protected void inject(ActivitySubcomponent injector) {
        super.inject(injector);
        injector.injectWorkplacesDetail(this);
    }

    public void setLoading(boolean enabled) {
        // Run on the UI thread because the presenter may call this from another thread, and view
        // visibility has to change on the UI thread.
        runOnUiThread(() -> setLoadingVisible(enabled));
    }

    public Location getCurrentLocation() {
        return LocationState.getSelectedLocation();
    }

    public void launchHelp() {
        startActivity(HelpCenterHelper.createHelpCenterIntent(this));
    }

    public void showUnknownError() {
        showSnackbar(getString(R.string.unknown_error_try_again));
    }

    @Override
    public void onLocaleChanged() {
        // Only the date bar's today label is redrawn. The title and the pages stay as they are.
        binding.changeDateBar.showToday();
    }
}
