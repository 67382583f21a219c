/*
 * Asks for a meeting name in an alert dialog whose text field starts with the current name, and
 * passes the entered text to a listener when OK is pressed. show reuses a dialog already added
 * under "meeting_name" instead of adding a second one, and in both cases installs the given
 * listener. The listener lives only in a field, not in the arguments, so a recreated dialog has
 * none until show or setListener is called again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import co.jaltero.databinding.DialogMeetingNameBinding;

import com.vodafone.officespaces.R;

public class MeetingNameDialog extends DialogFragment {


    private OnNameEnteredListener listener;

    private void onPositiveClick(DialogMeetingNameBinding dialogMeetingNameBinding, View v) {
        // A missing listener is tolerated: the text is dropped and the dialog still closes. The
        // text is passed exactly as typed, possibly empty, with no trimming.
        if (listener != null)
            listener.onNameEntered(this, dialogMeetingNameBinding.meetingNameInput.getText().toString());
        dismiss();
    }

    private void hookPositiveButton(AlertDialog alertDialog, DialogMeetingNameBinding dialogMeetingNameBinding, DialogInterface v) {
        // getButton returns null until the dialog is shown, which is why this runs from the show
        // listener rather than in onCreateDialog.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((v1)-> onPositiveClick(dialogMeetingNameBinding, v1));
    }

    public static MeetingNameDialog show(FragmentManager fm, String current, OnNameEnteredListener listener) {
        MeetingNameDialog dialog = (MeetingNameDialog) fm.findFragmentByTag("meeting_name");
        if (dialog == null) {
            dialog = new MeetingNameDialog();
            dialog.setCancelable(true);
            Bundle args = new Bundle();
            args.putString("current", current);
            dialog.setArguments(args);
            dialog.show(fm, "meeting_name");
        }
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(OnNameEnteredListener listener){
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DialogMeetingNameBinding dialogMeetingNameBinding = DialogMeetingNameBinding.inflate(getLayoutInflater());
        builder.setView(dialogMeetingNameBinding.getRoot());
        // The null listener only makes the button exist; its real handler is attached in
        // hookPositiveButton.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(getString(R.string.cancel), null);
        AlertDialog alertDialog = builder.create();
        dialogMeetingNameBinding.meetingNameInput.setText(getArguments().getString("current"));
        // The positive button is handled once the dialog is shown, replacing the default click handling
        alertDialog.setOnShowListener((v)-> hookPositiveButton(alertDialog, dialogMeetingNameBinding, v));
        return alertDialog;
    }

    public interface OnNameEnteredListener{
        void onNameEntered(MeetingNameDialog dialog, String name);
    }
}
