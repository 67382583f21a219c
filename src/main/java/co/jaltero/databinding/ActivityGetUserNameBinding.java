/*
 * Wraps the get-user-name screen's inflated layout in one object whose final fields hold the child
 * views the screen needs, so callers read fields instead of repeating id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind finds every required child, casts the
 * root to ScrollView, and then either returns a fully populated binding or throws. Fields are set
 * once, in the private constructor, which only bind calls.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

public final class ActivityGetUserNameBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root here and to the public scrollView field,
   * so both refer to one object.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final AppCompatButton btStartButton;

  @NonNull
  public final EditText userNameTextBox;

  @NonNull
  public final FrameLayout flAddButton;

  @NonNull
  public final CircularImageView userImageView;

  @NonNull
  public final ProgressBar pbWaitLadder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitleAlmostThere;

  @NonNull
  public final TextView tvTitleWelcome;

  @NonNull
  public final TextView userNameVisibilityHintTextView;

  @NonNull
  public final TextView tvWhatIsYourName;

  private ActivityGetUserNameBinding(@NonNull ScrollView rootScrollView,
      @NonNull AppCompatButton btStartButton, @NonNull EditText userNameTextBox,
      @NonNull FrameLayout flAddButton, @NonNull CircularImageView userImageView,
      @NonNull ProgressBar pbWaitLadder, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView tvSubTitleAlmostThere,
      @NonNull TextView tvTitleWelcome, @NonNull TextView userNameVisibilityHintTextView,
      @NonNull TextView tvWhatIsYourName) {
    this.rootScrollView = rootScrollView;
    this.btStartButton = btStartButton;
    this.userNameTextBox = userNameTextBox;
    this.flAddButton = flAddButton;
    this.userImageView = userImageView;
    this.pbWaitLadder = pbWaitLadder;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvSubTitleAlmostThere = tvSubTitleAlmostThere;
    this.tvTitleWelcome = tvTitleWelcome;
    this.userNameVisibilityHintTextView = userNameVisibilityHintTextView;
    this.tvWhatIsYourName = tvWhatIsYourName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityGetUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params. When
    // attachToParent is true, addView attaches the root separately, and bind runs on the root in
    // both cases.
    View root = inflater.inflate(R.layout.activity_get_user_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetUserNameBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. For example, if
    // bt_start_button is found but et_user_name is not, id equals R.id.et_user_name and the
    // message names that entry. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.bt_start_button;
      // findChildViewById searches the root's descendants and returns null, rather than throwing,
      // when no view carries the id.
      AppCompatButton btStartButton = ViewBindings.findChildViewById(rootView, id);
      if (btStartButton == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText userNameTextBox = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextBox == null) {
        break missingId;
      }

      id = R.id.fl_add_button;
      FrameLayout flAddButton = ViewBindings.findChildViewById(rootView, id);
      if (flAddButton == null) {
        break missingId;
      }

      id = R.id.iv_user_profile_image;
      CircularImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar pbWaitLadder = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitLadder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the descendant search does not match
      // the root itself. A root that is not a ScrollView throws ClassCastException here, but only
      // after the five lookups above succeed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_almost_there;
      TextView tvSubTitleAlmostThere = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleAlmostThere == null) {
        break missingId;
      }

      id = R.id.tv_title_welcome;
      TextView tvTitleWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWelcome == null) {
        break missingId;
      }

      id = R.id.tv_visibility_hint;
      TextView userNameVisibilityHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameVisibilityHintTextView == null) {
        break missingId;
      }

      id = R.id.tv_what_is_your_name;
      TextView tvWhatIsYourName = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatIsYourName == null) {
        break missingId;
      }

      return new ActivityGetUserNameBinding(scrollView, btStartButton, userNameTextBox,
          flAddButton, userImageView, pbWaitLadder, scrollView, toolbar, tvSubTitleAlmostThere,
          tvTitleWelcome, userNameVisibilityHintTextView, tvWhatIsYourName);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout missing a required child is caught before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
