/*
 * Implements Dagger's Factory for WorkspacePresenter. It holds providers for the presenter's two
 * constructor arguments, and get resolves both and calls newInstance, so every get yields a new
 * presenter.
 */
package workspaceinfo;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new WorkspacePresenter on each get.
 */
public final class WorkspacePresenter_Factory implements Factory<WorkspacePresenter> {
    private final Provider<JalteroData> repositoryProvider;
    private final Provider<EventBusHelper> eventBusProvider;

    public WorkspacePresenter_Factory(Provider<JalteroData> repositoryProvider, Provider<EventBusHelper> eventBusProvider) {
        this.repositoryProvider = repositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public WorkspacePresenter get() {
        return newInstance(repositoryProvider.get(), eventBusProvider.get());
    }

    public static WorkspacePresenter_Factory create(Provider<JalteroData> repositoryProvider, Provider<EventBusHelper> eventBusProvider) {
        return new WorkspacePresenter_Factory(repositoryProvider, eventBusProvider);
    }

    /**
     * Builds a presenter from objects the caller already holds, without going through providers.
     */
    public static WorkspacePresenter newInstance(JalteroData repository, EventBusHelper eventBus) {
        return new WorkspacePresenter(repository, eventBus);
    }
}
