package app.evviza;

/**
 * Listener kinds and their bindings to a target.
 */
public final class ListenerRegistry {

    private ListenerRegistry() {}

    public interface Listener {
    }

    public interface Binding {
    }
}
