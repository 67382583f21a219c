/*
 * Holds typed references to the views of the fragment_team_members layout, so a fragment can reach
 * them without repeated lookups. Every instance is built by bind. Callers either call bind on an
 * existing view tree or call inflate, which creates the layout and then calls bind. bind checks
 * each required child by id in a fixed order and wraps the included placeholder in its own
 * binding. The first absent id ends construction with a NullPointerException that names it.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTeamMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton colleaguesActionButton;

  /**
   * This is not a separate child: bind fills it with the root itself, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  /**
   * Binding of the included placeholder layout; views inside it are reached through this object's
   * own fields.
   */
  @NonNull
  public final PlaceholderFragmentTeamMembersBinding shimmerLayout;

  private FragmentTeamMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton colleaguesActionButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull View separatorView,
      @NonNull PlaceholderFragmentTeamMembersBinding shimmerLayout) {
    this.rootView = rootView;
    this.colleaguesActionButton = colleaguesActionButton;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs, while
    // a non-null parent still supplies the layout parameters. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_team_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamMembersBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      id = R.id.colleagues_action_button;
      AppCompatButton colleaguesActionButton = ViewBindings.findChildViewById(rootView, id);
      if (colleaguesActionButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is used instead of a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before separator_view is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to the placeholder binding's bind, whose
      // result goes to the constructor.
      PlaceholderFragmentTeamMembersBinding binding_shimmerLayout = PlaceholderFragmentTeamMembersBinding.bind(shimmerLayout);

      return new FragmentTeamMembersBinding((ConstraintLayout) rootView, colleaguesActionButton,
          recyclerView, contentLayout, separatorView, binding_shimmerLayout);
    }
    // Only a break reaches this line, so id holds the failed lookup. If recycler_view and
    // separator_view are both absent, the message names recycler_view, because checking stops at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
