/*
 * Lets the user email a guest invitation for one of the loaded locations, acting as the view half
 * of an injected presenter. onCreate binds this view to the presenter, which then pushes
 * locations, errors and messages back through the InviteView callbacks; onDestroy detaches it. The
 * send button reads the email field and the spinner's selected location, then hands both to the
 * presenter.
 */
package com.galnolix.jaltero.ui.invite;

import android.os.Bundle;
import android.view.View;

import app.di.ActivitySubcomponent;
import app.evviza.AccessibilityUtils;

import co.jaltero.databinding.ActivityInviteBinding;

import com.galnolix.jaltero.data.model.Location;
import com.google.android.material.snackbar.Snackbar;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import app.dialog.LoadingDialog;

import invitation.InvitePresenter;
import invitation.InviteView;
import invitation.LocationSpinnerAdapter;

public class InviteGuestActivity extends BaseActivity implements InviteView {

    @Inject
    InvitePresenter presenter;

    private ActivityInviteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarBinding.toolbar);

        AccessibilityUtils.scaleChildren(binding.contentLayout);

        // Binding comes after the layout is inflated because the presenter's callbacks use the
        // binding's views.
        presenter.bindView(this);

        setTitle(R.string.invite_guest);

        setBackButtonVisible(true);

        setupSendButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    private void setupSendButton(){
        binding.inviteButton.setOnClickListener(this::onSendClicked);
    }

    private void onSendClicked(View view) {
        hideKeyboard();
        // Requires a selected spinner item; with no locations loaded, getSelectedItem returns null
        // and nothing is sent.
        Location location = (Location) binding.locationSpinner.getSelectedItem();
        if (location == null) {
            return;
        }
        // Passes the email text as typed; the location is identified by its objectId.
        presenter.sendInvite(binding.email
                .getText().toString(),
                location.objectId());
    }

    @Override
    public void showLocations(List<Location> locations) {
        // Every presenter callback dismisses the loading dialog first, so whichever outcome
        // arrives ends the loading state.
        LoadingDialog.dismissLater(getSupportFragmentManager());
        // Replaces any earlier adapter, so the spinner shows only the latest list.
        LocationSpinnerAdapter adapter = new LocationSpinnerAdapter(this, locations);
        binding.locationSpinner.setAdapter(adapter);
    }

    @Override
    public void showError(String errorMessage) {
        LoadingDialog.dismissLater(getSupportFragmentManager());
        // Shows a long snackbar with white text, anchored on the content layout.
        Snackbar.make(binding.contentLayout, errorMessage, Snackbar.LENGTH_LONG)
                .setTextColor(getColor(R.color.white))
                .show();
    }

    @Override
    public void showMessage(String message) {
        LoadingDialog.dismissLater(getSupportFragmentManager());
        showAlertMessage(message);
    }

    @Override
    protected void inject(ActivitySubcomponent injector) {
        // Fills the injected presenter field, which onCreate then uses.
        injector.injectInviteGuestActivity(this);
    }

    @Override
    public void onLocaleChanged() {
        setTitle(R.string.invite_guest);
    }

    @Override
    public void hideLoading(){
        LoadingDialog.showLoading(getSupportFragmentManager());
    }
}
