/*
 * Shows details of one workspace passed in the launch intent: type, title, zone, image,
 * description, a clock-style availability dial and a status line. onCreate fills the static
 * details at once, then builds a reservation timeline snapshot off the main thread. The result
 * picks the status text and the dial's stroke colour, fill colour, stroke width and arcs. The
 * workspace field is read from the intent before that background work and before any callback that
 * reads it through currentWorkspaceKind.
 */
package com.galnolix.jaltero.ui.workspaces.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import co.jaltero.databinding.ActivityWorkspacesInfoBinding;

import com.vodafone.officespaces.R;

import app.di.ActivitySubcomponent;
import app.evviza.AccessibilityUtils;
import app.evviza.CartBadgeRenderer;
import app.evviza.ReservationTimeline;
import app.state.LocationState;
import app.ui.base.ActivityContract;
import app.ui.base.BaseActivity;
import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.Zone;

import app.data.JalteroData;

import workspaceinfo.WorkspacePresenter;

import logging.Logger;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import io.reactivex.schedulers.Schedulers;

import app.rx.ResultObserver;

public class WorkspacesInfoActivity extends BaseActivity implements ActivityContract {

    private ActivityWorkspacesInfoBinding binding;

    /**
     * Package-private so WorkspacesInfoMembersInjector can assign it, like presenter.
     */
    JalteroData repository;
    WorkspacePresenter presenter;

    private Workspace workspace;

    private WorkspaceKind currentWorkspaceKind() {
        return workspace.getWorkspaceKind();
    }

    /**
     * Can throw; inside the Rx map any exception is routed to onError rather than crashing.
     */
    private ReservationTimeline.TimelineSnapshot loadStatus(Location location, Workspace workspace) throws Exception {
        return ReservationTimeline.
                buildTimelineSnapshot(
                        WorkspacesInfoActivity.this,
                        location,
                        workspace.reservations(),
                        false,
                        workspace);
    }


    /**
     * Passes the workspace as a parcelable extra under the key onCreate reads back.
     */
    public static void start(Context context, Workspace workspace) {
        Intent intent = new Intent(context, WorkspacesInfoActivity.class);
        intent.putExtra("WORKPLACE_EXTRA", workspace);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkspacesInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.tb.toolbar);
        AccessibilityUtils.scaleChildren(binding.contentLayout);
        // Subscribe presenter
        presenter.attach(this);
        setBackButtonVisible(true);

        // Every later step reads workspace, so callers should launch through start, which puts
        // this extra.
        workspace = getIntent().getParcelableExtra("WORKPLACE_EXTRA");
        binding.subtitle.setText(workspace.typeDescription());
        setTitle(getString(R.string.info, workspace.imageDescription()));
        Zone zone = workspace.zone();
        // A workspace without a zone hides the zone line rather than showing empty text.
        if (zone != null) {
            binding.zonename.setText(zone.zoneName());
        } else {
            binding.zonename.setVisibility(View.GONE);
        }
        // Captured once here and reused by both the background map and the result callback.
        Location location = LocationState.getSelectedLocation();
        presenter.loadImage(getApplicationContext(), workspace, binding.image);
        binding.infotext.setText(workspace.description());

