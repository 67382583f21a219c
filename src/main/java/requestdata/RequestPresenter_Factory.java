/*
 * Dagger factory for RequestPresenter. It holds Providers for the Context, the JalteroData and the
 * EventBusHelper. On each get it reads them in that order and passes them to newInstance, which
 * calls the presenter's constructor. Nothing is cached, so every get returns a new presenter.
 */
package requestdata;

import android.content.Context;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new RequestPresenter on each get.
 */
public final class RequestPresenter_Factory implements Factory<RequestPresenter> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the JalteroData that the presenter hands to BasePresenter as its repository.
     */
    private final Provider<JalteroData> repositoryProvider;
    private final Provider<EventBusHelper> eventBusProvider;

    public RequestPresenter_Factory(Provider<Context> contextProvider, Provider<JalteroData> repositoryProvider, Provider<EventBusHelper> eventBusProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public RequestPresenter get() {
        return newInstance(contextProvider.get(), repositoryProvider.get(), eventBusProvider.get());
    }

    public static RequestPresenter_Factory create(Provider<Context> contextProvider, Provider<JalteroData> repositoryProvider, Provider<EventBusHelper> eventBusProvider) {
        return new RequestPresenter_Factory(contextProvider, repositoryProvider, eventBusProvider);
    }

    public static RequestPresenter newInstance(Context context, JalteroData repository, EventBusHelper eventBus) {
        return new RequestPresenter(context, repository, eventBus);
    }
}
