package app.evviza

import android.util.Patterns

object EmailValidator {

    /**
     * The method will verify if the email is in a correct format using RegEx.
     *
     * @param email the email to be verified
     * @return true if the email address text matches the RegEx pattern provided by Android
     */
    fun isValidEmail(email: String): Boolean {
        // An empty string returns false before the pattern is consulted.
        return email.length > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
