package app.evviza;

import dagger.internal.Factory;

public final class EventBusProvider implements Factory<EventBusHelper> {

    private static final class SingletonHolder {
        private static final EventBusProvider INSTANCE = new EventBusProvider();
    }



    public static EventBusProvider getInstance() {
        return EventBusProvider.SingletonHolder.INSTANCE;
    }

    public static EventBusHelper create() {
        return new EventBusHelper();
    }


    @Override
    public EventBusHelper get() {
        return create();
    }
}
