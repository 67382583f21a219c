/*
 * Shows and removes one non-cancelable, indeterminate progress dialog kept under the fragment tag
 * "frag_tag". The public show and dismiss calls do not act at once: each posts its work to a
 * Handler bound to the calling thread's looper, so callers need a looper thread such as the main
 * thread, and requests run later in the order they were posted. Every show first removes any
 * dialog already under the tag, so repeated shows leave a single dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vodafone.officespaces.R;

public class LoadingDialog extends AppCompatDialogFragment {

    public LoadingDialog(){
        // Blocks back-press and outside-touch dismissal at the fragment level; onCreateDialog sets
        // the same on the dialog itself.
        this.setCancelable(false);
    }

    public static void dismissLater(final FragmentManager fm){
        new Handler().post(()-> removeLoading(fm));
    }

    private static void removeLoading(FragmentManager fm){
        // show commits asynchronously, so without this flush a dialog shown moments earlier might
        // not yet be found by tag and would stay on screen.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("frag_tag");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.commit();
    }

    private static void showMessage(FragmentManager fm, Integer message){
        // Any earlier loading dialog is removed first; this runs from a posted message, so the
        // removal is committed before the new dialog is added.
        removeLoading(fm);
        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle b = new Bundle();
        b.putInt("message_res", message);
        loadingDialog.setArguments(b);
        loadingDialog.show(fm, "frag_tag");
    }

    public static void showLoading(FragmentManager fm){
        showLoadingWithMessage(fm, R.string.loading);
    }

    public static void showLoadingWithMessage(final FragmentManager fm, final Integer message){
        new Handler().post(()->showMessage(fm, message));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog loading = new ProgressDialog(getActivity());
        // A "message" string argument wins over the "message_res" resource id; showMessage only
        // ever sets the id.
        if (getArguments().containsKey("message"))
            loading.setMessage(getArguments().getString("message"));
        else
            loading.setMessage(getString(getArguments().getInt("message_res")));
        loading.setIndeterminate(true);
        loading.setCancelable(false);
        return loading;
    }
}
