/*
 * Holds the views of the fragment_quick_search layout, a RelativeLayout root with a progress bar,
 * a LinearLayout, a text view and a RecyclerView. bind resolves each by id in turn and stops at
 * the first absent one by throwing; inflate is only a way to produce the root that bind needs.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQuickSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout quickSearchLayout;

  @NonNull
  public final TextView quickSearchText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root RelativeLayout again, stored under a public name; rootView stays private behind
   * getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  private FragmentQuickSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout quickSearchLayout,
      @NonNull TextView quickSearchText, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.quickSearchLayout = quickSearchLayout;
    this.quickSearchText = quickSearchText;
    this.recyclerView = recyclerView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quick_search, parent, false);
    // Adding happens after inflating with attachToRoot false, so the value passed to bind is the
    // new root and not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickSearchBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // id is reassigned before each lookup so that, on a break, it names exactly the view that was
    // missing.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quick_search_layout;
      LinearLayout quickSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchLayout == null) {
        break missingId;
      }

      id = R.id.quick_search_text;
      TextView quickSearchText = ViewBindings.findChildViewById(rootView, id);
      if (quickSearchText == null) {
        break missingId;
      }

      // The id constant is read from another library's R class; the search still matches by its
      // numeric value under rootView.
      id = com.lokalise.sdk.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast only after the four lookups succeed, and it cannot fail a null check.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentQuickSearchBinding((RelativeLayout) rootView, progressBar,
          quickSearchLayout, quickSearchText, recyclerView, container);
    }
    // getResourceName turns the stored numeric id back into its package:type/name text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
