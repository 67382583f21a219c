/*
 * Builds the immutable marker state for one workspace on the map: a label, circle colors and a
 * list of arcs that split the opening hours into free and reserved spans. modelForZoomLevel reads
 * the location's opening and closing indices and the workspace's reservations, then walks the
 * reservations in list order. While it walks, it keeps a parallel Period list, and the end index
 * of the last Period drives gap detection and the final label choice. areContentsTheSame compares
 * two finished models field by field, and it matches the workspace only by its id.
 */
package com.galnolix.jaltero.data.model;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.core.content.res.ResourcesCompat;

import com.galnolix.jaltero.ui.common.widget.ArcView;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.vodafone.officespaces.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.evviza.ReservationTimeline;
import util.DescriptionUtils;

/**
 * AutoValue supplies the value class and the builder, and build() fails if any of the ten
 * properties is left unset, so modelForZoomLevel sets every one of them.
 */
@AutoValue
public abstract class MapsWorkspaceModel {
    public abstract Workspace workspace();

    public abstract int circleFillColor();
    public abstract int circleStrokeColor();
    public abstract int circleStrokeSize();

    /**
     * Time index the arcs start from: the current slot raised to opening time, or opening time
     * itself for a date other than today.
     */
    public abstract int currentIndex();
    /**
     * Index in the internal period list of the reservation span that contains the current index,
     * or -1 when no reservation covers it.
     */
    public abstract int periodIndex();

    /**
     * Marker label: the cleaned image description, the closed string, or a reservation name or
     * in-use string, chosen at the end of modelForZoomLevel.
     */
    public abstract String text();
    public abstract String userName();
    /**
     * True only when the reservation covering the current index is visible, has a photo and has
     * its LinkedIn flag set.
     */
    public abstract boolean hasLinkedIn();

    /**
     * Arcs in the order they were built; the list is empty when the workspace is not bookable.
     */
    public abstract List<ArcView.Arc> arcs();

