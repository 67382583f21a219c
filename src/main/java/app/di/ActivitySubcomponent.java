package app.di;

import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;
import com.galnolix.jaltero.ui.request.RequestDataActivity;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoActivity;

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

    /**
     * Each call builds a new child injector bound to the given module, so state from one presenter
     * module is never shared with another.
     */
    TutorialFragmentInjector createPresenter(PresenterModule presenterModule);
}
