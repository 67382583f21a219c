/*
 * A compound view for stepping through days: a date button sits between previous-day and next-day
 * buttons, inflated from a layout and driven by the static date held in DateHelper. Callers wire
 * it in one of two ways. With plain click callbacks, each arrow first shifts the DateHelper date
 * by one day and then runs the callback. With a ViewPager2, each arrow shifts the date and
 * animates the pager by one page. Because updateDateText and setSelectedDate read and write
 * DateHelper, every user of the bar sees the same date. setPageToDaysFromDate uses the stored
 * pager, so setupWithViewPager must run first.
 */
package com.galnolix.jaltero.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import appstate.DateHelper;
import util.PageIndexUtil;

import com.vodafone.officespaces.R;

import java.util.Calendar;

public class ChangeDateBar extends ConstraintLayout {

    private final String tag = ChangeDateBar.class.getSimpleName();
    private Context context;

    ImageButton previousDayButton;
    Button dateText;
    ImageButton nextDayButton;
    View separatorView;

    private ViewPager2 viewPager = null;

    private Boolean listenersSet = false;

    public ChangeDateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * The child views exist only after inflating into this layout, so the constructor calls this
     * before any setter touches the buttons.
     */
    private void initViews() {
        inflate(context, R.layout.view_change_date_bar, this);
        dateText = findViewById(R.id.date_text);
        previousDayButton = findViewById(R.id.previous_day_button);
        nextDayButton = findViewById(R.id.next_day_button);
        separatorView = findViewById(R.id.separator_view);
    }

    /**
     * Shifts the DateHelper date back one day, then animates the pager to the previous item; the
     * view argument is not used.
     */
    private static void previousPage(ViewPager2 vp2, View view){
        DateHelper.addDays(-1);
        vp2.setCurrentItem(vp2.getCurrentItem()-1, true);
    }

    private static void nextPage(ViewPager2 vp2, View view){
        DateHelper.addDays(1);
        vp2.setCurrentItem(vp2.getCurrentItem()+1, true);
    }

    private static void onPreviousClicked(View.OnClickListener previousDayListener, View view){
        DateHelper.addDays(-1);
        previousDayListener.onClick(view);
    }

    private static void onNextClicked(View.OnClickListener nextDayListener, View view){
        DateHelper.addDays(1);
        nextDayListener.onClick(view);
    }

    /**
     * A null listener leaves that control's existing listener in place rather than clearing it.
     * The arrow wrappers shift the date before the callback runs, so callbacks see the new day.
     */
    public void setClickListeners(@Nullable View.OnClickListener dateTextListener,
                                  @Nullable View.OnClickListener previousDayListener,
                                  @Nullable View.OnClickListener nextDayListener) {
        if(dateTextListener != null)
            dateText.setOnClickListener(dateTextListener);
        if(previousDayListener != null)
            previousDayButton.setOnClickListener(view -> onPreviousClicked(previousDayListener, view));
        if(nextDayListener != null)
            nextDayButton.setOnClickListener(view -> onNextClicked(nextDayListener, view));
        listenersSet = true;
    }

    /**
     * Unlike setClickListeners, this always rebinds both arrows; the pager is kept for
     * setPageToDaysFromDate and getViewPager.
     */
    public void setupWithViewPager(@Nullable View.OnClickListener dateTextListener,
                                   ViewPager2 vp2){
        if(dateTextListener != null)
            dateText.setOnClickListener(dateTextListener);
        viewPager = vp2;
        previousDayButton.setOnClickListener(view -> previousPage(vp2, view));
        nextDayButton.setOnClickListener(view -> nextPage(vp2, view));

        listenersSet = true;
    }

    public void updateDateText(){
        // Shows the localized today string when DateHelper reports today, and DateHelper's
        // formatted text otherwise.
        String date = DateHelper.isToday() ? context.getString(R.string.today) : DateHelper.getDateText();
        dateText.setText(date);
    }


    public void setSelectedDate(Calendar calendar) {

        // A null calendar falls back to the current time, so the bar resets to now.
        if(calendar == null) calendar = Calendar.getInstance();
        DateHelper.setDate(calendar);
        updateDateText();
    }


    /**
     * Only clickability changes; visibility is left as it is.
     */
    public void setControlsClickable(Boolean enabled) {
        previousDayButton.setClickable(enabled);
        nextDayButton.setClickable(enabled);
        dateText.setClickable(enabled);
    }

    public Boolean isListenersSet() {
        return listenersSet;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden arrow takes up no space in the layout.
     */
    public void setNextButtonVisible(boolean visible) {
        nextDayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPreviousButtonVisible(boolean visible){
        previousDayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes DateHelper's own current date back through setSelectedDate and refreshes the text; it
     * does not move to the current day.
     */
    public void showToday() {
        setSelectedDate(DateHelper.getDate());
    }

    public ViewPager2 getViewPager(){
        return viewPager;
    }

    /**
     * Jumps without animation to the page that PageIndexUtil maps this date to; viewPager is null
     * until setupWithViewPager runs.
     */
    public void setPageToDaysFromDate(Calendar date){
        int page = PageIndexUtil.pageForDate(date);
        viewPager.setCurrentItem(page, false);
    }
}
