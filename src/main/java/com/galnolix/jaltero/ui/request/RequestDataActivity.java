/*
 * Screen that asks the user to confirm a data request and hands the confirmed request to
 * RequestPresenter, which reports back through the RequestView callbacks.
 * RequestDataMembersInjector places the presenter in its field, and it is attached in onCreate and
 * detached in onDestroy, so callbacks reach the activity only while it lives. Tapping the button
 * opens a yes/cancel MessageDialog: yes calls presenter.submit, cancel only dismisses.
 */
package com.galnolix.jaltero.ui.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.jaltero.databinding.ActivityRequestBinding;

import com.vodafone.officespaces.R;

import app.di.ActivitySubcomponent;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.evviza.AccessibilityUtils;
import app.ui.base.BaseActivity;

import requestdata.RequestPresenter;
import requestdata.RequestView;

public class RequestDataActivity extends BaseActivity implements RequestView {

    /**
     * Package-private so the injector can assign it; it must be set before onCreate calls attach.
     */
    RequestPresenter presenter;
    private ActivityRequestBinding binding;

    private void onConfirmed(DialogInterface dialog, int which) {
        presenter.submit();
    }

    /**
     * Static because cancelling needs no activity state; it only closes the dialog.
     */
    private static void onCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onRequestDataClicked(View v) {
        MessageDialog.newInstance(getSupportFragmentManager(),
                null,
                getString(R.string.request_data_confirm_text),
                getString(R.string.yes),
                getString(R.string.cancel),
                this::onConfirmed,
                RequestDataActivity::onCancelled,
                true
        );
    }

    /**
     * Launches with no extras, since the screen needs nothing from the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RequestDataActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showError(String error) {
        hideProgress();
        showErrorMessage(error);
    }

    @Override
    public void onRequestSucceeded() {
        LoadingDialog.showLoading(getSupportFragmentManager());
        finish();
    }

    @Override
    public void hideProgress() {
        LoadingDialog.dismissLater(getSupportFragmentManager());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarBinding.toolbar);
        AccessibilityUtils.scaleChildren(binding.container);
        // Subscribe presenter
        presenter.attach(this);
        setTitle(R.string.request_data_title);
        setBackButtonVisible(true);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach(this);
    }

    @Override
    public void onLocaleChanged() {
        // Reapplies the title resource so it follows the new locale.
        setTitle(R.string.request_data_title);
    }

    private void bindListeners() {
        binding.requestDataButton.setOnClickListener(this::onRequestDataClicked);
    }

    @Override
    protected void inject(ActivitySubcomponent component) {
        component.injectRequestData(this);
    }
}
