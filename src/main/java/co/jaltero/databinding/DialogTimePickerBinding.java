/*
 * Binds the time picker dialog layout: two NumberPickerView selectors from the numberpickerview
 * library, each paired with a title TextView, under a LinearLayout root. inflate builds the view
 * and passes it to bind. bind confirms that all four children exist, in the order from selector,
 * from title, until selector, until title, before constructing the instance. The fields are final,
 * so a binding stays tied to the view tree it was created from.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPickerView fromSelector;

  @NonNull
  public final TextView fromTitle;

  @NonNull
  public final NumberPickerView untilSelector;

  @NonNull
  public final TextView untilTitle;

  private DialogTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPickerView fromSelector, @NonNull TextView fromTitle,
      @NonNull NumberPickerView untilSelector, @NonNull TextView untilTitle) {
    this.rootView = rootView;
    this.fromSelector = fromSelector;
    this.fromTitle = fromTitle;
    this.untilSelector = untilSelector;
    this.untilTitle = untilTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives correct layout params without attaching. The explicit
    // addView below attaches only when asked, and it throws NullPointerException if parent is null
    // in that case.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.from_selector;
      // The selectors go through the same generic lookup as plain views, so a view with this ID
      // that is not a NumberPickerView throws ClassCastException on assignment.
      NumberPickerView fromSelector = ViewBindings.findChildViewById(rootView, id);
      if (fromSelector == null) {
        break missingId;
      }

      id = R.id.from_title;
      TextView fromTitle = ViewBindings.findChildViewById(rootView, id);
      if (fromTitle == null) {
        break missingId;
      }

      id = R.id.until_selector;
      NumberPickerView untilSelector = ViewBindings.findChildViewById(rootView, id);
      if (untilSelector == null) {
        break missingId;
      }

      id = R.id.until_title;
      TextView untilTitle = ViewBindings.findChildViewById(rootView, id);
      if (untilTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new DialogTimePickerBinding((LinearLayout) rootView, fromSelector, fromTitle,
          untilSelector, untilTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
