/*
 * Gives typed references to the hierarchy reservations fragment layout: a no-data layout and its
 * text, a progress bar, the workspace RecyclerView and the ConstraintLayout root. Both inflate
 * overloads lead into bind, which resolves the four children in a fixed order. It returns an
 * instance only when every child exists and otherwise throws with the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class FragmentHierarchyReservationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewWorkspaces;

  /**
   * Holds the same ConstraintLayout as rootView; it comes from casting the root, not from an id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentHierarchyReservationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewWorkspaces,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
    this.recyclerViewWorkspaces = recyclerViewWorkspaces;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHierarchyReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHierarchyReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the method returns the inflated root, not the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_hierarchy_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHierarchyReservationsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so a break leaves the first missing id. For example, with
    // progress_bar absent the message names progress_bar, and recycler_view_workspaces is never
    // looked up.
    missingId: {
      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_text_view;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_workspaces;
      RecyclerView recyclerViewWorkspaces = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkspaces == null) {
        break missingId;
      }

      // Runs only after all four children are found; a root of another class throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentHierarchyReservationsBinding((ConstraintLayout) rootView, noDataLayout,
          noDataTextView, progressBar, recyclerViewWorkspaces, rootLayout);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
