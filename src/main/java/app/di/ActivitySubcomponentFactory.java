/*
 * Declares how an ActivitySubcomponent is obtained from an ActivityModule.
 */
package app.di;

import modules.ActivityModule;

public interface ActivitySubcomponentFactory {
    ActivitySubcomponent createSubcomponent(ActivityModule activityModule);
}
