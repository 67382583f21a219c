/*
 * Builds an alert dialog with a title, a message and up to two buttons, all read from fragment
 * arguments. show turns string resource ids into text and passes them to newInstance, which stores
 * the texts and the cancelable flag in the argument bundle, keeps the click listeners in fields,
 * and shows the dialog under the tag "notification_dialog_fragment". A button is created only when
 * its label key is present, so a null label means no button.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

/**
 * Simple message dialog that shows a title and a message.
 */
public class MessageDialog extends DialogFragment {

    private DialogInterface.OnClickListener positiveListener, negativeListener;

    public static MessageDialog show(Context context, FragmentManager fm, int title, int message, Integer positive, Integer negative, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener nevListener, Boolean cancelable) {
        // A null positive or negative id becomes a null label; a null cancelable throws
        // NullPointerException when unboxed for newInstance's boolean parameter.
        return newInstance(fm, context.getString(title), context.getString(message), positive == null ? null: context.getString(positive), negative == null ? null : context.getString(negative), posListener, nevListener, cancelable);
    }

    public static MessageDialog newInstance(FragmentManager fm, String title, String message, String positive, String negative, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener nevListener, boolean cancelable){
        MessageDialog md = new MessageDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", message);
        b.putBoolean("cancelable", cancelable);
        if (positive != null)
            b.putString("positive", positive);
        if (negative != null)
            b.putString("negative", negative);
        md.setArguments(b);
        if (posListener != null)
            md.setPositiveListener(posListener);
        if (nevListener != null)
            md.setNegativeListener(nevListener);
        // No existing fragment under this tag is looked up, so each call adds another dialog.
        md.show(fm, "notification_dialog_fragment");
        return md;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments().containsKey("title") && getArguments().containsKey("message")){
            // The regex matches literal backslash sequences, not real line-break characters: a
            // message holding the four characters a, \, n, b shows a and b on two lines, while an
            // actual newline is left in place and fromHtml renders it as a space.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("title"));
            // Escaped line breaks in the message become HTML line breaks
            builder.setMessage((Html.fromHtml(getArguments().getString("message").replaceAll("(\\\\r\\\\n|\\\\n\\\\r|\\\\r|\\\\n)", "<br/>"))));
            // A missing key defaults to cancelable.
            setCancelable(getArguments().getBoolean("cancelable", true));
            if (getArguments().containsKey("negative"))
                builder.setNegativeButton(getArguments().getString("negative"), negativeListener);
            if (getArguments().containsKey("positive"))
                builder.setPositiveButton(getArguments().getString("positive"), positiveListener);
            return builder.create();
        }
        return super.onCreateDialog(savedInstanceState);
    }
}
