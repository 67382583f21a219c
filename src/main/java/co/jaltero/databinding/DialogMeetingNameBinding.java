/*
 * Binds the meeting name dialog layout, which needs a single EditText under a LinearLayout root.
 * inflate creates the view and passes it to bind, and bind finds the input or throws, so
 * meetingNameInput is set on every instance returned.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMeetingNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText meetingNameInput;

  private DialogMeetingNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText meetingNameInput) {
    this.rootView = rootView;
    this.meetingNameInput = meetingNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so parent only affects layout params. The explicit addView that
    // follows attaches when asked, and it fails with a NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.dialog_meeting_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingNameBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.meeting_name;
      EditText meetingNameInput = ViewBindings.findChildViewById(rootView, id);
      if (meetingNameInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new DialogMeetingNameBinding((LinearLayout) rootView, meetingNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
