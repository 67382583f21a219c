/*
 * Shows a MessageDialog reporting that the server cannot be reached, with Cancel and Retry
 * buttons, adding at most one instance through this method under its own tag. When one already
 * exists it is returned unchanged, keeping its original Retry listener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.vodafone.officespaces.R;

public class NoInternetDialog extends MessageDialog {
    public static NoInternetDialog show(final Context context, final FragmentManager fm, final DialogInterface.OnClickListener listener) {
        if (fm.findFragmentByTag("NoInternetConnectionDialogFragment") == null){
            final NoInternetDialog f = new NoInternetDialog();
            final Resources res = context.getResources();
            Bundle bundle = new Bundle();
            bundle.putString("title", res.getString(R.string.cannot_reach_server));
            bundle.putString("message", res.getString(R.string.check_internet));
            bundle.putBoolean("cancelable", true);
            bundle.putString("negative", res.getString(R.string.cancel));
            bundle.putString("positive", res.getString(R.string.retry));
            f.setArguments(bundle);
            // Retry dismisses the dialog before calling the listener; a null listener throws
            // NullPointerException on that press. Cancel has no listener and only closes the
            // dialog.
            f.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    f.dismiss();
                    listener.onClick(dialog, which);
                }
            });
            f.show(fm, "NoInternetConnectionDialogFragment");
            return f;
        }
        return (NoInternetDialog) fm.findFragmentByTag("NoInternetConnectionDialogFragment");
    }
}
