package com.galnolix.jaltero.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import localserver.ApiServer;
import toolbar.MenuEntry;
import zendesk.support.guide.HelpCenterActivity;

/** J18: the home's toolbar switches the company, logs out to the onboarding and opens the help. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    private FragmentActivity home;

    @Before
    public void signedInSeededUser() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        HomeTest.signIn("anna@officeco.example");
        home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
    }

    @Test
    public void theCompanySwitchShowsTheOtherCompanysLocations() {
        shadowOf(home).clickMenuItem(MenuEntry.COMPANY.getItemId());
        AlertDialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog)
                .map(d -> (AlertDialog) d).filter(d -> d.getListView() != null).reduce((a, b) -> b).get();
        shadowOf(picker).clickOnItem(1);

        IOTPreferences preferences = new IOTPreferences(home);
        HomeTest.settle(home, () -> preferences.getCompanyId() == 2);
        Intent restarted = shadowOf(home).getNextStartedActivity();
        FragmentActivity other = Robolectric.buildActivity(LocationsActivity.class, restarted).setup().get();
        assertEquals("[Utrecht Lab]", HomeTest.settleRows(other, 0).keySet().toString());
    }

    @Test
    public void logoutReturnsToTheOnboarding() {
        shadowOf(home).clickMenuItem(R.id.action_logout);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", new IOTPreferences(home).getIdToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOpensTheHelpCenter() {
        shadowOf(home).clickMenuItem(MenuEntry.HELP.getItemId());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
