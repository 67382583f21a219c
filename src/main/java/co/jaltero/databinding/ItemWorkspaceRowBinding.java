/*
 * Binds the workspace row item layout: a colour indicator view and a RecyclerView under a
 * ConstraintLayout root. inflate produces the root and hands it to bind, which finds both children
 * by id before casting the root and building the instance.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ItemWorkspaceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the lookup accepts any view class under color_indicator_view.
   */
  @NonNull
  public final View colorIndicatorView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemWorkspaceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View colorIndicatorView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.colorIndicatorView = colorIndicatorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkspaceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkspaceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens in addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_workspace_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkspaceRowBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.color_indicator_view;
      View colorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicatorView == null) {
        break missingId;
      }

      // Reached only after color_indicator_view is found; if both children are missing, the
      // exception names color_indicator_view, not recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast follows both lookups, so a wrong root type surfaces as ClassCastException only
      // when both children exist.
      return new ItemWorkspaceRowBinding((ConstraintLayout) rootView, colorIndicatorView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
