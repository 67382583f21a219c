/*
 * Holds typed references to the date-picker bar's two RecyclerViews, taken from an inflated view
 * tree. Either inflate overload builds the tree and hands it to bind, which finds each required
 * child by id and throws, naming the missing view's resource, if one is absent; callers then reach
 * the lists through rvDates and rvMonths and the top view through getRoot.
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

public final class ViewDatePickerBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDates;

  @NonNull
  public final RecyclerView rvMonths;

  private ViewDatePickerBarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvDates,
      @NonNull RecyclerView rvMonths) {
    this.rootView = rootView;
    this.rvDates = rvDates;
    this.rvMonths = rvMonths;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDatePickerBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDatePickerBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it, while attach false makes inflate return
    // the new view itself rather than the parent; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_date_picker_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDatePickerBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return, so the code after
    // the block runs only when a lookup returned null.
    missingId: {
      id = R.id.rv_dates;
      RecyclerView rvDates = ViewBindings.findChildViewById(rootView, id);
      if (rvDates == null) {
        break missingId;
      }

      id = R.id.rv_months;
      RecyclerView rvMonths = ViewBindings.findChildViewById(rootView, id);
      if (rvMonths == null) {
        break missingId;
      }

      // The cast is reached only after both lookups succeed and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewDatePickerBarBinding((ConstraintLayout) rootView, rvDates, rvMonths);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
