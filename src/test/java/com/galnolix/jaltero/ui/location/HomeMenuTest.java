/*
 * Drives the home screen's toolbar menu in Robolectric: switching to the second stored company,
 * logging out, and opening help. The before-method signs in, resets the shared selection and
 * stores two companies in IOTPreferences before LocationsActivity is built, so the company picker
 * has both to offer. The after-method takes the activity through its lifecycle end and then resets
 * the selection again. The h2000dp qualifier gives the screen a tall height so the home's rows can
 * be laid out. Each test clicks a menu item through the activity's shadow and checks the activity
 * it starts or the state it leaves.
 */
package com.galnolix.jaltero.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.UserState;
import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import toolbar.MenuEntry;
import zendesk.support.guide.HelpCenterActivity;

/** The home's toolbar switches the company, logs out to the onboarding and opens the help. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeMenuTest {
    /**
     * Kept so restoreSelection can take the activity through pause, stop and destroy.
     */
    private ActivityController<LocationsActivity> controller;
    private FragmentActivity home;

    @Before
    public void signIn() throws Exception {
        SignedInUser.anna();
        SignedInUser.restoreSelection();
        // The companies are stored before the activity is built so the picker can list them; the
        // one with id 2 is the one the switch test expects to land on.
        new IOTPreferences(RuntimeEnvironment.getApplication()).setUserCompanies(
                List.of(new Company(1, "Officeco", 1, ""), new Company(2, "Officeco Labs", 0, "")));
        controller = Robolectric.buildActivity(LocationsActivity.class).setup();
        home = controller.get();
    }

    /** The home goes, so that a later test doesn't lay out its list (after logout it has no companies to bind). */
    @After
    public void restoreSelection() {
        controller.pause().stop().destroy();
        SignedInUser.restoreSelection();
    }

    @Test
    public void theCompanySwitchShowsTheOtherCompanysLocations() {
        shadowOf(home).clickMenuItem(MenuEntry.COMPANY.getItemId());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second stored company, whose id is 2.
        shadowOf(picker).clickOnItem(1);

        IOTPreferences preferences = new IOTPreferences(home);
        // The switch is saved asynchronously, so the restart intent is only read once the stored
        // company id has become 2.
        SignedInUser.settle(() -> preferences.getCompanyId() == 2);
        Intent restarted = shadowOf(home).getNextStartedActivity();
        // Robolectric records started activities without launching them, so a fresh home is built
        // from the captured intent.
        FragmentActivity other = Robolectric.buildActivity(LocationsActivity.class, restarted).setup().get();
        // The shared HomeTest.settleRows helper reads page 0 of the restarted home, which now
        // lists only the other company's location.
        assertEquals("[Utrecht Lab]", HomeTest.settleRows(other, 0).keySet().toString());
    }

    @Test
    public void logoutReturnsToTheOnboarding() {
        shadowOf(home).clickMenuItem(R.id.action_logout);

        // The onboarding start is looked up on the application's shadow rather than the
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves an empty stored id token and a signed-out AWS mobile client, and finishes
        // the home.
        assertEquals("", new IOTPreferences(home).getIdToken());
        assertEquals(UserState.SIGNED_OUT, AWSMobileClient.getInstance().currentUserState().getUserState());
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOpensTheHelpCenter() {
        shadowOf(home).clickMenuItem(MenuEntry.HELP.getItemId());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
