package com.galnolix.jaltero.ui.workplaces.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import util.OfficeHours;
import util.ResourceResolver;
import util.ViewStyler;

import reactive.StatusStream;

import co.jaltero.databinding.ActivityWorkplacesInfoBinding;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workplace;
import com.galnolix.jaltero.data.model.WorkplaceKind;
import com.galnolix.jaltero.data.model.Zone;
import com.vodafone.officespaces.R;

import injection.ActivityInjector;
import observer.ResultObserver;
import scheduling.IoSchedulers;
import base.BaseActivity;
import component.ComponentHolder;
import logging.Logger;
import presenter.WorkplacePresenter;
import schedulers.MainThreadSchedulers;

public class WorkplacesInfoActivity extends BaseActivity {

    private Workplace workplace;

    WorkplacePresenter presenter;
    ComponentHolder statusColors;
    private ActivityWorkplacesInfoBinding binding;

    /**
     * Opens the info screen for one workplace; both objects travel as parcelable extras under the
     * keys that onCreate reads back.
     */
    public static void start(Context context, Workplace workplace, Location location) {
        Intent intent = new Intent(context, WorkplacesInfoActivity.class);
        intent.putExtra("WORKPLACE_EXTRA", workplace);
        intent.putExtra("LOCATION_EXTRA", location);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkplacesInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ViewStyler.style(binding.contentLayout);

        // The presenter is only non-null after configureComponent has injected it, which happens
        // before this line is reached.
        presenter.attachView(this);

        setBackEnabled( true);
        // There is no null check here, so onCreate fails on the first workplace call if the
        // activity was started without WORKPLACE_EXTRA.
        workplace = getIntent().getParcelableExtra("WORKPLACE_EXTRA");

        Location location = getIntent().getParcelableExtra("LOCATION_EXTRA");

        binding.typeText.setText(workplace.typeDescription());
        setTitle(getString(R.string.info, workplace.imageDescription()));

        // A workplace without a zone hides the zone label instead of showing empty text.
        Zone zone = workplace.zone();
        if (zone != null) {
            binding.zoneText.setText(zone.zoneName());
        } else {
            binding.zoneText.setVisibility(View.GONE);
        }

        // statusColors is passed to the presenter, which binds the details view separately from
        // the status ring drawn below.
        presenter.bindWorkplace(workplace, location, binding.detailsView, statusColors);

        binding.descriptionText.setText(workplace.description());
        // The status is computed off the main thread by loadStatus, and the result is delivered
        // back on the main thread because onSuccess touches views.
        StatusStream.of(workplace)
                .subscribeOn(MainThreadSchedulers.io())
                .observeOn(MainThreadSchedulers.computation())
                .map(workplace -> loadStatus(location, workplace))
                .observeOn(IoSchedulers.mainThread())
                .subscribe(new ResultObserver<OfficeHours.StatusSnapshot>() {
                    @Override
                    public void onSuccess(OfficeHours.StatusSnapshot snapshot) {

                        Resources resources = getResources();

                        int availableColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.available_green);
                        int reservedColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.reserved_blue);
                        int occupiedStrokeColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red);

                        int strokeWidth = resources.getDimensionPixelSize(R.dimen.circle_stroke_large);

                        if (snapshot.rangeStart() <= snapshot.currentIndex()) {
                            snapshot.rangeEnd();
                            snapshot.currentIndex();
                        }

                        String message = "";

                        // A result of -1 means no drawable matched the image id, so the arc view
                        // keeps its current inner image.
                        int imageResource = ResourceResolver.drawableId(WorkplacesInfoActivity.this, workplace.imageId());
                        if (imageResource != -1) {
                            binding.arcView.setInnerDrawableResource(imageResource);
                        }

                        int fillColor;
                        int strokeColor;

                        // Reservation indices of 49 for start and -1 for end mark "no
                        // reservation"; when both the current and the next slot are empty, the
                        // place is free until the location's closing index.
                        if (snapshot.reservationStart() == 49 && snapshot.reservationEnd() == -1 && snapshot.nextReservationStart() == 49 && snapshot.nextReservationEnd() == -1) {
                            strokeColor = availableColor;
                            fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.transparent);
                            message = resources.getString(R.string.free_till, OfficeHours.formatTime(location.getOpenTillIndex(workplaceKind()), workplaceKind()));
                        } else if (snapshot.reservationStart() < 49 && snapshot.reservationEnd() > -1 && snapshot.nextReservationStart() == 49 && snapshot.nextReservationEnd() == -1) {
                            // The slot is taken now and its reservation runs to closing time, so
                            // it is shown as in use until then.
                            if (snapshot.currentIndex() >= snapshot.reservationStart() && snapshot.reservationEnd() == location.getOpenTillIndex(workplaceKind())) {
                                strokeColor = occupiedStrokeColor;
                                fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                message = resources.getString(R.string.in_use_till, OfficeHours.formatTime(snapshot.reservationEnd(), workplaceKind()));
                                if (snapshot.reservedBy() != null) {
                                    message += " " + resources.getString(R.string.by, snapshot.reservedBy().fullName());
                                }
                            } else {
                                // The only reservation starts later, so the place is free until
                                // that start.
                                if (snapshot.reservationStart() > snapshot.currentIndex()) {
                                    strokeColor = reservedColor;
                                    fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.transparent);
                                    message = resources.getString(R.string.free_till, OfficeHours.formatTime(snapshot.reservationStart(), workplaceKind()));
                                } else {
                                    // The slot is in use and its reservation ends before closing,
                                    // so the end time is shown; any other end leaves the message
                                    // empty.
                                    if (snapshot.reservationEnd() > -1 && snapshot.reservationEnd() < location.getOpenTillIndex(workplaceKind())) {
                                        strokeColor = occupiedStrokeColor;
                                        fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                        message = resources.getString(R.string.in_use_till, OfficeHours.formatTime(snapshot.reservationEnd(), workplaceKind()));
                                        if (snapshot.reservedBy() != null) {
                                            message += " " + resources.getString(R.string.by, snapshot.reservedBy().fullName());
                                        }
                                    } else {
                                        strokeColor = occupiedStrokeColor;
                                        fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                    }
                                }
                            }
                        } else {
                            // Any state with a next reservation, or with a mismatched start and
                            // end marker, is drawn as occupied without text.
                            strokeColor = occupiedStrokeColor;
                            fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                        }

                        // The workplace's occupied flag overrides whatever reservation text was
                        // built above, while the colours stay as chosen.
                        if (workplace . isOccupied ()) {
                            message = resources.getString(R.string.workplace_occupied);
                        }

                        binding.arcView.setInnerCircleStrokeColor(strokeColor);
                        binding.arcView.setInnerCircleStrokeWidth(strokeWidth);
                        binding.arcView.setInnerCircleFillColor(fillColor);
                        binding.arcView.setStrokeWidth(strokeWidth);
                        binding.arcView.setArcs(snapshot.arcs());
                        // Both invalidate and requestLayout are called so the new arcs and stroke
                        // width are redrawn and re-measured.
                        binding.arcView.invalidate();
                        binding.arcView.requestLayout();
                        binding.statusText.setText(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e, "Error getting workspace status");
                        showError(getString(R.string.unknown_error_try_again));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching is done after super.onDestroy, so the presenter keeps its reference to this
        // activity until that call returns.
        presenter.detachView(this);
    }

    /**
     * The kind is read fresh from the field on each call and is used to choose the closing index
     * and time format.
     */
    private WorkplaceKind workplaceKind() {
        return workplace.getWorkplaceKind();
    }

    private OfficeHours.StatusSnapshot loadStatus(Location location, Workplace workplace) throws Exception {
        // The lambda parameter and the field both refer to the workplace passed to
        // StatusStream.of, so the reservations and the workplace agree.
        return OfficeHours.computeStatus(this, location, workplace.reservations(), false, this.workplace);
    }

    @Override
    protected void configureComponent(ActivityInjector component) {
        component.inject(this);
    }

    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void updateTitle() {
        setTitle(getString(R.string.info, workplace.imageDescription()));
    }
}
