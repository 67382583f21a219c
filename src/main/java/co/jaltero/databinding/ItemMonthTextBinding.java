/*
 * Binds a small layout whose ConstraintLayout root holds a single required month TextView, built
 * through inflate or bind like the larger bindings.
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

public final class ItemMonthTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView monthText;

  private ItemMonthTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView monthText) {
    this.rootView = rootView;
    this.monthText = monthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root stays the new view; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_month_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthTextBinding bind(@NonNull View rootView) {
    // With one view, the id is written out directly and no labeled block is needed.
    TextView monthText = ViewBindings.findChildViewById(rootView, R.id.month_text);
    if (monthText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.month_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemMonthTextBinding((ConstraintLayout) rootView, monthText);
  }
}
