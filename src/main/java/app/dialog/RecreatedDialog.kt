package app.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * For dialogs whose content or callback belong to the screen that opened them: one the fragment
 * manager recreates (a saved state is given) closes at once. Called from onCreate, after super.
 */
fun DialogFragment.closeIfRecreated(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
        showsDialog = false
        dismiss()
    }
}
