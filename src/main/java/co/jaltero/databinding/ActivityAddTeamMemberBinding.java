/*
 * Binds the add-team-member layout to typed fields: inflate builds it from
 * R.layout.activity_add_team_member, and bind finds each required child by id, casts it and hands
 * all of them to the private constructor. The root ConstraintLayout serves as both the private
 * root and the public rootLayout, and the view with id tb becomes a nested ToolbarBinding. If any
 * lookup returns null, binding stops and a NullPointerException names that id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddTeamMemberBinding implements ViewBinding {
    public final ImageView clearSearchTextButton;
    public final AppCompatButton colleaguesActionButton;
    public final ImageView ivImage;
    public final TextView noMatchesTextView;
    /**
     * progressBar is typed as ImageView and recyclerView below as ListView, so callers get those
     * classes' methods whatever the names suggest.
     */
    public final ImageView progressBar;
    public final ListView recyclerView;
    private final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout searchButtonLayout;
    public final ImageView searchIconImageView;
    public final EditText searchInput;
    /**
     * separatorView keeps the plain View type because bind applies no cast to it.
     */
    public final View separatorView;
    public final ToolbarBinding toolbar;

    /**
     * bind passes the same ConstraintLayout as both rootView and rootLayout, so getRoot and the
     * public field return one object.
     */
    private ActivityAddTeamMemberBinding(ConstraintLayout rootView, ImageView clearSearchTextButton, AppCompatButton colleaguesActionButton, ImageView ivImage, TextView noMatchesTextView, ImageView progressBar, ListView recyclerView, ConstraintLayout rootLayout, ConstraintLayout searchButtonLayout, ImageView searchIconImageView, EditText searchInput, View separatorView, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.clearSearchTextButton = clearSearchTextButton;
        this.colleaguesActionButton = colleaguesActionButton;
        this.ivImage = ivImage;
        this.noMatchesTextView = noMatchesTextView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.searchButtonLayout = searchButtonLayout;
        this.searchIconImageView = searchIconImageView;
        this.searchInput = searchInput;
        this.separatorView = separatorView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAddTeamMemberBinding inflate(LayoutInflater inflater) {
        // Uses a null parent with no attaching, the one case where a null parent is allowed.
        return inflate(inflater, null, false);
    }

    public static ActivityAddTeamMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root rather than parent. The root
        // is then added to parent by hand, which needs parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_add_team_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddTeamMemberBinding bind(View rootView) {
        // missingId follows each lookup so the throw can name the first id that yields null. For
        // example, with search_input absent, missingId stays at R.id.search_input and the
        // separator_view and tb lookups never run.
        int missingId = R.id.clear_search_text_button;
        ImageView clearSearchTextButton = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (clearSearchTextButton != null) {
            missingId = R.id.colleagues_action_button;
            AppCompatButton colleaguesActionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, missingId);
            if (colleaguesActionButton != null) {
                missingId = R.id.iv_image;
                ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                if (ivImage != null) {
                    missingId = R.id.no_matches_text_view;
                    TextView noMatchesTextView = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                    if (noMatchesTextView != null) {
                        missingId = R.id.progress_bar;
                        ImageView progressBar = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                        if (progressBar != null) {
                            missingId = R.id.recycler_view;
                            ListView recyclerView = (ListView) ViewBindings.findChildViewById(rootView, missingId);
                            if (recyclerView != null) {
                                // The root is cast, not looked up, and missingId is untouched; a
                                // root that is not a ConstraintLayout fails with
                                // ClassCastException instead of the missing-view message.
                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                missingId = R.id.search_button_layout;
                                ConstraintLayout searchButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
                                if (searchButtonLayout != null) {
                                    missingId = R.id.search_icon_image_view;
                                    ImageView searchIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
                                    if (searchIconImageView != null) {
                                        missingId = R.id.search_input;
                                        EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                        if (searchInput != null) {
                                            missingId = R.id.separator_view;
                                            View separatorView = ViewBindings.findChildViewById(rootView, missingId);
                                            if (separatorView != null) {
                                                missingId = R.id.tb;
                                                View toolbarView = ViewBindings.findChildViewById(rootView, missingId);
                                                if (toolbarView != null) {
                                                    // ToolbarBinding.bind runs only after every other
                                                    // view was found, and its result goes straight into
                                                    // the constructor.
                                                    return new ActivityAddTeamMemberBinding(rootLayout, clearSearchTextButton, colleaguesActionButton, ivImage, noMatchesTextView, progressBar, recyclerView, rootLayout, searchButtonLayout, searchIconImageView, searchInput, separatorView, ToolbarBinding.bind(toolbarView));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each failed null check ends here; getResourceName turns missingId into the readable
        // resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
