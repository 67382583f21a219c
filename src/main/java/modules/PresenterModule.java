package modules;

/**
 * Module of a fragment-scoped component; the fragment's bindings all come from the app component.
 */
public class PresenterModule {
}
