/*
 * Binds the hybrid-work-schedule layout, whose ConstraintLayout root holds a fragment container
 * and an included toolbar. inflate builds the tree and calls bind. bind checks both children and
 * wraps the toolbar in its own ToolbarBinding, then returns the binding or throws naming the
 * missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ActivityHybridWorkScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final ToolbarBinding tb;

  private ActivityHybridWorkScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull ToolbarBinding tb) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHybridWorkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHybridWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hybrid_work_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHybridWorkScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tb;
      // Found as a plain View because the field stores a nested binding, not this view.
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Hands the toolbar's own children to ToolbarBinding.bind, so tb exposes that binding's
      // fields.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      // The root cast happens only after both lookups pass, so a missing child is reported before
      // a wrong root type would be.
      return new ActivityHybridWorkScheduleBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_tb);
    }
    // id still holds whichever lookup broke out of the block, and it is turned into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
