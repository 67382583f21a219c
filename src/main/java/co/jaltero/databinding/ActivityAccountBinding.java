/*
 * Binds the account screen's layout to typed fields so callers reach each view without their own
 * lookups. inflate builds the tree from R.layout.activity_account and hands its root to bind. bind
 * finds each required child by id, casts it to the field's type and passes everything to the
 * private constructor. The root itself is the CoordinatorLayout, and the view with id tb is
 * wrapped in a nested ToolbarBinding rather than stored as a view. Binding is all or nothing: the
 * first id that cannot be found stops the lookups, and a NullPointerException names it.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind,
 * either directly or through inflate. Adding a view means adding four things in matching
 * positions: the field, the constructor parameter, a lookup in bind and the argument in its
 * return.
 */
public final class ActivityAccountBinding implements ViewBinding {
    /**
     * Each view field's declared type must match the class used for its id in the layout;
     * otherwise the cast in bind throws ClassCastException even though the view exists.
     */
    public final ConstraintLayout clProfilePictureContainer;
    public final LinearLayout contentLinearLayout;
    public final EditText departmentInput;
    /**
     * emailInput is the only text field typed as the Material TextInputEditText; the other text
     * fields here are plain EditText, so TextInputEditText methods are available on this one
     * alone.
     */
    public final TextInputEditText emailInput;
    /**
     * ero, eroInput and eroInputLayout come from ids ero, ero_input and ero_inputlayout. eroInput
     * is a Switch, not a text field, and the same EditText, Switch and TextInputLayout trio recurs
     * for integratedServices and privacy.
     */
    public final EditText ero;
    public final Switch eroInput;
    public final TextInputLayout eroInputLayout;
    public final EditText homeDepartmentInput;
    public final TextInputLayout homeDepartmentInputLayout;
    /**
     * homeDepartmentLayout, notificationSettingsContainer, selectLanguageLayout and
     * workScheduleLayout are all FrameLayouts, each found by its own id like the other views.
     */
    public final FrameLayout homeDepartmentLayout;
    public final EditText integratedServices;
    public final Switch integratedServicesInput;
    public final TextInputLayout integratedServicesInputLayout;
    public final EditText linkedUrlInput;
    public final EditText nameInput;
    public final FrameLayout notificationSettingsContainer;
    public final EditText notificationSettingsInput;
    public final TextInputLayout notificationSettingsInputLayout;
    public final EditText phoneInput;
    public final EditText privacy;
    public final Switch privacyInput;
    public final TextInputLayout privacyInputLayout;
    public final EditText roleInput;
    /**
     * Private root returned by getRoot; bind gives it the very same object as the public
     * coordinatorLayout field, so both names reach one view.
     */
    private final CoordinatorLayout rootView;
    /**
     * Not found by id: bind fills it by casting the root view passed to bind.
     */
    public final CoordinatorLayout coordinatorLayout;
    /**
     * scrollView is found by id scroll_view like any child; it is not the root, which is the
     * CoordinatorLayout.
     */
    public final ScrollView scrollView;
    public final EditText selectLanguageInput;
    public final TextInputLayout selectLanguageInputLayout;
    public final FrameLayout selectLanguageLayout;
    /**
     * A nested binding, not a view: bind hands the view with id tb to ToolbarBinding.bind and
     * keeps the result, so the toolbar's children are reached through it.
     */
    public final ToolbarBinding toolbar;
    public final CircularImageView userImage;
    public final EditText workScheduleInput;
    public final TextInputLayout workScheduleInputLayout;
    public final FrameLayout workScheduleLayout;

