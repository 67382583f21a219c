/*
 * Binds the activity_invite layout, which has a CoordinatorLayout root, to typed fields: a
 * description text, an email field, a scroll view, an invite button, a location spinner and an
 * included toolbar. inflate builds the tree and hands it to bind. bind checks six ids in a fixed
 * order and stops at the first one absent, so every field of a returned binding refers to a found
 * view.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatEditText email;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatButton inviteButton;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final CoordinatorLayout contentLayout;

  /**
   * This field is a nested binding created from the tb view, so the toolbar's children are
   * accessed through it.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ActivityInviteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionText, @NonNull AppCompatEditText email,
      @NonNull ScrollView scrollView, @NonNull AppCompatButton inviteButton,
      @NonNull Spinner locationSpinner, @NonNull CoordinatorLayout contentLayout,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.email = email;
    this.scrollView = scrollView;
    this.inviteButton = inviteButton;
    this.locationSpinner = locationSpinner;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root and not the parent.
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // scrollView is looked up by the frame_layout id and cast to ScrollView. A view of any other
      // type under that id throws ClassCastException.
      id = R.id.frame_layout;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.invite;
      AppCompatButton inviteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.location_spinner;
      Spinner locationSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      // The root cast comes after five lookups. If the root is not a CoordinatorLayout, the
      // ClassCastException only appears once those children have all been found; a missing child
      // reports first.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tb);

      return new ActivityInviteBinding((CoordinatorLayout) rootView, descriptionText, email,
          scrollView, inviteButton, locationSpinner, contentLayout, toolbarBinding);
    }
    // id names the failed lookup. For example, with description_text and email present but
    // frame_layout absent, the message carries frame_layout's resource name and the remaining
    // three ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
