/*
 * Holds direct references to the views of the date bar layout: a date button, next-day and
 * previous-day image buttons and a separator, all under a ConstraintLayout root. Both inflate
 * overloads build the tree from R.layout.view_change_date_bar and pass its root to bind. bind
 * looks up each child by id in a fixed order, then either builds the binding or throws, naming the
 * first id it could not find. The constructor is private, so instances come only through bind.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewChangeDateBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton dateText;

  @NonNull
  public final ImageButton nextDayButton;

  @NonNull
  public final ImageButton previousDayButton;

  @NonNull
  public final View separatorView;

  private ViewChangeDateBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton dateText, @NonNull ImageButton nextDayButton,
      @NonNull ImageButton previousDayButton, @NonNull View separatorView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.nextDayButton = nextDayButton;
    this.previousDayButton = previousDayButton;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangeDateBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's own layout attributes are not applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangeDateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is passed only so the root gets layout params, and
    // attaching is done separately below. A true attachToParent therefore needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.view_change_date_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangeDateBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // the code after the block reports exactly the absent view. A full pass returns from inside
    // the block and never reaches the throw.
    missingId: {
      id = R.id.date_text;
      AppCompatButton dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.next_day_button;
      ImageButton nextDayButton = ViewBindings.findChildViewById(rootView, id);
      if (nextDayButton == null) {
        break missingId;
      }

      id = R.id.previous_day_button;
      ImageButton previousDayButton = ViewBindings.findChildViewById(rootView, id);
      if (previousDayButton == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast means bind expects a root that is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ViewChangeDateBarBinding((ConstraintLayout) rootView, dateText, nextDayButton,
          previousDayButton, separatorView);
    }
    // getResourceName turns the int id into its full package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
