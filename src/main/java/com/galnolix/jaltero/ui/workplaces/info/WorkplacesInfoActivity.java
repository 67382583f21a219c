/*
 * Shows the details of one workspace that start passes in: the title, a subtitle for its type, the
 * zone, a photo, a description and an availability ring with a status line. onCreate reads the
 * workspace and location extras and fills in the fixed views. It then builds a reservation
 * timeline snapshot off the main thread. Back on the main thread, it picks the ring colours and a
 * message from the snapshot's indices and draws the arcs. The presenter is attached in onCreate
 * and detached in onDestroy. The workplace field that onCreate sets is read later by helper
 * methods and callbacks.
 */
package com.galnolix.jaltero.ui.workplaces.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.evviza.AccessibilityUtils;
import app.evviza.CartBadgeRenderer;
import app.evviza.ReservationTimeline;

import io.reactivex.Single;

import co.jaltero.databinding.ActivityWorkplacesInfoBinding;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.Zone;
import com.vodafone.officespaces.R;

import app.di.ActivitySubcomponent;
import app.rx.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.base.BaseActivity;
import kotlin.Unit;
import logging.Logger;
import workspaceinfo.WorkspacePresenter;
import io.reactivex.schedulers.Schedulers;

public class WorkplacesInfoActivity extends BaseActivity {

    /**
     * Set in onCreate from the intent extra. workplaceKind and onLocaleChanged read it, so they
     * rely on onCreate having run first.
     */
    private Workspace workplace;

    WorkspacePresenter presenter;
    private ActivityWorkplacesInfoBinding binding;

    /**
     * The extra keys must match the ones onCreate reads. Opening the screen some other way leaves
     * the extras null, and onCreate dereferences the workspace straight away.
     */
    public static void start(Context context, Workspace workplace, Location location) {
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
        setSupportActionBar(binding.toolbarBinding.toolbar);
        AccessibilityUtils.scaleChildren(binding.contentLayout);

        // The presenter must already be set by the time this runs. Attaching here is paired with
        // the detach in onDestroy.
        presenter.attach(this);

        setBackButtonVisible( true);
        workplace = getIntent().getParcelableExtra("WORKPLACE_EXTRA");

        Location location = getIntent().getParcelableExtra("LOCATION_EXTRA");

        binding.subtitleText.setText(workplace.typeDescription());
        setTitle(getString(R.string.info, workplace.imageDescription()));

        // A workspace may have no zone. In that case the zone label is removed from the layout
        // rather than left blank.
        Zone zone = workplace.zone();
        if (zone != null) {
            binding.zoneNameText.setText(zone.zoneName());
        } else {
            binding.zoneNameText.setVisibility(View.GONE);
        }

        // The presenter loads the photo separately from the status ring drawn below.
        presenter.loadImage(getApplicationContext(), workplace, binding.imageView);

        binding.infoText.setText(workplace.description());
        // The map step runs loadStatus on the computation scheduler, and the result is delivered
        // on the main thread so that the views can be touched. Any exception from loadStatus
        // reaches onError.
        Single.just(workplace)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(workplace -> loadStatus(location, workplace))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ReservationTimeline.TimelineSnapshot>() {
                    @Override
                    public void onResult(ReservationTimeline.TimelineSnapshot snapshot) {

                        Resources resources = getResources();

                        int availableColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.available_green);
                        int reservedColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.reserved_blue);
                        int occupiedStrokeColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red);

                        // The same pixel width is used for the inner circle stroke and for the arc
                        // stroke further down.
                        int strokeWidth = resources.getDimensionPixelSize(R.dimen.circle_stroke_large);

                        // Stays empty in the two fallback occupied branches, so the availability
                        // text is cleared in those cases.
                        String message = "";

                        // The type icon loads on its own schedule and may arrive after the arc
                        // settings below.
                        CartBadgeRenderer.loadIconAsync(WorkplacesInfoActivity.this, workplace.imageId(), drawable -> {
                            binding.arcView.setInnerDrawable(drawable);
                            binding.arcView.invalidate();
                            return Unit.INSTANCE;
                        });

                        int fillColor;
                        int strokeColor;

