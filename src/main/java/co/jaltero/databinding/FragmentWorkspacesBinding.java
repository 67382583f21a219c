/*
 * Wraps the fragment_workspaces layout: a RecyclerView, a ProgressBar, and a LinearLayout and
 * TextView under the no_data ids, all under a FrameLayout root. inflate builds the view tree and
 * hands its root to bind. bind looks up the four children in turn and creates the object only when
 * every one is present. Otherwise it throws a NullPointerException with the missing id's name.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWorkspacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind casts the root rather than finding a child for it.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView workspacesRecyclerView;

  /**
   * Arguments arrive by position, and containerLayout comes last here although it is the first
   * field, so the call in bind must keep this order.
   */
  private FragmentWorkspacesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView workspacesRecyclerView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.progressBar = progressBar;
    this.workspacesRecyclerView = workspacesRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workspaces, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspacesBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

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

      id = R.id.recycler_view_workplaces;
      RecyclerView workspacesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workspacesRecyclerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the four lookups
      // have already succeeded.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new FragmentWorkspacesBinding((FrameLayout) rootView, noDataLayout, noDataText,
          progressBar, workspacesRecyclerView, containerLayout);
    }
    // getResourceName gives the full resource name, so a missing progress_bar yields a message
    // ending in :id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
