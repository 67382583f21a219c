/*
 * Walks the onboarding from the tutorial through the e-mail and password steps, and also the
 * QR-code login, against the local ApiServer, which is started and reset before every test. The QR
 * scanner's result is supplied through the jaltero.scanned.text system property, which the
 * after-method clears so it does not carry into later tests. The static settle helper runs the
 * main looper in 25 ms steps until a condition holds or, when given a starter activity, until that
 * activity starts another, whose intent it returns. The other helpers click, type, and wait for
 * the next step's views.
 */
package com.galnolix.jaltero.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.env.ApiConfig;
import localserver.Accounts;
import localserver.ApiServer;
import toolbar.MenuEntry;

/** Onboarding and QR-code login: from the onboarding host to the home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void startServer() throws Exception {
        // Resetting every time gives each test the same server data.
        ApiServer.start();
        ApiServer.reset();
    }

    @After
    public void clearScan() {
        System.clearProperty("jaltero.scanned.text");
    }

    @Test
    public void tutorialEmailAndPasswordLeadToTheHome() {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Without the tutorial-shown flag the tutorial comes first; proceed moves past it to the
        // e-mail step.
        settle(onboarding, () -> onboarding.findViewById(R.id.tab_layout) != null);
        click(onboarding, R.id.proceed_button);
        signInStep(onboarding, "anna@officeco.example");

        type(onboarding, R.id.password_text_input, "Welcome123!");
        click(onboarding, R.id.btn_sign_in);

        // The condition never holds, so only the start of the home ends the wait; otherwise the
        // wait fails after 200 rounds.
        Intent home = settle(onboarding, () -> false, onboarding);
        assertEquals(LocationsActivity.class.getName(), home.getComponent().getClassName());
        // The stored id token must be one that the local accounts accept.
        assertTrue(Accounts.isValid(new IOTPreferences(onboarding).getIdToken()));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheSignInStays() {
        // Marks the tutorial as seen, so the onboarding opens directly on the e-mail step.
        new IOTPreferences(RuntimeEnvironment.getApplication()).setTutorialShown(true);
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        signInStep(onboarding, "anna@officeco.example");

        type(onboarding, R.id.password_text_input, "wrong");
        click(onboarding, R.id.btn_sign_in);

        settle(onboarding, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(onboarding.getString(R.string.aws_incorrect_username_or_password),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is started and the password step stays on screen.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        assertNotNull(onboarding.findViewById(R.id.btn_sign_in));
    }

    @Test
    public void anEmailOfAnUnknownDomainIsNotRegistered() {
        new IOTPreferences(RuntimeEnvironment.getApplication()).setTutorialShown(true);
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        emailStep(onboarding, "someone@unknown.example");

        settle(onboarding, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(onboarding.getString(R.string.email_not_registered),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The password step never appears for an unknown domain.
        assertNull(onboarding.findViewById(R.id.btn_sign_in));
    }

    @Test
    public void aScannedCodeSwitchesTheEnvironmentAndSignsIn() {
        // The scanned JSON names the qa environment, which is checked below as TESTING, together
        // with a client, a username and an otp.
        Activity onboarding = qrScan(
                "{\"env\":\"qa\",\"client_id\":\"qr-client\",\"username\":\"bram@officeco.example\",\"otp\":\"135790\"}");

        Intent home = settle(onboarding, () -> false, onboarding);
        assertEquals(LocationsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(ApiConfig.Environment.TESTING, ApiConfig.getCurrentEnvironment());
        assertTrue(Accounts.isValid(new IOTPreferences(onboarding).getIdToken()));
    }

    @Test
    public void anEmptyScanIsRefusedAndTheScanStays() {
        // The empty scan shows the scan-failed message and starts nothing.
        Activity onboarding = qrScan("");

        settle(onboarding, () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(onboarding.getString(R.string.qr_code_scan_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }

    /** Opens the QR-code login from the e-mail step's toolbar and scans the given text. */
    private static Activity qrScan(String scanned) {
        // The property must be set before the scan button is clicked.
        System.setProperty("jaltero.scanned.text", scanned);
        new IOTPreferences(RuntimeEnvironment.getApplication()).setTutorialShown(true);
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        settle(onboarding, () -> onboarding.findViewById(R.id.email_text_input) != null);
        // The QR login is reached from the e-mail step's toolbar menu, so that step must be
        // showing first.
        shadowOf(onboarding).clickMenuItem(MenuEntry.QR_CODE_LOGIN.getItemId());
        settle(onboarding, () -> onboarding.findViewById(R.id.btn_open_qr_code_scan) != null);
        click(onboarding, R.id.btn_open_qr_code_scan);
        return onboarding;
    }

    /** Enters the work e-mail and waits for the password step it leads to. */
    private void signInStep(Activity onboarding, String email) {
        emailStep(onboarding, email);
        settle(onboarding, () -> onboarding.findViewById(R.id.btn_sign_in) != null);
    }

    private void emailStep(Activity onboarding, String email) {
        settle(onboarding, () -> onboarding.findViewById(R.id.email_text_input) != null);
        type(onboarding, R.id.email_text_input, email);
        click(onboarding, R.id.proceed_button);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void settle(Activity activity, BooleanSupplier done) {
        settle(activity, done, null);
    }

    /** Runs the main looper on (its clock too), waiting for background work, until done or until the activity starts another. */
    static Intent settle(Activity activity, BooleanSupplier done, Activity starter) {
        // 200 rounds give 5 s of looper clock and at least 5 s of real sleep before the test
        // fails.
        for (int round = 0; round < 200; round++) {
            // idleFor advances the paused looper's clock and runs the tasks that fall due, so
            // posted delays and timeouts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // The started activity is checked before the condition, so a start wins even when the
            // condition also holds.
            if (starter != null) {
                Intent next = shadowOf(starter).getNextStartedActivity();
                if (next != null) return next;
            }
            if (done.getAsBoolean()) return null;
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("The screen did not get there: " + activity.getWindow().getDecorView());
    }
}
