/*
 * Two Robolectric tests drive LaunchScreenActivity through its setup lifecycle and check what it
 * started. The first resolves the launcher activity from the manifest, as the start command does,
 * and so checks three things: the manifest's launcher is this activity, the application class
 * built its component, and the activity started LocationsActivity and finished. The second starts
 * the activity with notification extras and checks that the next intent carries them unchanged.
 */
package com.galnolix.jaltero.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.ui.location.LocationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen starts with the app's application class and its component and hands over to the home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenActivityTest {

    @Test
    public void launcherHandsOverToTheHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);

        // setup runs create, start, postCreate, resume and visible, and the shadow records every
        // activity started during them.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        assertTrue(activity instanceof LaunchScreenActivity);
        // The cast expects the manifest's application class to be JalteroApplication; the
        // component must exist once an activity has been set up.
        assertNotNull(((JalteroApplication) context).getAppComponent());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedNotificationIsHandedToTheHome() {
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), LaunchScreenActivity.class)
                .putExtra("notification_id", "7").putExtra("type", "dialog");

        // Built directly for the class rather than resolved, since this test is about the extras
        // and not the manifest entry.
        Activity activity = Robolectric.buildActivity(LaunchScreenActivity.class, tapped).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("notification_id"));
        assertEquals("dialog", next.getStringExtra("type"));
    }
}
