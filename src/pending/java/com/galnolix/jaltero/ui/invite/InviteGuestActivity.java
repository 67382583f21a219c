package com.galnolix.jaltero.ui.invite;

import android.os.Bundle;
import android.view.View;

import injection.ActivityInjector;
import util.ViewStyler;

import co.jaltero.databinding.ActivityInviteBinding;

import com.galnolix.jaltero.data.model.Location;
import com.google.android.material.snackbar.Snackbar;
import com.vodafone.officespaces.R;

import base.BaseActivity;

import java.util.List;

import javax.inject.Inject;

import dialogs.ProgressDialogs;

import invitation.InvitePresenter;
import invitation.InviteView;
import invitation.LocationSpinnerAdapter;

/**
 * Screen for inviting a guest to a chosen location; the presenter drives it through InviteView
 * callbacks.
 */
public class InviteGuestActivity extends BaseActivity implements InviteView {

    @Inject
    InvitePresenter presenter;

    private ActivityInviteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.toolbar);

        ViewStyler.style(binding.contentLayout);

        // Bound before any other setup so the presenter can push locations back into this view.
        presenter.bindView(this);

        setTitle(R.string.invite_guest);

        showBackButton(true);

        setupSendButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    private void setupSendButton(){
        binding.sendButton.setOnClickListener(this::onSendClicked);
    }

    private void onSendClicked(View view) {
        hideKeyboard();
        // Requires a selected spinner item; with no locations loaded, getSelectedItem returns null
        // and the cast call throws.
        presenter.sendInvite(binding.guestInput
                .getText().toString(),
                ((Location) binding.locationSpinner.getSelectedItem()).objectId());
    }

    @Override
    public void showLocations(List<Location> locations) {
        // Each presenter callback closes the progress dialog before updating the UI.
        ProgressDialogs.dismiss(getSupportFragmentManager());
        LocationSpinnerAdapter adapter = new LocationSpinnerAdapter(this, locations);
        binding.locationSpinner.setAdapter(adapter);
    }

    @Override
    public void showError(String errorMessage) {
        ProgressDialogs.dismiss(getSupportFragmentManager());
        Snackbar.make(binding.contentLayout, errorMessage, Snackbar.LENGTH_LONG)
                .m0(getColor(R.color.white))
                .show();
    }

    @Override
    public void showMessage(String message) {
        ProgressDialogs.dismiss(getSupportFragmentManager());
        displayMessage(message);
    }

    @Override
    protected void injectDependencies(ActivityInjector injector) {
        injector.injectInviteGuestActivity(this);
    }

    @Override
    public void refreshTitle() {
        setTitle(R.string.invite_guest);
    }

    @Override
    public void hideLoading(){
        // Despite its name this shows the progress dialog.
        ProgressDialogs.show(getSupportFragmentManager());
    }
}
