/*
 * Binds the fragment_search_detail layout: a ConstraintLayout root and four FrameLayouts, paired
 * by name as a fragment and a fragment container for quick search and for workplaces. Calling bind
 * on an inflated root checks all four by id before construction; the inflate overloads only create
 * that root first.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout quickSearchFragment;

  @NonNull
  public final FrameLayout quickSearchFragmentContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout workplacesFragment;

  @NonNull
  public final FrameLayout workplacesFragmentContainer;

  /**
   * Receives rootView and container as the same ConstraintLayout, since bind passes the cast root
   * for both.
   */
  private FragmentSearchDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout quickSearchFragment,
      @NonNull FrameLayout quickSearchFragmentContainer, @NonNull ConstraintLayout container,
      @NonNull FrameLayout workplacesFragment,
      @NonNull FrameLayout workplacesFragmentContainer) {
    this.rootView = rootView;
    this.quickSearchFragment = quickSearchFragment;
    this.quickSearchFragmentContainer = quickSearchFragmentContainer;
    this.container = container;
    this.workplacesFragment = workplacesFragment;
    this.workplacesFragmentContainer = workplacesFragmentContainer;
  }

  /**
   * Returns the same object as the public container field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout's own ConstraintLayout, which is what
    // bind expects to cast.
    View root = inflater.inflate(R.layout.fragment_search_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDetailBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // Four FrameLayout lookups with the root cast between the second and third; only the lookups
    // can break out.
    missingId: {
      id = R.id.quick_search_fragment;
      FrameLayout quickSearchFragment = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchFragment == null) {
        break missingId;
      }

      id = R.id.quick_search_fragment_container;
      FrameLayout quickSearchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchFragmentContainer == null) {
        break missingId;
      }

      // Placed between lookups but cannot fail them; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.workplaces_fragment;
      FrameLayout workplacesFragment = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragment == null) {
        break missingId;
      }

      id = R.id.workplaces_fragment_container;
      // Searches under rootView only, so a container sitting elsewhere in the window is never
      // found.
      FrameLayout workplacesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragmentContainer == null) {
        break missingId;
      }

      return new FragmentSearchDetailBinding((ConstraintLayout) rootView, quickSearchFragment,
          quickSearchFragmentContainer, container, workplacesFragment,
          workplacesFragmentContainer);
    }
    // Example: with workplaces_fragment absent, three steps pass and the message names
    // workplaces_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
