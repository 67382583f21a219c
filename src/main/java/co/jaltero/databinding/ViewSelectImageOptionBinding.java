/*
 * Binds the image-option view: its ConstraintLayout root and the RecyclerView inside it. The
 * inflate overloads create the tree and pass it to bind, which checks for the one required child
 * and throws with its resource name if it is absent.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSelectImageOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chooseImageOptionLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * As called from bind, rootView and rootLayout are the same object.
   */
  private ViewSelectImageOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView chooseImageOptionLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.chooseImageOptionLayout = chooseImageOptionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that the inflated view, not the parent, is what gets bound;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_select_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectImageOptionBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of another type fails with ClassCastException
    // before the missing-child check runs.
    ConstraintLayout root = (ConstraintLayout) rootView;

    RecyclerView chooseImageOptionLayout = ViewBindings.findChildViewById(rootView, R.id.choose_image_option_layout);
    if (chooseImageOptionLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.choose_image_option_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // root is passed twice, filling both rootView and rootLayout.
    return new ViewSelectImageOptionBinding(root, root, chooseImageOptionLayout);
  }
}
