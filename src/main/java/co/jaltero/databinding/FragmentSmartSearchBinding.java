/*
 * Binds the fragment_smart_search layout, a ScrollView root holding two Spinners, an
 * HoursRangeArcView, two TextViews, a FrameLayout, an AppCompatButton and a ConstraintLayout. bind
 * finds these eight children by id, reuses the root as scrollContainer, and constructs the
 * instance only if nothing is missing; inflate just produces the root first. Each public field
 * points into the same view tree returned by getRoot.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartSearchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner amountSpinner;

  /**
   * A custom view type; bind's assignment casts the found view to it, so the view with id arcview
   * must be an HoursRangeArcView.
   */
  @NonNull
  public final HoursRangeArcView arcView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView deskAmountText;

  @NonNull
  public final FrameLayout deskInClusterButtonLayout;

  /**
   * The root ScrollView under a second name; identical to what getRoot returns.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final AppCompatButton searchButton;

  /**
   * A child ConstraintLayout found by id squarelayout, distinct from the ScrollView root.
   */
  @NonNull
  public final ConstraintLayout squareLayout;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * Ten arguments, received in the same order bind passes them; rootView and scrollContainer
   * arrive as one object.
   */
  private FragmentSmartSearchBinding(@NonNull ScrollView rootView,
      @NonNull Spinner amountSpinner, @NonNull HoursRangeArcView arcView,
      @NonNull TextView descriptionText, @NonNull TextView deskAmountText,
      @NonNull FrameLayout deskInClusterButtonLayout, @NonNull ScrollView scrollContainer,
      @NonNull AppCompatButton searchButton, @NonNull ConstraintLayout squareLayout,
      @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.amountSpinner = amountSpinner;
    this.arcView = arcView;
    this.descriptionText = descriptionText;
    this.deskAmountText = deskAmountText;
    this.deskInClusterButtonLayout = deskInClusterButtonLayout;
    this.scrollContainer = scrollContainer;
    this.searchButton = searchButton;
    this.squareLayout = squareLayout;
    this.typeSpinner = typeSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ScrollView itself because attachToRoot is false, which the cast in bind depends
    // on.
    View root = inflater.inflate(R.layout.fragment_smart_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartSearchBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // Eight lookups and one cast; on any break id holds the id of the lookup that returned null.
    missingId: {
      id = R.id.amount_spinner;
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
      TextView deskAmountText = ViewBindings.findChildViewById(rootView, id);
      if (deskAmountText == null) {
        break missingId;
      }

      // Example: if fl_button_desk_in_cluster is missing, the four earlier lookups succeed and the
      // exception names fl_button_desk_in_cluster.
      id = R.id.fl_button_desk_in_cluster;
      FrameLayout deskInClusterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (deskInClusterButtonLayout == null) {
        break missingId;
      }

      // The cast after five lookups; it throws ClassCastException for a non-ScrollView root
      // instead of breaking out.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.search_button;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.squarelayout;
      ConstraintLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      // Last check; once it passes, all eight children are known non-null.
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      return new FragmentSmartSearchBinding((ScrollView) rootView, amountSpinner, arcView,
          descriptionText, deskAmountText, deskInClusterButtonLayout, scrollContainer, searchButton,
          squareLayout, typeSpinner);
    }
    // The message joins the fixed prefix with the resolved resource name through concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
