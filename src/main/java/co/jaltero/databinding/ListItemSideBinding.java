/*
 * Binds a list item layout with a LinearLayout root, an inner view and a text view. inflate passes
 * the tree to bind, which looks up both children in order and throws naming the first missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ListItemSideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under inside_layout satisfies the lookup.
   */
  @NonNull
  public final View insideLayout;

  @NonNull
  public final TextView textView;

  private ListItemSideBinding(@NonNull LinearLayout rootView, @NonNull View insideLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.insideLayout = insideLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.list_item_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSideBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Only a full run reaches the return; any break leads to the throw.
    missingId: {
      id = R.id.inside_layout;
      View insideLayout = ViewBindings.findChildViewById(rootView, id);
      if (insideLayout == null) {
        break missingId;
      }

      // This id comes from another library's R class, not the imported one. The text view is
      // looked up under it the same way.
      id = com.lokalise.sdk.R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ListItemSideBinding((LinearLayout) rootView, insideLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
