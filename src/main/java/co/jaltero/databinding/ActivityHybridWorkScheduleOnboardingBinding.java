/*
 * Binds the hybrid-work-schedule onboarding layout: a ConstraintLayout root with a button, a
 * FrameLayout fragment container and a title TextView. Inflation always goes through bind, which
 * checks the three children in a fixed order. bind then casts the root and either builds the
 * binding or throws naming the first id it could not find.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ActivityHybridWorkScheduleOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView title;

  private ActivityHybridWorkScheduleOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.fragmentContainer = fragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHybridWorkScheduleOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHybridWorkScheduleOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only shapes layout params during
    // inflation.
    View root = inflater.inflate(R.layout.activity_hybrid_work_schedule_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHybridWorkScheduleOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before each search so that a break leaves it pointing at the failed
      // lookup.
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own. The lookup
      // succeeds only if the layout's title view carries that same id value.
      id = zendesk.core.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast last: a root of another type throws ClassCastException, but only once all three
      // children have been found.
      return new ActivityHybridWorkScheduleOnboardingBinding((ConstraintLayout) rootView, button,
          fragmentContainer, title);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
