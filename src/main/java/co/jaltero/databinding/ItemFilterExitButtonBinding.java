/*
 * Binds the filter exit button item, a FrameLayout root whose only required child, found under id
 * text, is a LinearLayout.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ItemFilterExitButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a LinearLayout, not a TextView, so TextView methods are not available on it.
   */
  @NonNull
  public final LinearLayout text;

  private ItemFilterExitButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterExitButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterExitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.vodafone.officespaces.R.layout.item_filter_exit_button,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterExitButtonBinding bind(@NonNull View rootView) {
    // The id R.id.text is the same one the filter item binding uses; the lookup searches only
    // under this rootView, so the two layouts do not interfere.
    int id = R.id.text;
    // If the view found under text is not a LinearLayout, the generic return makes this assignment
    // throw ClassCastException rather than give null.
    LinearLayout text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFilterExitButtonBinding((FrameLayout) rootView, text);
  }
}
