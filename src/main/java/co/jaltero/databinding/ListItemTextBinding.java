/*
 * Binds the text list item layout: a LinearLayout root holding a search icon and a text view.
 * inflate hands the root to bind, which resolves the icon and then the text by id and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ListItemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView quicksearchIcon;

  @NonNull
  public final TextView textView;

  private ListItemTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView quicksearchIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.quicksearchIcon = quicksearchIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.quicksearch_icon;
      ImageView quicksearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (quicksearchIcon == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's, so the layout's text
      // view must carry that package's text id for the lookup to succeed.
      id = zendesk.core.R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a LinearLayout then
      // throws ClassCastException.
      return new ListItemTextBinding((LinearLayout) rootView, quicksearchIcon, textView);
    }
    // With the icon present and the text absent, id holds the other package's text id, so the
    // message shows that package's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
