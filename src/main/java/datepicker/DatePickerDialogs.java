package datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.WorkspaceKind;

import java.util.Calendar;
import java.util.function.Consumer;

import app.dialog.RecreatedDialogKt;
import util.PageIndexUtil;

/**
 * The calendar of the day-by-day screens: days from today up to the location's last bookable day
 * for the kind; the picked day goes to the given callback.
 */
public class DatePickerDialogs extends DialogFragment {

    private Calendar date;
    private Consumer<Calendar> onDatePicked;
    private int lastPage;

    public static void show(FragmentManager fragmentManager, Calendar date, Consumer<Calendar> onDatePicked,
                            @Nullable Location location, WorkspaceKind kind) {
        DatePickerDialogs dialog = new DatePickerDialogs();
        dialog.date = date;
        dialog.onDatePicked = onDatePicked;
        dialog.lastPage = PageIndexUtil.lastPage(location, null, kind);
        dialog.show(fragmentManager, "date_picker_dialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The date and the callback belong to the screen that opened the calendar, so a calendar
        // the fragment manager recreates closes at once.
        RecreatedDialogKt.closeIfRecreated(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this::onDateSet,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Calendar day = Calendar.getInstance();
        dialog.getDatePicker().setMinDate(day.getTimeInMillis());
        day.add(Calendar.DAY_OF_MONTH, lastPage);
        dialog.getDatePicker().setMaxDate(day.getTimeInMillis());
        return dialog;
    }

    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        onDatePicked.accept(picked);
    }
}
