/*
 * Binds the image option row, a ConstraintLayout root with one text view, and exposes the root a
 * second time as rootLayout.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImageOptionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rootLayout and getRoot() return the same object; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView imageOptionText;

  private ItemImageOptionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView imageOptionText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageOptionText = imageOptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageOptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageOptionRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the text view is missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // image_option_text is the only lookup, so it is the only id that can reach the error path
      // below.
      id = R.id.image_option_text;
      TextView imageOptionText = ViewBindings.findChildViewById(rootView, id);
      if (imageOptionText == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and for rootLayout, both to the same type, so the two
      // casts cannot disagree.
      return new ItemImageOptionRowBinding((ConstraintLayout) rootView, rootLayout,
          imageOptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
