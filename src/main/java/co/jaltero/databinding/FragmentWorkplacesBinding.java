/*
 * Binds the workplaces list layout: a FrameLayout root containing an empty-state layout with its
 * text, a progress bar and a RecyclerView. inflate passes the inflated tree to bind. bind finds
 * the four children in order, reuses the root as rootContainer, and throws a NullPointerException
 * naming the first id that is missing.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class FragmentWorkplacesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * noDataLayout and noDataTextView are looked up separately, so both ids must exist in the layout
   * even if the text sits inside the layout.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The field name differs from its id: bind looks this up under recycler_view_workplaces.
   */
  @NonNull
  public final RecyclerView workplacesRecyclerView;

  /**
   * The same object as rootView, taken by casting rather than by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Private; bind is the only caller, after every lookup has returned non-null.
   */
  private FragmentWorkplacesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout noDataLayout, @NonNull TextView noDataTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView workplacesRecyclerView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
    this.workplacesRecyclerView = workplacesRecyclerView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkplacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkplacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here. Attaching, if requested, happens
    // at addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workplaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkplacesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Leaving the block by break goes to the throw; finding every view returns from inside it.
    missingId: {
      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_text_view;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If this lookup fails, id is recycler_view_workplaces, and the exception names that id, not
      // the field name.
      id = R.id.recycler_view_workplaces;
      RecyclerView workplacesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workplacesRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new FragmentWorkplacesBinding((FrameLayout) rootView, noDataLayout, noDataTextView,
          progressBar, workplacesRecyclerView, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
