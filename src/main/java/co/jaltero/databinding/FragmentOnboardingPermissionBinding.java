/*
 * Gives typed references to the onboarding permission fragment layout: a bottom RelativeLayout, an
 * image, a text, a proceed button and the RelativeLayout root. Both inflate overloads end in bind,
 * which checks the four children in order. It throws, naming the first absent one, if any is
 * missing.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class FragmentOnboardingPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView permissionImage;

  @NonNull
  public final TextView permissionText;

  @NonNull
  public final AppCompatButton proceedButton;

  /**
   * Same object as rootView, obtained by casting the root rather than by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private FragmentOnboardingPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView permissionImage,
      @NonNull TextView permissionText, @NonNull AppCompatButton proceedButton,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.permissionImage = permissionImage;
    this.permissionText = permissionText;
    this.proceedButton = proceedButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the same class as the imported one, so the layout and all ids
    // come from one resource table. Attaching is left to addView below, so the inflated root is
    // what gets returned.
    View root = inflater.inflate(com.vodafone.officespaces.R.layout.fragment_onboarding_permission,
        parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the view being searched. For example, a missing permission_image
    // reports that name even if the proceed button is also absent.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.permission_image;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.permission_text;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.proceed_button;
      AppCompatButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new FragmentOnboardingPermissionBinding((RelativeLayout) rootView, bottomLayout,
          permissionImage, permissionText, proceedButton, rootLayout);
    }
    // getResourceName expands the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
