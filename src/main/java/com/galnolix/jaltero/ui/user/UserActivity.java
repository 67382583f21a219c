/*
 * Shows one user's details and lets the viewer add that user to a team or remove them from it.
 * start packs a title, the user and a team flag into the intent. onCreate reads them back, sets
 * the toggle button's label, then fills the views in bindUser and wires the buttons in
 * setupClickListeners. Team changes go through the injected presenter, which answers through
 * showAddButton or showDeleteButton. Those two callbacks set isInTeam, which decides what the next
 * tap does. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.galnolix.jaltero.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.evviza.AccessibilityUtils;

import co.jaltero.databinding.ActivityUserDetailBinding;

import com.galnolix.jaltero.data.model.User;
import com.vodafone.officespaces.R;

import app.ui.base.BaseActivity;

import app.di.ActivitySubcomponent;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import userdetails.UserPresenter;
import userdetails.UserView;

public class UserActivity extends BaseActivity implements UserView {
    private ActivityUserDetailBinding binding;
    /**
     * Decides whether the toggle removes or adds. It stays false unless the intent carries the
     * team extra, and later only the presenter callbacks change it.
     */
    private boolean isInTeam = false;

    @Inject
    UserPresenter presenter;

    User user;

    /**
     * The flag and the label are not flipped here. They change only when the presenter calls
     * showAddButton or showDeleteButton.
     */
    private void onToggleTeamClicked(View view) {
        if (isInTeam) {
            presenter.removeFromTeam(user.objectId(), this);
        } else {
            presenter.addToTeam(user.objectId(), this);
        }
    }

    private void bindUser() {
        binding.tvUserName.setText(user.fullName());

        // Each non-empty field adds its own line. With only an email and a job title, the text is
        // the email, a newline, the title and a trailing newline. The ERO label, when present,
        // comes last with no newline after it.
        String details = "";
        if (user.email() != null && !user.email().isEmpty()) details += user.email() + "\n";
        if (user.phone() != null && !user.phone().isEmpty()) details += user.phone() + "\n";
        if (user.department() != null && !user.department().isEmpty()) details += user.department() + "\n";
        if (user.jobTitle() != null && !user.jobTitle().isEmpty()) details += user.jobTitle() + "\n";
        if (user.isEro()) details += getString(R.string.ero_full);

        binding.tvUserInfoContainer.setText(details);
        // The LinkedIn button is only shown for a parseable URL
        if (user.linkedIn() != null) {
            // HttpUrl.parse returns null for anything that is not a well-formed http or https URL,
            // and that hides the button.
            HttpUrl url = HttpUrl.parse(user.linkedIn());
            binding.btnLinkedin.setVisibility(url != null ? View.VISIBLE : View.GONE);
        } else {
            binding.btnLinkedin.setVisibility(View.GONE);
        }

        // The default icon is set before loadAvatar, which gets the image view itself along with
        // the photo URL and the full name.
        binding.ivUserImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this,R.drawable.ic_default_profile_icon));
        presenter.loadAvatar(user.photoUrl(), user.fullName(), binding.ivUserImage);
    }

    private void setupClickListeners() {
        binding.btnLinkedin.setOnClickListener(this::openLinkedIn);
        binding.btnAddOrRemoveFromTeam.setOnClickListener(this::onToggleTeamClicked);
    }

    /**
     * These extra keys must match the ones onCreate and onLocaleChanged read.
     */
    public static void start(Activity ctx, String title, User user, boolean isInTeam) {
        Intent starter = new Intent(ctx, UserActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("user", user);
        starter.putExtra("from_team_members", isInTeam);
        ctx.startActivity(starter);
    }

    private void openLinkedIn(View view) {
        // This is only reachable while the button is visible, and bindUser shows it only for a
        // link that HttpUrl can parse.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.linkedIn()));
        startActivity(intent);
    }

    @Override
    public void showAddButton() {
        isInTeam = false;
        binding.btnAddOrRemoveFromTeam.setText(getString(R.string.add_to_team_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.tb.toolbar);
        AccessibilityUtils.scaleChildren(binding.contentLayout);
        presenter.attach(this);
        setBackButtonVisible(true);

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // The user must be read before bindUser and the click handlers, all of which dereference
        // it.
        user = getIntent().getParcelableExtra("user");

        // Without this extra, isInTeam keeps its false default and the button offers adding.
        if (getIntent().hasExtra("from_team_members")) {
            isInTeam = getIntent().getBooleanExtra("from_team_members", false);
        }

        if (isInTeam) {
            binding.btnAddOrRemoveFromTeam.setText(getString(R.string.delete_from_team_list));
        } else {
            binding.btnAddOrRemoveFromTeam.setText(getString(R.string.add_to_team_list));
        }

        bindUser();
        setupClickListeners();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach(this);
    }

    @Override
    public void showDeleteButton() {
        isInTeam = true;
        binding.btnAddOrRemoveFromTeam.setText(getString(R.string.delete_from_team_list));
    }

    @Override
    protected void inject(ActivitySubcomponent injector) {
        injector.injectUser(this);
    }

    @Override
    public void showMessage(String message) {
        showAlertMessage(message);
    }

    @Override
    public void onLocaleChanged() {
        // Only the title is reapplied, taken again from the launching intent's extra.
        String title = getIntent().getStringExtra("title");
        setTitle(title);
    }
}
