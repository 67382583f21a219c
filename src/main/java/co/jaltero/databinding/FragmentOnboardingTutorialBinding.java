/*
 * Binds the fragment_onboarding_tutorial layout to six public view fields plus the private root.
 * inflate builds the view tree and bind finds five children by id, takes the root itself as
 * container, and only then constructs the object, so a caller never sees a half-bound instance.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton proceedButton;

  /**
   * Refers to the same ConstraintLayout as rootView; it is the root cast in bind, not a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView poweredByLabel;

  @NonNull
  public final ViewPager viewPager;

  private FragmentOnboardingTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull AppCompatButton proceedButton,
      @NonNull ConstraintLayout container, @NonNull TabLayout tabLayout,
      @NonNull TextView poweredByLabel, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.proceedButton = proceedButton;
    this.container = container;
    this.tabLayout = tabLayout;
    this.poweredByLabel = poweredByLabel;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the View declared by ViewBinding to ConstraintLayout, so callers get the root type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's own root; attaching is
    // done by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_onboarding_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTutorialBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // Any break from this block skips construction and reaches the throw with id still holding the
    // failed lookup's id.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.proceed_button;
      AppCompatButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Cannot fail a null check, so it sits between lookups without a break; the cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_powered_by_jaltero;
      TextView poweredByLabel = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLabel == null) {
        break missingId;
      }

      id = R.id.vp_tutorial_view_pager;
      // The last required child; if it is missing, the break reports R.id.vp_tutorial_view_pager
      // by name.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentOnboardingTutorialBinding((ConstraintLayout) rootView, imageView,
          proceedButton, container, tabLayout, poweredByLabel, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