                        // Only when all four indices hold exactly these values is the ring green
                        // with a transparent fill. The message then shows the location's closing
                        // index for this kind of workspace, formatted as a time.
                        if (snapshot.getNextIndex() == 49 && snapshot.getEndIndex2() == -1 && snapshot.getUserStartIndex() == 49 && snapshot.getUserEndIndex() == -1) {
                            strokeColor = availableColor;
                            fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.transparent);
                            message = resources.getString(R.string.free_till, ReservationTimeline.formatTime(location.getOpenTillIndex(workplaceKind()), workplaceKind()));
                        } else if (snapshot.getNextIndex() < 49 && snapshot.getEndIndex2() > -1 && snapshot.getUserStartIndex() == 49 && snapshot.getUserEndIndex() == -1) {
                            // Example: start 20, next 20, end 40 and closing index 40 means it is
                            // held until closing, so the ring is red and shows "in use till" 40,
                            // plus the holder's name when one is known.
                            if (snapshot.getStartIndex() >= snapshot.getNextIndex() && snapshot.getEndIndex2() == location.getOpenTillIndex(workplaceKind())) {
                                strokeColor = occupiedStrokeColor;
                                fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                message = resources.getString(R.string.in_use_till, ReservationTimeline.formatTime(snapshot.getEndIndex2(), workplaceKind()));
                                if (snapshot.getHolderName() != null) {
                                    message += " " + resources.getString(R.string.by, snapshot.getHolderName());
                                }
                            } else {
                                // Example: start 10 and next 20 fail the check above because 10 <
                                // 20. They land here, giving a blue ring with a transparent fill
                                // and "free till" 20.
                                if (snapshot.getNextIndex() > snapshot.getStartIndex()) {
                                    strokeColor = reservedColor;
                                    fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.transparent);
                                    message = resources.getString(R.string.free_till, ReservationTimeline.formatTime(snapshot.getNextIndex(), workplaceKind()));
                                } else {
                                    // Example: start 20, next 20, end 30 and closing index 40 give
                                    // a red ring and "in use till" 30. An end index outside this
                                    // range leaves the message empty.
                                    if (snapshot.getEndIndex2() > -1 && snapshot.getEndIndex2() < location.getOpenTillIndex(workplaceKind())) {
                                        strokeColor = occupiedStrokeColor;
                                        fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                        message = resources.getString(R.string.in_use_till, ReservationTimeline.formatTime(snapshot.getEndIndex2(), workplaceKind()));
                                        if (snapshot.getHolderName() != null) {
                                            message += " " + resources.getString(R.string.by, snapshot.getHolderName());
                                        }
                                    } else {
                                        strokeColor = occupiedStrokeColor;
                                        fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                                    }
                                }
                            }
                        } else {
                            strokeColor = occupiedStrokeColor;
                            fillColor = ContextCompat.getColor(WorkplacesInfoActivity.this, R.color.occupied_red_fill);
                        }

                        // This flag overrides only the message. The colours chosen above stay as
                        // they are.
                        if (workplace . isOccupied ()) {
                            message = resources.getString(R.string.workplace_occupied);
                        }

                        binding.arcView.setInnerCircleStrokeColor(strokeColor);
                        binding.arcView.setInnerCircleStrokeWidth(strokeWidth);
                        binding.arcView.setInnerCircleFillColor(fillColor);
                        binding.arcView.setStrokeWidth(strokeWidth);
                        binding.arcView.setArcs(snapshot.getArcs());
                        // The ring is both redrawn and laid out again after its strokes and arcs
                        // change.
                        binding.arcView.invalidate();
                        binding.arcView.requestLayout();
                        binding.availabilityText.setText(message);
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
        presenter.detach(this);
    }

    /**
     * Reads the field, so it is only valid after onCreate has set workplace.
     */
    private WorkspaceKind workplaceKind() {
        return workplace.getWorkspaceKind();
    }

    /**
     * Declared to throw. Anything it throws goes through the Rx map step to onError, which logs it
     * and shows a generic alert.
     */
    private ReservationTimeline.TimelineSnapshot loadStatus(Location location, Workspace workplace) throws Exception {
        // The lambda parameter and the field both refer to the workplace passed to
        // Single.just, so the reservations and the workplace agree.
        return ReservationTimeline.buildTimelineSnapshot(this, location, workplace.reservations(), false, this.workplace);
    }

    @Override
    protected void inject(ActivitySubcomponent component) {
        component.inject(this);
    }

    public void showError(String message) {
        showAlertMessage(message);
    }

    @Override
    public void onLocaleChanged() {
        // Rebuilds the title so the format string is taken again in the new locale.
        setTitle(getString(R.string.info, workplace.imageDescription()));
    }
}
