/*
 * Builds and runs the default floor selector view. setList fills a vertical column of buttons, and
 * restyle marks the selected floor and the user's floor by comparing floor indexes. The view is
 * visible only when show(true) was called, the zoom level is at least 16 and there are floors;
 * updateVisibility combines these three every time one of them changes. Clicking a button updates
 * the selection and then tells the listener.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The floor selector MapControl shows when the app sets none: a column of floor buttons at the
 * start side of the map, highest floor on top. It hides below zoom level 16, where buildings are
 * too small for floors to matter. The floor holding the user's position is marked with a dot.
 */
public class MPDefaultFloorSelector implements MPFloorSelectorInterface {
    /**
     * Below this zoom the selector hides even while shown.
     */
    private static final float MIN_ZOOM = 16f;
    private static final int ACCENT = Color.parseColor("#3071D9");

    private final Context context;
    private final ScrollView root;
    private final LinearLayout column;
    private final List<MPFloor> floors = new ArrayList<>();
    private OnFloorSelectionChangedListener listener;
    /**
     * Integer.MAX_VALUE means no floor selected, as long as no floor has that index.
     */
    private int selectedIndex = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE means the user's floor is unknown, so no button gets the dot.
     */
    private int userFloorIndex = Integer.MAX_VALUE;
    private boolean shown;
    private boolean zoomAllows = true;

    public MPDefaultFloorSelector(Context context) {
        this.context = context;
        root = new ScrollView(context);
        root.setVerticalScrollBarEnabled(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setElevation(dp(4));
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        lp.setMarginStart(dp(12));
        root.setLayoutParams(lp);
        root.setVisibility(View.GONE);
    }

    private int dp(float v) {
        // Converts dp to pixels, rounded to the nearest pixel: 8 dp at density 2.625 is 21 plus
        // 0.5, which truncates to 21 px.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setOnFloorSelectionChangedListener(@Nullable OnFloorSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setList(@Nullable List<MPFloor> newFloors) {
        floors.clear();
        if (newFloors != null) {
            floors.addAll(newFloors);
            // Reverse of MPFloor's natural order, so the floor that compares greatest is the top
            // button.
            Collections.sort(floors, Collections.reverseOrder());
        }
        rebuild();
    }

    private void rebuild() {
        // Recreates every button, so the click handlers always refer to the current floor list.
        column.removeAllViews();
        for (final MPFloor floor : floors) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setMinHeight(dp(44));
            button.setText(floor.getDisplayName() != null ? floor.getDisplayName() : String.valueOf(floor.getFloorIndex()));
            button.setOnClickListener(v -> onUserSelected(floor));
            column.addView(button, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // restyle replaces the plain text set above, adding the dot for the user's floor and the
        // selection colours.
        restyle();
        // Not animated, so a new list that empties the selector hides it at once.
        updateVisibility(false);
    }

    private void restyle() {
        // Bounded by both counts, so it stays in range if the list and the views ever differ in
        // length.
        for (int i = 0; i < column.getChildCount() && i < floors.size(); i++) {
            TextView button = (TextView) column.getChildAt(i);
            int index = floors.get(i).getFloorIndex();
            // Selection goes by floor index, so every button sharing that index is highlighted.
            boolean selected = index == selectedIndex;
            button.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            button.setBackgroundColor(selected ? ACCENT : Color.TRANSPARENT);
            button.setTypeface(null, index == userFloorIndex ? Typeface.BOLD : Typeface.NORMAL);
            String name = floors.get(i).getDisplayName() != null ? floors.get(i).getDisplayName() : String.valueOf(index);
            // The user's floor gets a bullet after its name and a bold typeface.
            button.setText(index == userFloorIndex ? name + " \u2022" : name);
        }
    }

    private void onUserSelected(MPFloor floor) {
        // The selection is stored before the listener runs, so the listener sees the button
        // already highlighted.
        selectedIndex = floor.getFloorIndex();
        restyle();
        if (listener != null) {
            listener.onFloorSelectionChanged(floor);
        }
    }

    @Override
    public void show(boolean show, boolean animated) {
        shown = show;
        updateVisibility(animated);
    }

    private void updateVisibility(boolean animated) {
        boolean visible = shown && zoomAllows && !floors.isEmpty();
        int target = visible ? View.VISIBLE : View.GONE;
        // Returning early when nothing changes keeps repeated calls, such as every zoom update,
        // from restarting the fade-in.
        if (root.getVisibility() == target) {
            return;
        }
        // Only showing is animated, as a 200 ms fade from alpha 0; hiding is always immediate.
        if (animated && visible) {
            root.setAlpha(0f);
            root.setVisibility(View.VISIBLE);
            root.animate().alpha(1f).setDuration(200).start();
        } else {
            root.setVisibility(target);
        }
    }

    @Override
    public void setSelectedFloor(@Nullable MPFloor floor) {
        // A null floor leaves the selection as it was.
        if (floor != null) {
            selectedIndex = floor.getFloorIndex();
            restyle();
        }
    }

    @Override
    public void setSelectedFloorByZIndex(int zIndex) {
        // Any value is accepted; one that no floor has removes the highlight from all buttons.
        selectedIndex = zIndex;
        restyle();
    }

    @Override
    public void zoomLevelChanged(float newZoomLevel) {
        // Zoom 15.9 hides the selector and 16.0 lets it show again, provided it is shown and has
        // floors.
        zoomAllows = newZoomLevel >= MIN_ZOOM;
        updateVisibility(true);
    }

    @Override
    public boolean isAutoFloorChangeEnabled() {
        // Always true; this selector never turns automatic floor changes off.
        return true;
    }

    @Override
    public void setUserPositionFloor(int zIndex) {
        userFloorIndex = zIndex;
        restyle();
    }
}
