/*
 * Holds the views of the activity_request layout: two description texts, a ScrollView, a request
 * button and an included toolbar. The CoordinatorLayout root also serves as the container field.
 * Both inflate overloads end in bind, which checks the children one at a time and throws at the
 * first one that is absent. The toolbar child is found by the id tb and wrapped by
 * ToolbarBinding.bind, so callers reach it through toolbarBinding rather than a raw view.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionText2;

  /**
   * The cast in bind requires the view with id frame_layout to be a ScrollView. Otherwise binding
   * fails with ClassCastException instead of the NullPointerException used for absent views.
   */
  @NonNull
  public final ScrollView frameLayout;

  @NonNull
  public final AppCompatButton requestDataButton;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * This nested binding is built from the tb child inside bind. It exists only if every lookup
   * before it succeeded.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ActivityRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView descriptionText2,
      @NonNull ScrollView frameLayout, @NonNull AppCompatButton requestDataButton,
      @NonNull CoordinatorLayout container, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.descriptionText2 = descriptionText2;
    this.frameLayout = frameLayout;
    this.requestDataButton = requestDataButton;
    this.container = container;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The order is inflate first, attach second, bind last. Binding the tree before attaching
    // would find the same views, because the lookups search only downward from root.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description_text_2;
      TextView descriptionText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText2 == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      ScrollView frameLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.request_data_button;
      AppCompatButton requestDataButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (requestDataButton == null) {
        break missingId;
      }

      // The root doubles as the container, so rootView and container refer to the same
      // CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.tb;
      // Kept as a plain View because it is handed to ToolbarBinding.bind and is not stored by this
      // class.
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(tb);

      return new ActivityRequestBinding((CoordinatorLayout) rootView, descriptionText,
          descriptionText2, frameLayout, requestDataButton, container, binding_toolbarBinding);
    }
    // Example: if description_text succeeds but description_text_2 is absent, id is
    // description_text_2 when the break occurs, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
