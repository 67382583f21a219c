/*
 * Main location screen: a ViewPager2 of locations whose selected page drives the presenter, plus a
 * company switcher, an update prompt and a notification hand-off. The presenter is attached in
 * onCreate and onResume and detached in onPause and onDestroy. While attached, it calls back
 * onLocationsLoaded, which fills the pager, picks a location and triggers its data load, or on an
 * empty list retries once before showing the no-locations layout. Page swipes and the initial load
 * both go through presenter.selectLocation and loadLocationData. Most loading depends on fine
 * location permission, and the options menu hides every item except logout while no locations are
 * shown.
 */
package com.galnolix.jaltero.ui.locations;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import appstate.AppSession;
import appstate.DateHelper;
import app.state.LocationState;

import app.di.ActivitySubcomponent;
import app.evviza.EventBusHelper;
import app.evviza.PermissionChecks;
import app.evviza.AccessibilityUtils;

import co.jaltero.databinding.ActivityLocationsBinding;

import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity;
import com.galnolix.jaltero.ui.search.SearchWorkspaceActivity;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.injection.ComponentBuilder;
import app.menu.CompanyMenu;
import app.menu.HelpMenuItem;
import app.menu.InboxMenu;
import app.menu.ReservationsMenu;
import component.CompanyListDecorator;
import app.dialog.MessageDialog;
import logging.Logger;
import views.LocationsView;
import events.DialogEvent;

public class LocationsActivity extends BaseActivity implements LocationsView {

    @Inject
    LocationsPresenter presenter;

    @Inject
    EventBusHelper eventBus;

    /**
     * The location on the current page; it is null until onLocationsLoaded or a page selection
     * sets it, and openSearch does nothing while it is null.
     */
    public Location selectedLocation;

    private ActivityLocationsBinding binding;
    /**
     * Mirrors the pager's data and is used to map a selected page position back to a Location.
     */
    private List<Location> locations = new ArrayList<>();

    private LocationsPagerAdapter pagerAdapter;

