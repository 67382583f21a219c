package app.di;

import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;
import com.galnolix.jaltero.ui.request.RequestDataActivity;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoActivity;
import com.galnolix.jaltero.ui.invite.InviteGuestActivity;
import com.galnolix.jaltero.ui.user.UserActivity;
import com.galnolix.jaltero.ui.workplaces.info.WorkplacesInfoActivity;

import app.ui.base.BaseActivity;

import modules.PresenterModule;

/**
 * Injection entry points for activities that need activity-scoped bindings, plus a child injector
 * built from a presenter module.
 */
public interface ActivitySubcomponent {

    void injectWorkspacesInfo(WorkspacesInfoActivity workspacesInfoActivity);

    void injectUserName(GetUserNameActivity getUserNameActivity);

    void injectRequestData(RequestDataActivity requestDataActivity);

    void injectActivity(BaseActivity baseActivity);

    void inject(WorkplacesInfoActivity workplacesInfoActivity);

    void injectUser(UserActivity userActivity);

    void injectInviteGuestActivity(InviteGuestActivity inviteGuestActivity);

    /**
     * Each call builds a new child injector bound to the given module, so state from one presenter
     * module is never shared with another.
     */
    TutorialFragmentInjector createPresenter(PresenterModule presenterModule);
}
