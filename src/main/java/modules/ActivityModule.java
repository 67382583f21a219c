package modules;

/**
 * Module of an activity-scoped component; the activity's bindings all come from the app component.
 */
public class ActivityModule {
}
