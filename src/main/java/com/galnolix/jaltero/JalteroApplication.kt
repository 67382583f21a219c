/*
 * Sets up app-wide services in onCreate in a fixed order. It records itself as the static
 * instance, initialises the dataset cache, builds the AppComponent and injects its own fields.
 * Then, for a user with a stored ID token, it initialises CognitoHelper again. The activity
 * subcomponent factory is built lazily from appComponent on first use. Both token-expiry hooks
 * route to logout, which signs out, clears preferences and restarts at onboarding.
 */
package com.galnolix.jaltero

import android.app.Application
import android.content.Context
import android.content.Intent
import app.data.JalteroData
import app.evviza.CognitoHelper
import app.di.ActivitySubcomponentFactory
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.di.DaggerAppComponent2
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity
import com.quadarix.core.MPDataSetCacheManager
import javax.inject.Inject
import modules.ApplicationModule

/**
 * The application: builds the app's Dagger component that every screen injects itself from, and
 * ends the session on logout or when the sign-in tokens can no longer be renewed.
 */
class JalteroApplication : Application() {

    lateinit var appComponent: AppComponent
        private set

    @Inject
    lateinit var dataManager: JalteroData

    /** Builds the activity-scoped components that screens fill themselves from. */
    val activityComponents: ActivitySubcomponentFactory by lazy {
        // Touching this before onCreate has built appComponent throws, since the lateinit is still
        // unset.
        DaggerAppComponent2.builder().appComponent(appComponent).build()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MPDataSetCacheManager.initialize(this)
        appComponent = DaggerAppComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Injection must follow the build, because dataManager is read just below.
        appComponent.injectApplication(this)
        // A signed-in user's sign-in client is set up again on every start, so that the screens can
        // renew the user's tokens (BaseActivity.onStart).
        val preferences = dataManager.preferences
        if (preferences.idToken.isNotBlank()) {
            CognitoHelper.initialize(this, preferences.clientId, preferences.loggedInType) {}
        }
    }

    /** Forgets the signed-in user: tokens, user data and settings kept for the session. */
    fun clearSessionData() {
        dataManager.preferences.clear()
    }

    /** Ends the session and shows the onboarding (sign-in) as the only screen. */
    fun logout() {
        CognitoHelper.signOut()
        clearSessionData()
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops every screen on the back stack.
        startActivity(
            Intent(this, OnboardingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** The SSO session can't be renewed silently: the user signs in again. */
    fun onSsoTokenExpired() {
        logout()
    }

    /** The refresh token of a QR-code sign-in expired: the user signs in again. */
    fun onRefreshTokenExpired() {
        logout()
    }

    companion object {
        private lateinit var instance: JalteroApplication

        /**
         * Valid only after onCreate has run; earlier calls throw because instance is lateinit.
         */
        @JvmStatic
        fun getInstance(): JalteroApplication = instance

        @JvmStatic
        fun fromContext(context: Context): JalteroApplication =
            context.applicationContext as JalteroApplication
    }
}