    /**
     * The reservations menu created in createComponentBuilder; onConnectionRestored reloads it, so
     * that builder must have run first.
     */
    private ReservationsMenu scope;
    /**
     * Set by the first empty location list. Once set, any later empty result shows the
     * no-locations layout instead of retrying.
     */
    private boolean retryPending = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LocationsActivity.class);
        // Clears the existing task so this activity becomes its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    private void loadLocations() {
        // Fetches only when the presenter says a reload is due, so the delayed retry may do
        // nothing.
        if(presenter.shouldReload()) {
            presenter.fetchLocations(false, this);
        }
    }

    private void onCompanySelected(List companies, DialogInterface dialogInterface, int i) {
        // Index i from the single-choice dialog maps directly into the same list the names were
        // built from.
        selectCompany((Company) companies.get(i));
        dialogInterface.dismiss();
    }

    private void openPlayStore(DialogInterface dialog, int id) {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            // Tries the store app's market URI first and falls back to the web page when no app
            // can handle it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void openSearch() {
        // Desk search is the default; only a location with rooms and no desks opens room search.
        // For example, hasRooms true with hasDesks false gives ROOM, while both true gives DESK.
        WorkspaceKind type = WorkspaceKind.DESK;
        if (this.selectedLocation == null) return;

        // The choice is written to the shared LocationState before the search screen starts.
        LocationState.setSelectedLocation(selectedLocation);
        if (selectedLocation.hasRooms() && !selectedLocation.hasDesks()) {
            type = WorkspaceKind.ROOM;
        }
        SearchWorkspaceActivity.Companion.start(this, type);
    }

    private final CompanyListDecorator.CompanyProvider companyProvider = new CompanyListDecorator.CompanyProvider() {
        @Override
        public List<Company> loadCompanies() {
            // Without fine location permission no companies are requested. A presenter failure is
            // logged and also yields an empty list, so callers never get null from here.
            if (PermissionChecks.hasFineLocationPermission(LocationsActivity.this)) {
                try {
                    return LocationsActivity.this.presenter.getCompanies();
                } catch (Exception e) {
                    Logger.error(e);
                }
            } else {
                return new ArrayList<>();
            }
            return new ArrayList<>();
        }

        @Override
        public void onCompaniesLoaded(List<Company> companies) {
            LocationsActivity.this.showCompanyPicker(companies);
        }

    };

    private void selectCompany(Company company) {
        presenter.switchCompany(company, this);
    }

    @Override
    public void onLocationsLoaded(List<Location> locations, Location selectedLocation, boolean reload) {
        this.locations = locations;
        //if at least one location is returned
        if (!locations.isEmpty()) {
            pagerAdapter.setLocations(locations);
            binding.companyViewPager.setVisibility(View.VISIBLE);
            if (selectedLocation != null) {
                // Moves the pager to the presenter's selected location, found by equality in the
                // new list.
                binding.companyViewPager.setCurrentItem(locations.indexOf(selectedLocation));
                this.selectedLocation = selectedLocation;
            } else {
                // With no preselected location, the first one becomes selected, but the pager is
                // not moved.
                this.selectedLocation = locations.get(0);
            }
            presenter.selectLocation(this.selectedLocation);
            presenter.loadLocationData(this.selectedLocation);
            // On reload, the presenter's data is reset, then the location's data is loaded and the
            // location selected again.
            if (reload) {
                presenter.resetData();
                presenter.loadLocationData(this.selectedLocation);
                presenter.selectLocation(this.selectedLocation);
            }
        } else {
            // The first empty result schedules one retry 100 ms later on this thread's looper. A
            // later empty result hides the pager and the progress view and shows the no-locations
            // layout.
            if (!retryPending) {
                retryPending = true;
                new Handler().postDelayed(this::loadLocations, 100);
            } else {
                binding.companyViewPager.setVisibility(View.GONE);
                binding.pbWaitLadder.setVisibility(View.GONE);
                binding.noLocationsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Triggers onPrepareOptionsMenu, so menu visibility follows whether the no-locations
        // layout is shown.
        supportInvalidateOptionsMenu();
    }


    @Override
    public void showUpdateDialog() {
        // The positive button opens the store listing and the negative button just dismisses; the
        // final true is passed through to MessageDialog.
        MessageDialog.show(this, getSupportFragmentManager(), R.string.update_available_title, R.string.update_available_message, R.string.update_open_playstore,
                R.string.update_hide_message, this::openPlayStore, LocationsActivity::dismissDialog, true);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        showAlertMessage(message);
    }

    @Override
    public void onNotificationEvent(DialogEvent event, int position) {
        // The pager adapter decides how the event applies to the page at position.
        pagerAdapter.applyNotification(event, position);
    }

    @Override
    protected void inject(ActivitySubcomponent injector) {
        super.inject(injector);
        injector.injectLocationsActivity(this);
    }

    @Override
    public ComponentBuilder createComponentBuilder() {
        ComponentBuilder parentGraph = super.createComponentBuilder();
        // Keeps the reservations decorator for later reloads. The chain ends with help outermost,
        // wrapping company, inbox and reservations in that order.
        scope = new ReservationsMenu(parentGraph, this, jalteroData);
        InboxMenu scopeDecorator = new InboxMenu(scope, this);
        // Companies are loaded synchronously here through the provider, so the list is empty
        // without location permission.
        CompanyMenu listDecorator = new CompanyMenu(scopeDecorator, this, companyProvider, companyProvider.loadCompanies());
        return new HelpMenuItem(listDecorator, this);
    }

    @Override
    public void setLoading(boolean loading) {
        // Any loading change hides the no-locations layout; only a repeated empty result in
        // onLocationsLoaded shows it again.
        binding.noLocationsLayout.setVisibility(View.GONE);
        if (loading) {
            binding.pbWaitLadder.setVisibility(View.VISIBLE);
        } else {
            binding.pbWaitLadder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onConnectionRestored() {
        // Once connectivity returns, updates restart, locations and companies are requested again,
        // and the reservations menu reloads.
        presenter.startUpdates(this);
        presenter.fetchLocations(false, this);
        presenter.getCompanies();
        scope.reload();
    }

    private void showCompanyPicker(List<Company> companies) {
        String[] items = Company.getCompanyNames(companies);
        // Preselects the presenter's current company; picking an entry switches company and closes
        // the dialog.
        new AlertDialog.Builder(LocationsActivity.this)
                .setTitle(R.string.selected_company)
                .setSingleChoiceItems(items, presenter.indexOfSelectedCompany(companies), (dialogInterface, i) -> onCompanySelected(companies, dialogInterface, i))
                .setCancelable(true)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the views created
        // afterwards.
        setTheme(R.style.Theme_Jaltero_NoActionBar);
        super.onCreate(savedInstanceState);

        // When onboarding is due, it replaces this screen and none of the layout below is built.
        if (OnboardingActivity.shouldShow(this)) {
            OnboardingActivity.start(this);
            finish();
        } else {
            binding = ActivityLocationsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            setSupportActionBar(binding.toolbar);

            AccessibilityUtils.scaleChildren(binding.getRoot());

            presenter.attachView(this);
            // Starts loading data for a location already held in LocationState, before the list
            // arrives.
            if (LocationState.getSelectedLocation() != null) {
                presenter.loadLocationData(LocationState.getSelectedLocation());
            }

            this.pagerAdapter = new LocationsPagerAdapter(getSupportFragmentManager(), getLifecycle());
            binding.companyViewPager.setAdapter(pagerAdapter);
            // Adds 40 pixels, not dp, of side padding to the pager.
            binding.companyViewPager.setPadding(40, 0, 40, 0);

            if (PermissionChecks.hasFineLocationPermission(this)) {
                // The progress view shows until the presenter reports back. Without permission
                // nothing loads here, and onResume clears the loading state.
                setLoading(true);
                presenter.loadInitialData();
            }

            binding.companyViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Ignores any position past the end of the list this activity holds.
                    if (position >= locations.size()) return;
                    Location location = locations.get(position);
                    selectedLocation = location;
                    presenter.selectLocation(location);
                    presenter.loadLocationData(location);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (getSupportActionBar() != null) {
                // This is the top screen, so the up arrow is hidden.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        presenter.detachView(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            openSearch();
        }
        // The search item is still passed to super after search opens.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume: each pause stops updates and detaches the view, and resume restores
        // both.
        presenter.stopUpdates();
        presenter.detachView(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isShown is false when the layout or any ancestor is hidden, so menu items appear unless
        // the no-locations message is actually on screen.
        boolean visible = !binding.noLocationsLayout.isShown();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Logout stays visible even when there are no locations.
            if (item.getItemId() != R.id.action_logout) {
                item.setVisible(visible);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        if (PermissionChecks.hasFineLocationPermission(this)) {
            presenter.startUpdates(this);
        }
        if (getIntent().getExtras() != null) {
            // Notification extras are handled only when recent, and a missing google.sent_time
            // defaults to 0, which counts as too old. For example, a notification sent 10 minutes
            // ago gives 600000 ms, within the 900000 ms limit, so a DialogEvent is posted.
            if (getIntent().getExtras().containsKey("notification_id")) {
                long sentTime = getIntent().getExtras().getLong("google.sent_time", 0);
                if (Calendar.getInstance().getTimeInMillis() - sentTime <= TimeUnit.MINUTES.toMillis(15)) {
                    Logger.debug("Sending ServerNotificationEvent from intent extras: %s", getIntent().getExtras());
                    eventBus.post(new DialogEvent(getIntent().getExtras()));
                    // Replacing the intent drops the extras, so the same notification is not
                    // posted again on the next resume.
                    setIntent(new Intent(this, LocationsActivity.class));
                }
            }
        }
        presenter.checkForUpdate();
        // Without permission there is no fetch, so the loading state is cleared here.
        if (PermissionChecks.hasFineLocationPermission(this)) {
            presenter.fetchLocations(false, this);
        } else {
            setLoading(false);
        }
        // The shared date and session state are refreshed on every resume.
        DateHelper.refresh();
        AppSession.refresh();
    }

    @Override
    public void onLocaleChanged() {

    }
}