        // Emits on the io scheduler, builds the snapshot on the computation scheduler, and
        // delivers the result or the error on the main thread, where views may be touched.
        Single
            .just(workspace)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(w -> loadStatus(location, w))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ResultObserver<ReservationTimeline.TimelineSnapshot>() {
                    @Override
                    public void onResult(ReservationTimeline.TimelineSnapshot data) {
                        Resources res = getResources();
                        // Green stays the stroke colour only in the first status branch; every
                        // other branch overwrites color with blue or red.
                        int color = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.available_green);
                        int color2 = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.reserved_blue);
                        int color3 = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.occupied_red);

                        int circleStroke = res.getDimensionPixelSize(R.dimen.circle_stroke_large);
                        int fillColor;
                        String status;

                        // The icon arrives separately from the rest of this callback, so it
                        // invalidates the dial itself; it returns Unit.INSTANCE because the
                        // callback is a Kotlin function type.
                        CartBadgeRenderer.loadIconAsync(
                                getBaseContext(),
                                workspace.imageId(),
                                drawable -> {
                                    binding.arcview.setInnerDrawable(drawable);
                                    binding.arcview.invalidate();
                                    return Unit.INSTANCE;
                                }
                        );
                        // When the next and user start indices equal 49 and both end indices equal
                        // -1, the status reads free until the getOpenTillIndex value for this
                        // workspace kind, with a transparent fill.
                        if (data.getNextIndex() == 49
                                && data.getEndIndex2() == -1
                                && data.getUserStartIndex() == 49
                                && data.getUserEndIndex() == -1) {
                            status = res.getString(R.string.free_till,
                                    ReservationTimeline.formatTime(location.getOpenTillIndex(currentWorkspaceKind()).intValue(),
                                            currentWorkspaceKind()));
                            fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.transparent);
                        } else if (data.getNextIndex() < 49
                                && data.getEndIndex2() > -1
                                && data.getUserStartIndex() == 49
                                && data.getUserEndIndex() == -1) {
                            // With nextIndex below 49, an end index set and the user indices at 49
                            // and -1, the place reads in use in red, with the holder's name if
                            // known, when startIndex >= nextIndex and endIndex2 equals the
                            // open-till index.
                            if (data.getStartIndex() >= data.getNextIndex() && data.getEndIndex2() == location.getOpenTillIndex(currentWorkspaceKind()).intValue()) {
                                status = res.getString(R.string.in_use_till, ReservationTimeline.formatTime(data.getEndIndex2(), currentWorkspaceKind()));
                                fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.occupied_red_fill);
                                if (data.getHolderName() != null) {
                                    status += " " + res.getString(R.string.by, data.getHolderName());
                                }
                                color = color3;
                            } else {
                                // Example: nextIndex 20, startIndex 10, endIndex2 30, open-till 40
                                // fails the check above because 10 < 20 and lands here, showing
                                // free until formatTime(20) with a blue stroke.
                                if (data.getNextIndex() > data.getStartIndex()) {
                                    status = res.getString(R.string.free_till, ReservationTimeline.formatTime(data.getNextIndex(), currentWorkspaceKind()));
                                    fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.transparent);
                                    color = color2;
                                } else {
                                    // Otherwise an end index strictly between -1 and open-till
                                    // shows in use until that end; anything else gives red colours
                                    // and an empty status.
                                    if (data.getEndIndex2() > -1 && data.getEndIndex2() < location.getOpenTillIndex(currentWorkspaceKind()).intValue()) {
                                        status = res.getString(R.string.in_use_till, ReservationTimeline.formatTime(data.getEndIndex2(), currentWorkspaceKind()));
                                        fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.occupied_red_fill);
                                        if (data.getHolderName() != null) {
                                            status += " " + res.getString(R.string.by, data.getHolderName());
                                        }
                                        color = color3;
                                    } else {
                                        fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.occupied_red_fill);
                                        status = "";
                                        color = color3;
                                    }
                                }
                            }
                        }else{
                            // Any other combination, such as user indices other than 49 and -1,
                            // gets red colours and no text.
                            fillColor = ContextCompat.getColor(WorkspacesInfoActivity.this, R.color.occupied_red_fill);
                            status = "";
                            color = color3;
                        }
                        // Changes only the text; the colours chosen above are kept.
                        if (workspace.isOccupied()){
                            status = res.getString(R.string.workplace_occupied);
                        }
                        binding.arcview.setInnerCircleStrokeColor(color);
                        binding.arcview.setInnerCircleStrokeWidth(circleStroke);
                        binding.arcview.setInnerCircleFillColor(fillColor);
                        binding.arcview.setStrokeWidth(circleStroke);
                        binding.arcview.setArcs(data.getArcs());
                        binding.arcview.invalidate();
                        // A relayout as well as a redraw, so geometry that depends on the new
                        // stroke width is recomputed.
                        binding.arcview.requestLayout();
                        binding.availabilityText.setText(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and the user sees a generic retry message.
                        Logger.error(e, "Error getting workspace status");
                        WorkspacesInfoActivity.this.showError(getString(R.string.unknown_error_try_again));
                    }
                }
            );
    }

    public void showError(String msg) {
        showErrorMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach(this);
    }

    @Override
    public void onLocaleChanged() {
        // Rebuilds the title from the stored workspace so the format string follows the new
        // locale.
        setTitle(getString(R.string.info, workspace.imageDescription()));
    }

    @Override
    protected void inject(ActivitySubcomponent component) {
        component.injectWorkspacesInfo(this);
    }

}
