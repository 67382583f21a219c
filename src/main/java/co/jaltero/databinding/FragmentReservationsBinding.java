/*
 * Binds the fragment_reservations layout: a ConstraintLayout root holding a no-data LinearLayout
 * with its text, a progress bar and a RecyclerView. inflate produces the root, bind verifies the
 * four children and constructs the instance, and getRoot hands the root back for the caller to
 * display.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentReservationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null like every field: bind throws before construction if this view is absent, so callers
   * need no null checks.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView workspacesRecyclerView;

  @NonNull
  public final ConstraintLayout container;

  private FragmentReservationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView workspacesRecyclerView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.workspacesRecyclerView = workspacesRecyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the root is returned unattached and the caller places getRoot()
   * itself.
   */
  @NonNull
  public static FragmentReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationsBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      // The id name ends in _text_view while the field is noDataText; only the id has to match the
      // layout.
      id = R.id.no_data_text_view;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A RecyclerView must exist here; this class sets no adapter or layout manager on it.
      id = R.id.recycler_view_workspaces;
      RecyclerView workspacesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workspacesRecyclerView == null) {
        break missingId;
      }

      // The root doubles as container; the cast is outside the null logic and throws
      // ClassCastException if the root differs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FragmentReservationsBinding((ConstraintLayout) rootView, noDataLayout, noDataText,
          progressBar, workspacesRecyclerView, container);
    }
    // Example: with no_data_text_view missing, the first lookup succeeds, the second breaks, and
    // the exception names no_data_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
