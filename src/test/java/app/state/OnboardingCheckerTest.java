/*
 * Checks OnboardingChecker against real IOTPreferences on the Robolectric application. Each test
 * sets preference flags and then asserts which steps are due.
 */
package app.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnolix.jaltero.data.model.OnboardingStep;
import com.galnolix.jaltero.data.preference.IOTPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which onboarding steps are still due: the home sends a user to onboarding while any is. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingCheckerTest {
    private final IOTPreferences preferences = new IOTPreferences(RuntimeEnvironment.getApplication());
    /**
     * JUnit makes a new test object for each test, so each test gets its own checker over these
     * preferences.
     */
    private final OnboardingChecker checker = new OnboardingChecker(preferences);

    @Test
    public void onboardingEndsOnceSignedInWithTheTutorialSeen() {
        preferences.setLoginOptionsLoaded(true);
        preferences.setPasswordLoginEnabled(true);
        assertTrue(checker.isStepDue(OnboardingStep.SIGN_IN));

        preferences.setIdToken("id-token");
        // Storing an id token ends the sign-in step, but onboarding stays needed until the
        // tutorial is marked as shown.
        assertFalse(checker.isStepDue(OnboardingStep.SIGN_IN));
        assertTrue(checker.isOnboardingNeeded());

        preferences.setTutorialShown(true);
        assertFalse(checker.isOnboardingNeeded());
    }

    @Test
    public void aForgottenPasswordMakesTheCodeStepDue() {
        preferences.setLoginOptionsLoaded(true);
        preferences.setPasswordLoginEnabled(true);
        preferences.setForgotPasswordRequested(true);

        // With a password reset requested, the e-mail step is not due and the code step is.
        assertFalse(checker.isStepDue(OnboardingStep.SEND_EMAIL));
        assertTrue(checker.isStepDue(OnboardingStep.CODE));
    }
}