    /**
     * Stores each argument as given. The argument order must match the call at the end of bind
     * exactly. Many neighbouring parameters share a type, such as EditText and TextInputLayout, so
     * a swap would still compile while wiring fields to the wrong views.
     */
    private ActivityAccountBinding(CoordinatorLayout rootView, ConstraintLayout clProfilePictureContainer, LinearLayout contentLinearLayout, EditText departmentInput, TextInputEditText emailInput, EditText ero, Switch eroInput, TextInputLayout eroInputLayout, EditText homeDepartmentInput, TextInputLayout homeDepartmentInputLayout, FrameLayout homeDepartmentLayout, EditText integratedServices, Switch integratedServicesInput, TextInputLayout integratedServicesInputLayout, EditText linkedUrlInput, EditText nameInput, FrameLayout notificationSettingsContainer, EditText notificationSettingsInput, TextInputLayout notificationSettingsInputLayout, EditText phoneInput, EditText privacy, Switch privacyInput, TextInputLayout privacyInputLayout, EditText roleInput, CoordinatorLayout coordinatorLayout, ScrollView scrollView, EditText selectLanguageInput, TextInputLayout selectLanguageInputLayout, FrameLayout selectLanguageLayout, ToolbarBinding toolbar, CircularImageView userImage, EditText workScheduleInput, TextInputLayout workScheduleInputLayout, FrameLayout workScheduleLayout) {
        this.rootView = rootView;
        this.clProfilePictureContainer = clProfilePictureContainer;
        this.contentLinearLayout = contentLinearLayout;
        this.departmentInput = departmentInput;
        this.emailInput = emailInput;
        this.ero = ero;
        this.eroInput = eroInput;
        this.eroInputLayout = eroInputLayout;
        this.homeDepartmentInput = homeDepartmentInput;
        this.homeDepartmentInputLayout = homeDepartmentInputLayout;
        this.homeDepartmentLayout = homeDepartmentLayout;
        this.integratedServices = integratedServices;
        this.integratedServicesInput = integratedServicesInput;
        this.integratedServicesInputLayout = integratedServicesInputLayout;
        this.linkedUrlInput = linkedUrlInput;
        this.nameInput = nameInput;
        this.notificationSettingsContainer = notificationSettingsContainer;
        this.notificationSettingsInput = notificationSettingsInput;
        this.notificationSettingsInputLayout = notificationSettingsInputLayout;
        this.phoneInput = phoneInput;
        this.privacy = privacy;
        this.privacyInput = privacyInput;
        this.privacyInputLayout = privacyInputLayout;
        this.roleInput = roleInput;
        this.coordinatorLayout = coordinatorLayout;
        this.scrollView = scrollView;
        this.selectLanguageInput = selectLanguageInput;
        this.selectLanguageInputLayout = selectLanguageInputLayout;
        this.selectLanguageLayout = selectLanguageLayout;
        this.toolbar = toolbar;
        this.userImage = userImage;
        this.workScheduleInput = workScheduleInput;
        this.workScheduleInputLayout = workScheduleInputLayout;
        this.workScheduleLayout = workScheduleLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place the returned root
     * itself, for example with setContentView.
     */
    public static ActivityAccountBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, the only pairing in which a null parent
        // is accepted.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_account and binds it; parent may be null only when attachToParent
     * is false, because attaching calls parent.addView without a check.
     */
    public static ActivityAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says: with true, LayoutInflater.inflate would
        // return parent instead of the layout root, and bind needs the layout root. parent is
        // still passed so the root receives layout params generated by that parent.
        View root = inflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, giving the same tree an attach during
            // inflation would give while root still points at the layout top.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each required view in the order written, each inside the previous null check. Control
     * reaches the return only when every lookup succeeds, and every other path falls through to
     * the throw at the end. rootView must be the top of a tree inflated from activity_account and
     * must itself be a CoordinatorLayout.
     */
    public static ActivityAccountBinding bind(View rootView) {
        // missingId is set just before each lookup so that, when that lookup yields null, it still
        // holds the failing id for the message thrown at the end.
        int missingId = R.id.cl_profile_picture_container;
        // ViewBindings.findChildViewById searches the views under rootView for the id and yields
        // null when none has it; the cast then gives the field its type.
        ConstraintLayout clProfilePictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
        // A failure at any step skips all later lookups, so only the first missing view is
        // reported even when several are absent from the layout.
        if (clProfilePictureContainer != null) {
            missingId = R.id.content_linear_layout;
            LinearLayout contentLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (contentLinearLayout != null) {
                // Worked case: if the layout lacks department_input, the first two lookups succeed
                // and missingId is left at R.id.department_input. All inner blocks are then
                // skipped, and the exception names that id.
                missingId = R.id.department_input;
                EditText departmentInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                if (departmentInput != null) {
                    missingId = R.id.email_input;
                    // The cast requires the email_input view to be a TextInputEditText or a
                    // subclass; a plain EditText with this id passes the null check and then fails
                    // here.
                    TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, missingId);
                    if (emailInput != null) {
                        missingId = R.id.ero;
                        EditText ero = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                        if (ero != null) {
                            missingId = R.id.ero_input;
                            // ero_input is read as a Switch, so its checked state, not text, is
                            // what callers get from eroInput; integrated_services_input and
                            // privacy_input below follow the same pattern.
                            Switch eroInput = (Switch) ViewBindings.findChildViewById(rootView, missingId);
                            if (eroInput != null) {
                                missingId = R.id.ero_inputlayout;
                                TextInputLayout eroInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                if (eroInputLayout != null) {
                                    missingId = R.id.home_department_input;
                                    EditText homeDepartmentInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                    if (homeDepartmentInput != null) {
                                        missingId = R.id.home_department_inputlayout;
                                        TextInputLayout homeDepartmentInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                        if (homeDepartmentInputLayout != null) {
                                            missingId = R.id.home_department_layout;
                                            FrameLayout homeDepartmentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
                                            if (homeDepartmentLayout != null) {
                                                missingId = R.id.integrated_services;
                                                EditText integratedServices = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                if (integratedServices != null) {
                                                    missingId = R.id.integrated_services_input;
                                                    Switch integratedServicesInput = (Switch) ViewBindings.findChildViewById(rootView, missingId);
                                                    if (integratedServicesInput != null) {
                                                        missingId = R.id.integrated_services_inputlayout;
                                                        TextInputLayout integratedServicesInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                        if (integratedServicesInputLayout != null) {
                                                            missingId = R.id.linked_url_input;
                                                            EditText linkedUrlInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                            if (linkedUrlInput != null) {
                                                                missingId = R.id.name_input;
                                                                EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                if (nameInput != null) {
                                                                    // notification_settings_container is a FrameLayout
                                                                    // and notification_settings_input an EditText; both
                                                                    // are required, so removing either from the layout
                                                                    // makes every bind fail.
                                                                    missingId = R.id.notification_settings_container;
                                                                    FrameLayout notificationSettingsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                    if (notificationSettingsContainer != null) {
                                                                        missingId = R.id.notification_settings_input;
                                                                        EditText notificationSettingsInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                        if (notificationSettingsInput != null) {
                                                                            missingId = R.id.notification_settings_inputlayout;
                                                                            TextInputLayout notificationSettingsInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                            if (notificationSettingsInputLayout != null) {
                                                                                missingId = R.id.phone_input;
                                                                                EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                                if (phoneInput != null) {
                                                                                    missingId = R.id.privacy;
                                                                                    EditText privacy = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                                    if (privacy != null) {
                                                                                        missingId = R.id.privacy_input;
                                                                                        Switch privacyInput = (Switch) ViewBindings.findChildViewById(rootView, missingId);
                                                                                        if (privacyInput != null) {
                                                                                            missingId = R.id.privacy_inputlayout;
                                                                                            TextInputLayout privacyInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                                            if (privacyInputLayout != null) {
                                                                                                missingId = R.id.role_input;
                                                                                                EditText roleInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                if (roleInput != null) {
                                                                                                    // The root is used as is rather than searched for,
                                                                                                    // so missingId is not updated here. A root of
                                                                                                    // another type fails this cast with
                                                                                                    // ClassCastException before any later lookup, not
                                                                                                    // with the missing-view exception.
                                                                                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                                                                                    missingId = R.id.scroll_view;
                                                                                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                    if (scrollView != null) {
                                                                                                        // The select_language views come after the root
                                                                                                        // cast, so a wrong root type is reported before any
                                                                                                        // of them is sought.
                                                                                                        missingId = R.id.select_language_input;
                                                                                                        EditText selectLanguageInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                        if (selectLanguageInput != null) {
                                                                                                            missingId = R.id.select_language_inputlayout;
                                                                                                            TextInputLayout selectLanguageInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                            if (selectLanguageInputLayout != null) {
                                                                                                                missingId = R.id.select_language_layout;
                                                                                                                FrameLayout selectLanguageLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                if (selectLanguageLayout != null) {
                                                                                                                    missingId = R.id.tb;
                                                                                                                    // The tb view is kept as a plain View with no cast,
                                                                                                                    // because only ToolbarBinding.bind reads it.
                                                                                                                    View toolbarView = ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                    if (toolbarView != null) {
                                                                                                                        // The nested toolbar binding is built here, before
                                                                                                                        // user_image and the work schedule views are
                                                                                                                        // checked. It is therefore created even when a later
                                                                                                                        // view is missing and the whole bind then throws.
                                                                                                                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                                                                                                                        missingId = R.id.user_image;
                                                                                                                        CircularImageView userImage = (CircularImageView) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                        if (userImage != null) {
                                                                                                                            missingId = R.id.work_schedule_input;
                                                                                                                            EditText workScheduleInput = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                            if (workScheduleInput != null) {
                                                                                                                                missingId = R.id.work_schedule_inputlayout;
                                                                                                                                TextInputLayout workScheduleInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                                if (workScheduleInputLayout != null) {
                                                                                                                                    missingId = R.id.work_schedule_layout;
                                                                                                                                    FrameLayout workScheduleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
                                                                                                                                    if (workScheduleLayout != null) {
                                                                                                                                        // Reached only when every lookup succeeded;
                                                                                                                                        // coordinatorLayout appears twice, first as the
                                                                                                                                        // private root and again as the public field of that
                                                                                                                                        // name.
                                                                                                                                        return new ActivityAccountBinding(coordinatorLayout, clProfilePictureContainer, contentLinearLayout, departmentInput, emailInput, ero, eroInput, eroInputLayout, homeDepartmentInput, homeDepartmentInputLayout, homeDepartmentLayout, integratedServices, integratedServicesInput, integratedServicesInputLayout, linkedUrlInput, nameInput, notificationSettingsContainer, notificationSettingsInput, notificationSettingsInputLayout, phoneInput, privacy, privacyInput, privacyInputLayout, roleInput, coordinatorLayout, scrollView, selectLanguageInput, selectLanguageInputLayout, selectLanguageLayout, toolbar, userImage, workScheduleInput, workScheduleInputLayout, workScheduleLayout);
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
        // Every failed check lands here. getResourceName turns the int id into its full resource
        // name, ending for instance in id/department_input, which is easier to trace than a raw
        // number. An id unknown to the resources would make getResourceName throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
