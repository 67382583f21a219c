/*
 * Binds the workspace divider item layout, which exposes no child views; the binding only keeps
 * its ConstraintLayout root for getRoot.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vodafone.officespaces.R;

public final class ItemWorkspaceDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemWorkspaceDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkspaceDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkspaceDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_workspace_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkspaceDividerBinding bind(@NonNull View rootView) {
    // Explicit null check, so a null root fails with a message naming rootView, since casting null
    // would otherwise succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ItemWorkspaceDividerBinding((ConstraintLayout) rootView);
  }
}
