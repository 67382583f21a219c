package app.evviza;

import java.lang.ref.WeakReference;

public final class ListenerBinding implements ListenerRegistry.Binding {
    public final ListenerRegistry.Listener delegate;
    public final WeakReference targetRef;

    public ListenerBinding(ListenerRegistry.Listener listener, WeakReference targetRef) {
        this.delegate = listener;
        this.targetRef = targetRef;
    }
}
