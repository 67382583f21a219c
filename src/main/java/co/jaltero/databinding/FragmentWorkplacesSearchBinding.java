/*
 * Binds the workplaces search layout, a RelativeLayout root with a progress bar and two
 * FrameLayouts. inflate hands the tree to bind. bind finds three children in order, reuses the
 * root as rootLayout and either builds the holder or throws a NullPointerException naming the
 * missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class FragmentWorkplacesSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, taken by casting the root.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * workplacesFragment and workplacesFragmentContainer are two separate FrameLayouts with their
   * own ids. bind requires both.
   */
  @NonNull
  public final FrameLayout workplacesFragment;

  @NonNull
  public final FrameLayout workplacesFragmentContainer;

  /**
   * Private; bind supplies arguments only after every lookup is non-null.
   */
  private FragmentWorkplacesSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout workplacesFragment,
      @NonNull FrameLayout workplacesFragmentContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.workplacesFragment = workplacesFragment;
    this.workplacesFragmentContainer = workplacesFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkplacesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkplacesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_workplaces_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkplacesSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break here skips to the throw after the block; success returns from inside.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after progress_bar has
      // been found.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.workplaces_fragment;
      FrameLayout workplacesFragment = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragment == null) {
        break missingId;
      }

      id = R.id.workplaces_fragment_container;
      FrameLayout workplacesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragmentContainer == null) {
        break missingId;
      }

      return new FragmentWorkplacesSearchBinding((RelativeLayout) rootView, progressBar, rootLayout,
          workplacesFragment, workplacesFragmentContainer);
    }
    // For example, if workplaces_fragment is absent, id still holds it when the block breaks. The
    // message names it, and workplaces_fragment_container is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
