/*
 * Binds the weekday circle view: a FrameLayout root and the TextView inside it. inflate creates
 * the tree and hands it to bind, which requires the text child and throws with its resource name
 * if it is missing.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewWeekdayCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvDayTextCircle;

  private ViewWeekdayCircleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvDayTextCircle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvDayTextCircle = tvDayTextCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeekdayCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeekdayCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weekday_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeekdayCircleBinding bind(@NonNull View rootView) {
    // Casting first means a non-FrameLayout root fails here, before the text view is looked up.
    FrameLayout root = (FrameLayout) rootView;

    TextView tvDayTextCircle = ViewBindings.findChildViewById(rootView, R.id.tv_day_text_circle);
    if (tvDayTextCircle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_day_text_circle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The repeated cast and root refer to the same view, so rootView and rootLayout end up
    // identical.
    return new ViewWeekdayCircleBinding((FrameLayout) rootView, root, tvDayTextCircle);
  }
}
