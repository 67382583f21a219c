/*
 * Holds references to the six views of the sub-toolbar layout under a ConstraintLayout root: a
 * date label, a search button container with icon and label, a search input and a separator.
 * inflate builds R.layout.view_sub_toolbar and hands the root to bind. bind resolves every child
 * by id and returns a binding only when all six are present. Otherwise it throws, naming the first
 * id that was missing.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSubToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout searchButtonLayout;

  @NonNull
  public final ImageView searchIconImageView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final View separatorView;

  private ViewSubToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText,
      @NonNull ConstraintLayout searchButtonLayout, @NonNull ImageView searchIconImageView,
      @NonNull EditText searchInput, @NonNull TextView searchTextView,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.searchButtonLayout = searchButtonLayout;
    this.searchIconImageView = searchIconImageView;
    this.searchInput = searchInput;
    this.searchTextView = searchTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent afterwards only on request;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_sub_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and the block is left at the first null, so only that first
    // missing view is reported. For example, if both search_input and separator_view were absent,
    // only search_input would appear in the message.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.search_button_layout;
      // searchButtonLayout is itself a ConstraintLayout nested inside the root; the lookup
      // searches the whole subtree, not only direct children.
      ConstraintLayout searchButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonLayout == null) {
        break missingId;
      }

      id = R.id.search_icon_image_view;
      ImageView searchIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchIconImageView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new ViewSubToolbarBinding((ConstraintLayout) rootView, dateText, searchButtonLayout,
          searchIconImageView, searchInput, searchTextView, separatorView);
    }
    // The last id assigned before the break is the missing one, and its resource name goes into
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
