/*
 * Writes the given LifecycleHelper into a ColleaguesActivity's lifecycleHelper field, replacing
 * any earlier value; nothing is checked or returned.
 */
package com.galnolix.jaltero.ui.colleagues;

import colleaguesui.LifecycleHelper;

public final class ColleaguesMembersInjector {

    /**
     * Assigns directly to the package-private field; this class must stay in the activity's
     * package.
     */
    public static void injectLifecycleHelper(ColleaguesActivity instance, LifecycleHelper lifecycleHelper) {
        instance.lifecycleHelper = lifecycleHelper;
    }
}