    public static MapsWorkspaceModel modelForZoomLevel(
            Context context, Workspace workspace, Location location
    ) {
        WorkspaceKind kind = workspace.getWorkspaceKind();
        int availableColor = ResourcesCompat.getColor(context.getResources(), R.color.available_green, null);
        int occupiedColor = ResourcesCompat.getColor(context.getResources(), R.color.occupied_red, null);
        int occupiedDeskColor = ResourcesCompat.getColor(context.getResources(), R.color.orange, null);
        // Defaults for text, userName and hasLinkedIn; the first two are always overwritten below,
        // while hasLinkedIn changes only inside the reservation loop.
        Builder marker = MapsWorkspaceModel.builder()
                .workspace(workspace)
                .text("")
                .userName("")
                .hasLinkedIn(false);
        List<Period> periods = new ArrayList<>();
        List<ArcView.Arc> arcs = new ArrayList<>();
        String text = "";
        // -1 means no reservation covers the current index; the label check below tests for 0.
        int periodIndex = -1;
        String user = "";
        if (workspace.imageDescription() != null) {
            text = DescriptionUtils.clean(workspace.imageDescription());
        }
        // Example: with an opening index of 8 and a current index of 5, the clamp below moves the
        // start to 8, and any other day also starts at 8. A null date counts as neither today nor
        // another day, so only the opening-time clamp applies.
        int currentTimeIndex = ReservationTimeline.currentTimeIndex(location.getTimeZone(), kind);
        boolean isToday = workspace.getDate() != null && DateUtils.isToday(workspace.getDate().getTime());
        boolean isNotToday = workspace.getDate() != null && !isToday;
        if (currentTimeIndex < location.getOpenFromIndex(kind) || isNotToday) {
            currentTimeIndex = location.getOpenFromIndex(kind);
        }
        // A null list is replaced by an empty one so the isEmpty checks below never see null.
        List<Reservation> reservationList = workspace.reservations();
        if (reservationList == null) {
            reservationList = new ArrayList<>();
        }
        // Outside opening hours no periods or arcs are built. The label check at the end can still
        // replace the closed string for another day that has reservations.
        boolean isInTimeUnit = ReservationTimeline.isWithinOpenHours(location, kind, isToday);
        if (!isInTimeUnit) {
            text = context.getResources().getString(R.string.workplace_closed_short);
        } else if (reservationList.isEmpty() && currentTimeIndex < location.getOpenTillIndex(kind)) {
            periods.add(new Period(currentTimeIndex, location.getOpenTillIndex(kind)));
            arcs.add(ReservationTimeline.createArc(
                            currentTimeIndex,
                            location.getOpenTillIndex(kind),
                            workspace.isOccupied() ? occupiedDeskColor : availableColor, kind)
            );
        } else {
            for (Reservation reservation : reservationList) {
                // Free gap before the first reservation, or between consecutive reservations
                if (periods.isEmpty() &&
                        (reservation.getReservationStartIndex(kind) > currentTimeIndex &&
                                currentTimeIndex < reservation.getReservationEndIndex(kind))) {
                    // Only the first period can start here, and only when the reservation begins
                    // after now. Example: now 10 and a booking from 12 give a free 10 to 12 arc.
                    periods.add(new Period(currentTimeIndex, reservation.getReservationStartIndex(kind)));
                    arcs.add(ReservationTimeline.createArc(
                                    currentTimeIndex,
                                    reservation.getReservationStartIndex(kind),
                                    workspace.isOccupied() ? occupiedDeskColor : availableColor, kind)
                    );
                } else if (!periods.isEmpty() &&
                           periods.get(periods.size() - 1).getEndIndex() != reservation.getReservationStartIndex(kind)) {

                    // The arc is added before the period because both read the last period's end
                    // index; adding the period first would make the new gap its own start.
                    arcs.add(ReservationTimeline.createArc(
                                    periods.get(periods.size() - 1).getEndIndex(),
                                    reservation.getReservationStartIndex(kind),
                                    workspace.isOccupied() ? occupiedDeskColor : availableColor, kind)
                    );
                    periods.add(new Period(periods.get(periods.size() - 1).getEndIndex(), reservation.getReservationStartIndex(kind)));
                }
                // A reservation starting at or after now is drawn in full. One already running is
                // cut to start at now, and one that ended at or before now adds neither a period
                // nor an arc.
                if (reservation.getReservationStartIndex(kind) >= currentTimeIndex &&
                        currentTimeIndex < reservation.getReservationEndIndex(kind)) {
                    periods.add(new Period(reservation, reservation.getReservationStartIndex(kind), reservation.getReservationEndIndex(kind)));
                    arcs.add(ReservationTimeline.createArc(
                            reservation.getReservationStartIndex(kind),
                            reservation.getReservationEndIndex(kind),
                            occupiedColor, kind)
                    );
                } else if (reservation.getReservationEndIndex(kind) > currentTimeIndex) {
                    periods.add(new Period(reservation, currentTimeIndex, reservation.getReservationEndIndex(kind)));
                    arcs.add(ReservationTimeline.createArc(
                            currentTimeIndex,
                            reservation.getReservationEndIndex(kind),
                            occupiedColor, kind)
                    );
                }

                // When start <= now < end, one of the two branches above has just added this
                // reservation, so its period is the last entry.
                if (currentTimeIndex >= reservation.getReservationStartIndex(kind) &&
                        currentTimeIndex < reservation.getReservationEndIndex(kind)) {
                    periodIndex = periods.size() - 1;
                    if (reservation.isVisible() && reservation.getPhoto() != null) {
                        marker.hasLinkedIn(reservation.hasLinkedIn());
                    }
                }
            }

            // Free period after the last reservation until closing time
            if (!periods.isEmpty() && periods.get(periods.size() - 1).getEndIndex() != location.getOpenTillIndex(kind)) {
                // Again the arc goes first so both use the same end index. Example: a last end of
                // 16 with closing at 18 adds a free 16 to 18 arc.
                arcs.add(ReservationTimeline.createArc(
                                periods.get(periods.size() - 1).getEndIndex(),
                                location.getOpenTillIndex(kind),
                                workspace.isOccupied() ? occupiedDeskColor : availableColor, kind)
                );
                periods.add(new Period(periods.get(periods.size() - 1).getEndIndex(), location.getOpenTillIndex(kind)));
            } else {
                // Reached when every reservation ended before now. The rest of the day is free, or
                // after closing a zero-length period at now keeps the list non-empty.
                if (periods.isEmpty()) {
                    if (currentTimeIndex < location.getOpenTillIndex(kind)) {
                        arcs.add(ReservationTimeline.createArc(
                                        currentTimeIndex, location.getOpenTillIndex(kind),
                                        workspace.isOccupied() ? occupiedDeskColor : availableColor, kind)
                        );
                        periods.add(new Period(currentTimeIndex, location.getOpenTillIndex(kind)));
                    } else {
                        periods.add(new Period(currentTimeIndex, currentTimeIndex));
                    }
                }
            }

            // The name comes from the first reservation in the list, even if it is past or is not
            // the one covering now, and only when that reservation is visible.
            if (!reservationList.isEmpty()) {
                Reservation firstReservation = reservationList.get(0);
                if (firstReservation.isVisible()) {
                    user = firstReservation.fullName();
                }
            }
        }
        // The label is replaced when now lies in the first period and that period is a
        // reservation, when there is more than one period, or for another day with reservations.
        // Example: free 10 to 12, booked 12 to 14 and free 14 to 18 make three periods, so the
        // label becomes the name or the in-use string.
        if (periodIndex == 0 ||
                periods.size() > 1 ||
                (isNotToday && !reservationList.isEmpty())) {
            text = (user == null || user.isEmpty())
                    ? context.getResources().getString(R.string.in_use) : user;
        }

        // Colors and stroke size come from the workspace and resources, not from the periods. Arcs
        // are built for every workspace but are swapped for an empty list when it is not bookable.
        MapsWorkspaceModel model = marker
                .text(text)
                .userName(user)
                .currentIndex(currentTimeIndex)
                .periodIndex(periodIndex)
                .circleStrokeColor(workspace.getBorderColor(context))
                .circleFillColor(workspace.getBackgroundColor(context))
                .circleStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.circle_stroke_large))
                .arcs(!workspace.isBookable() ? new ArrayList<>() : arcs)
                .build();

        return model;
    }

    /**
     * Entry point for building a model by hand; the caller must set all ten properties before
     * build().
     */
    public static Builder builder() {
        return new $AutoValue_MapsWorkspaceModel.Builder();
    }

    /**
     * Gson adapter bound to the given Gson instance, which it uses for the nested property types.
     */
    public static TypeAdapter<MapsWorkspaceModel> typeAdapter(Gson gson) {
        return new AutoValue_MapsWorkspaceModel.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder workspace(Workspace value);

        public abstract Builder circleFillColor(int value);
        public abstract Builder circleStrokeColor(int value);
        public abstract Builder circleStrokeSize(int value);

        public abstract Builder currentIndex(int value);
        public abstract Builder periodIndex(int value);

        public abstract Builder text(String value);
        public abstract Builder userName(String value);
        public abstract Builder hasLinkedIn(boolean value);

        public abstract Builder arcs(List<ArcView.Arc> value);

        public abstract MapsWorkspaceModel build();
    }

    /**
     * Checks only what the marker shows: the workspace by objectId, the scalar fields through
     * Objects.equals on boxed values, and the arcs pairwise in order. A workspace that changes
     * other fields but keeps its id and derived values counts as the same.
     */
    public boolean areContentsTheSame(MapsWorkspaceModel markerModelNew) {
        if (!Objects.equals(workspace().objectId(), markerModelNew.workspace().objectId())) return false;
        if (!Objects.equals(currentIndex(), markerModelNew.currentIndex())) return false;
        if (!Objects.equals(periodIndex(), markerModelNew.periodIndex())) return false;
        if (!Objects.equals(text(), markerModelNew.text())) return false;
        if (!Objects.equals(userName(), markerModelNew.userName())) return false;
        if (!Objects.equals(hasLinkedIn(), markerModelNew.hasLinkedIn())) return false;
        if (!Objects.equals(circleStrokeColor(), markerModelNew.circleStrokeColor())) return false;
        if (!Objects.equals(circleFillColor(), markerModelNew.circleFillColor())) return false;
        if (!Objects.equals(circleStrokeSize(), markerModelNew.circleStrokeSize())) return false;
        // The size check comes first so the indexed loop never reads past the shorter list.
        if (arcs().size() != markerModelNew.arcs().size()) return false;

        for (int i = 0; i < arcs().size(); i++) {
            ArcView.Arc a1 = arcs().get(i);
            ArcView.Arc a2 = markerModelNew.arcs().get(i);

            if (!a1.equals(a2)) return false;
        }

        return true;
    }
}
