/*
 * Gives typed, non-null references to the views of the advanced search fragment layout. Callers
 * either use one of the two inflate methods, which both end in bind, or pass an already inflated
 * root straight to bind. bind checks every required child in a fixed order. It then returns a
 * fully populated instance or throws, naming the first id it could not find.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView;
import com.vodafone.officespaces.R;

public final class FragmentAdvancedSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, narrowing the View type that ViewBinding declares; bind
   * passes this same object into rootLayout as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner amountSpinner;

  @NonNull
  public final HoursRangeArcView arcView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView deskAmountTextView;

  @NonNull
  public final FrameLayout flButtonDeskInCluster;

  /**
   * Not found by id: bind casts the root itself into this field, so it and getRoot refer to one
   * view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final ConstraintLayout squarelayout;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * Arguments are matched by position only, and several share a type, so swapping two Spinner or
   * TextView arguments at the call in bind would compile yet bind the wrong views.
   */
  private FragmentAdvancedSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner amountSpinner, @NonNull HoursRangeArcView arcView,
      @NonNull TextView descriptionText, @NonNull TextView deskAmountTextView,
      @NonNull FrameLayout flButtonDeskInCluster, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatButton searchButton, @NonNull ConstraintLayout squarelayout,
      @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.amountSpinner = amountSpinner;
    this.arcView = arcView;
    this.descriptionText = descriptionText;
    this.deskAmountTextView = deskAmountTextView;
    this.flButtonDeskInCluster = flButtonDeskInCluster;
    this.rootLayout = rootLayout;
    this.searchButton = searchButton;
    this.squarelayout = squarelayout;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach and the attach happens by hand below, so the
    // result is the inflated root and not the parent; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_advanced_search, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out of this labelled block leaves
    // id at the first missing view. Lookups run in alphabetical order of id, so with both arcview
    // and type_spinner absent the error names arcview.
    missingId: {
      id = R.id.amount_spinner;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // of another class fails with ClassCastException rather than with the missing-view error.
      Spinner amountSpinner = ViewBindings.findChildViewById(rootView, id);
      if (amountSpinner == null) {
        break missingId;
      }

      id = R.id.arcview;
      HoursRangeArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.desk_amount_text_view;
      TextView deskAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (deskAmountTextView == null) {
        break missingId;
      }

      id = R.id.fl_button_desk_in_cluster;
      FrameLayout flButtonDeskInCluster = ViewBindings.findChildViewById(rootView, id);
      if (flButtonDeskInCluster == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if search_button or a later view is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = com.lokalise.sdk.R.id.search_button;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.squarelayout;
      ConstraintLayout squarelayout = ViewBindings.findChildViewById(rootView, id);
      if (squarelayout == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      return new FragmentAdvancedSearchBinding((LinearLayout) rootView, amountSpinner, arcView,
          descriptionText, deskAmountTextView, flButtonDeskInCluster, rootLayout, searchButton,
          squarelayout, typeSpinner);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
