/*
 * Signs users in and out of a Cognito user pool through the shared AWS Mobile Client, keeps the ID
 * and refresh tokens in app preferences, and refreshes them when they lapse. initialize must
 * finish first, because the initialized flag gates getUserState, signOut and fetchTokens. The
 * interactive flows (password, custom auth, hosted UI, forgot password) end in retrieveTokens and
 * report back through an onCompletion callback that takes a CognitoMethod and a user-facing
 * message. Background refresh goes through getOrUpdateTokens. When fetching fails for a password
 * login, it blocks the caller on a latch while signOutThenSignIn and retrySignIn sign in again
 * with the stored credentials. finishSignIn or abortSignIn then release that latch.
 */
package app.evviza

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.HostedUIOptions
import com.amazonaws.mobile.client.SignInUIOptions
import com.amazonaws.mobile.client.SignOutOptions
import com.amazonaws.mobile.client.UserState
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.ForgotPasswordState
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType
import com.amazonaws.services.cognitoidentityprovider.model.CodeDeliveryFailureException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.CognitoMethod
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.vodafone.officespaces.R
import app.env.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resumeWithException
import app.locale.LocaleManager
import logging.Logger
import app.profile.LoginType
import app.data.JalteroData
import java.lang.reflect.Field
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A singleton whose state is held in plain vars. The latches and flags are read and written from
 * whichever thread calls in or delivers a client callback.
 */
object CognitoHelper {

    /**
     * Every operation in this object goes through this one shared client instance, so signing in
     * or out here changes the session seen by all callers.
     */
    private val mobileClient = AWSMobileClient.getInstance()
    private val application = JalteroApplication.getInstance()
    /**
     * Set to true by the first signOutAndWait caller and cleared by finishSignIn or abortSignIn.
     * While it is true, later callers wait on tokenRefreshLatch instead of starting a second
     * sign-in.
     */
    private var tokenRefreshing = false
    /**
     * Set only by the initialize callbacks. While it is false, getUserState returns null and
     * signOut does nothing.
     */
    private var initialized = false

    /**
     * Blocks the calling thread in [signOutAndWait] until the sign-in flow started there finishes
     */
    private var signInLatch: CountDownLatch = CountDownLatch(1)
    /**
     * Created on demand by waitForTokenRefresh for callers that arrive while a refresh is running.
     * finishSignIn and abortSignIn count it down and null it, so the next wave of waiters gets a
     * new latch.
     */
    private var tokenRefreshLatch: CountDownLatch? = null

    @JvmStatic
    fun initialize(
        context: Context,
        appClientId: String,
        loggedInType: LoginType,
        onCompletion: (Boolean) -> Unit,
    ) {
        // The configuration depends on both the app client ID and the login type, so each login
        // type can point the client at different settings.
        val config: AWSConfiguration = ApiConfig.createAwsConfiguration(appClientId, loggedInType)

        // Clear cached internal fields of the shared client before it is initialized again
        val mobileClientInternalProviderField: Field =
            AWSMobileClient::class.java.getDeclaredField("b")
        mobileClientInternalProviderField.isAccessible = true
        val mobileClientInstance = this.mobileClient
        mobileClientInternalProviderField.set(mobileClientInstance, null)
        val mobileClientInternalSignInResultField: Field =
            AWSMobileClient::class.java.getDeclaredField("B")
        mobileClientInternalSignInResultField.isAccessible = true
        mobileClientInternalSignInResultField.set(mobileClientInstance, null)

        // initialize reports only success or failure; the UserStateDetails are logged and then
        // dropped.
        this.mobileClient.initialize(context, config, object : Callback<UserStateDetails> {
            override fun onResult(userStateDetails: UserStateDetails?) {
                Logger.debug("IEA-643 Initialized with userState: ${userStateDetails?.userState}")

                // The flag is set before onCompletion runs, so code the completion triggers
                // already sees the client as initialized.
                CognitoHelper.initialized = true

                onCompletion(true)
            }

            override fun onError(e: Exception?) {
                Logger.error("IEA-643 %s", e?.message)

                // A failed re-initialization also clears the flag, so a client that was
                // initialized earlier is treated as unusable afterwards.
                CognitoHelper.initialized = false

                onCompletion(false)
            }
        })
    }

    @JvmStatic
    fun addUserStateListener() {
        // The listener only logs state changes and triggers no sign-in or sign-out itself.
        this.mobileClient.addUserStateListener { userStateDetails -> logUserState(userStateDetails) }
    }

    private fun logUserState(details: UserStateDetails?) {
        val userState = details?.userState

        // A null details object and a null state are treated the same: one error line and no state
        // log.
        if (userState == null) {
            Logger.error("IEA-643 UserStateDetails or userState is null in UserStateListener.")
            return
        }

        when (userState) {
            UserState.SIGNED_IN -> Logger.debug("IEA-643 SIGNED_IN")
            UserState.GUEST -> Logger.debug("IEA-643 GUEST")
            UserState.SIGNED_OUT_FEDERATED_TOKENS_INVALID -> Logger.debug("IEA-643 SIGNED_OUT_FEDERATED_TOKENS_INVALID")
            UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID -> Logger.debug("IEA-643 SIGNED_OUT_USER_POOLS_TOKENS_INVALID")
            UserState.SIGNED_OUT -> Logger.debug("IEA-643 SIGNED_OUT")
            UserState.UNKNOWN -> Logger.debug("IEA-643 UNKNOWN")
        }
    }

    @JvmStatic
    fun signIn(
        email: String,
        password: String,
        data: JalteroData,
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) {
        // Sign out any signed-in user before signing in
        signOut()

        // The email is lowercased here, as in confirmForgotPassword and retrySignIn. The client
        // gets an empty map followed by the device map from buildDeviceInfo.
        mobileClient.signIn(
            email.lowercase(), password,
            emptyMap(), buildDeviceInfo(),
            object : Callback<SignInResult> {
                override fun onResult(result: SignInResult?) {
                    // Only DONE leads to success. For NEW_PASSWORD_REQUIRED, for example, the
                    // state is logged here, then the check below calls onCompletion(false,
                    // SIGN_IN, unknown error). A null state reports the same error directly.
                    when (result?.signInState) {
                        SignInState.SMS_MFA -> Logger.debug("IEA-643 SMS_MFA")
                        SignInState.PASSWORD_VERIFIER -> Logger.debug("IEA-643 PASSWORD_VERIFIER")
                        SignInState.CUSTOM_CHALLENGE -> Logger.debug("IEA-643 CUSTOM_CHALLENGE")
                        SignInState.DEVICE_SRP_AUTH -> Logger.debug("IEA-643 DEVICE_SRP_AUTH")
                        SignInState.DEVICE_PASSWORD_VERIFIER -> Logger.debug("IEA-643 DEVICE_PASSWORD_VERIFIER")
                        SignInState.ADMIN_NO_SRP_AUTH -> Logger.debug("IEA-643 ADMIN_NO_SRP_AUTH")
                        SignInState.NEW_PASSWORD_REQUIRED -> Logger.debug("IEA-643 NEW_PASSWORD_REQUIRED")
                        SignInState.DONE -> {
                            // The password is stored before the tokens are fetched, so it stays
                            // saved even if retrieveTokens fails.
                            saveUserPassword(data, password)
                            retrieveTokens(application, data) { status, _, _, _ ->
                                if (status) {
                                    onCompletion(true, CognitoMethod.SIGN_IN, "IEA-643 Success retrieving tokens")
                                } else {
                                    onCompletion(
                                        false,
                                        CognitoMethod.SIGN_IN,
                                        application.getString(R.string.unknown_error_try_again)
                                    )
                                }
                            }
                        }
                        SignInState.UNKNOWN -> Logger.debug("IEA-643 UNKNOWN")
                        null -> onCompletion(
                            false,
                            CognitoMethod.SIGN_IN,
                            application.getString(R.string.unknown_error_try_again)
                        )
                        else -> {}
                    }
                    // This check sends the error for every non-null state other than DONE, so each
                    // state in the when above only logs and never completes the flow itself.
                    if (result?.signInState != null && result.signInState != SignInState.DONE) reportUnknownError(onCompletion)
                }

                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    // The specific Cognito exceptions are subclasses of AmazonServiceException, so
                    // they must come before that branch or the generic service message would win.
                    when (e) {
                        is NotAuthorizedException -> {
                            // The message is matched by substring. Disabled users get the
                            // deleted-account text, and every other NotAuthorized message except
                            // those containing "secret" gets the incorrect-credentials text.
                            if (e.errorMessage.contains("User is disabled.")) {
                                onCompletion(
                                    false,
                                    CognitoMethod.SIGN_IN,
                                    application.getString(R.string.aws_deleted_account)
                                )
                            } else if (e.errorMessage.contains("secret")) {
                                // Here the raw service message is passed to the caller instead of
                                // a string resource.
                                onCompletion(false, CognitoMethod.SIGN_IN, e.errorMessage)
                            } else {
                                onCompletion(
                                    false,
                                    CognitoMethod.SIGN_IN,
                                    application.getString(R.string.aws_incorrect_username_or_password)
                                )
                            }
                        }
                        is InvalidPasswordException -> {
                            onCompletion(
                                false,
                                CognitoMethod.SIGN_IN,
                                application.getString(R.string.aws_incorrect_username_or_password)
                            )
                        }
                        is LimitExceededException -> {
                            onCompletion(
                                false,
                                CognitoMethod.SIGN_IN,
                                application.getString(R.string.aws_limit_exceeded)
                            )
                        }
                        is AmazonServiceException -> onCompletion(
                            false,
                            CognitoMethod.SIGN_IN,
                            e.errorMessage
                        )
                        else -> onCompletion(
                            false,
                            CognitoMethod.SIGN_IN,
                            application.getString(R.string.unknown_error_try_again)
                        )
                    }
                }
            })
    }

    /**
     * Starts a CUSTOM_AUTH flow and reuses the password as the challenge answer. Unlike signIn, it
     * does not lowercase the email and does not sign out any current user first.
     */
    fun signInWithCustomAuth(
        email: String, password: String,
        data: JalteroData,
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) {
        mobileClient.signIn(
            email, password,
            emptyMap(), buildDeviceInfo(), AuthFlowType.CUSTOM_AUTH,
            object : Callback<SignInResult> {
                override fun onResult(result: SignInResult?) {
                    when (result?.signInState) {
                        // Only a CUSTOM_CHALLENGE reply moves on to sendAnswer. Any other state,
                        // including DONE, is reported as an unknown error.
                        SignInState.CUSTOM_CHALLENGE -> {
                            // Sending the answer for the signIn process
                            sendAnswer(password, data, onCompletion)
                        }
                        else -> reportUnknownError(onCompletion)
                    }
                }
                override fun onError(e: Exception?) {
                    reportUnknownError(onCompletion)
                }
            })
    }

    fun signInWithHostedUi(
        activity: Activity,
        data: JalteroData,
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) {
        // Hosted UI options are built with builder defaults only, so the screen shown comes from
        // the loaded configuration.
        val signInUIOptions = SignInUIOptions.builder()
            .hostedUIOptions(HostedUIOptions.builder().build())
            .build()

        mobileClient.showSignIn(activity, signInUIOptions, object : Callback<UserStateDetails> {
            override fun onResult(userStateDetails: UserStateDetails?) {
                Logger.debug("IEA-643 ${userStateDetails?.userState}")

                // Any state other than SIGNED_IN, including a null details object, is reported as
                // a failure without fetching tokens.
                if (userStateDetails?.userState == UserState.SIGNED_IN) {
                    retrieveTokens(application, data) { status, _, _, _ ->
                        if (status) {
                            onCompletion(true, CognitoMethod.SIGN_IN, "IEA-643 Success retrieving tokens")
                        } else {
                            onCompletion(
                                false,
                                CognitoMethod.SIGN_IN,
                                application.getString(R.string.unknown_error_try_again)
                            )
                        }
                    }
                } else {
                    onCompletion(
                        false,
                        CognitoMethod.SIGN_IN,
                        application.getString(R.string.unknown_error_try_again)
                    )
                }
            }

            override fun onError(e: Exception?) {
                onCompletion(
                    false,
                    CognitoMethod.SIGN_IN,
                    application.getString(R.string.unknown_error_try_again)
                )
            }
        })
    }

    fun confirmForgotPassword(
        code: String,
        password: String,
        data: JalteroData,
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) {
        // The email comes from stored preferences rather than a parameter, so it must already have
        // been saved before the forgot-password flow. It is lowercased to match the other sign-in
        // calls.
        mobileClient.confirmForgotPassword(data.preferences.userEmail.lowercase(), password,
            code, object : Callback<ForgotPasswordResult> {
                override fun onResult(result: ForgotPasswordResult?) {
                    if (result != null) {
                        Logger.debug("IEA-643 Forgot password result state: %s", result.state)
                        if (result.state == ForgotPasswordState.DONE) {
                            // A DONE result signs in straight away with the new password. From
                            // here onCompletion is called by signIn and reports
                            // CognitoMethod.SIGN_IN, not FORGOT_PASSWORD.
                            signIn(
                                data.preferences.userEmail, password,
                                data, onCompletion
                            )
                        } else {
                            onCompletion(
                                false, CognitoMethod.FORGOT_PASSWORD,
                                application.getString(R.string.unknown_error_try_again),
                            )
                        }
                    } else {
                        onCompletion(
                            false, CognitoMethod.FORGOT_PASSWORD,
                            application.getString(R.string.unknown_error_try_again),
                        )
                    }
                }

                override fun onError(e: Exception?) {
                    // buildErrorMessage maps the exception type to a localized text, so callers
                    // get a message they can show.
                    val errorMessage = buildErrorMessage(e)
                    Logger.error("IEA-643 %s", errorMessage)
                    onCompletion(false, CognitoMethod.FORGOT_PASSWORD, errorMessage)
                }
            })
    }

    /**
     * Runs the blocking client call on the IO dispatcher. Any exception is only printed, so the
     * caller cannot tell whether a code was sent.
     */
    suspend fun forgotPassword(userName: String) {
        withContext(Dispatchers.IO) {
            try {
                mobileClient.forgotPassword(userName.lowercase(), buildDeviceInfo())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sendAnswer(
        answer: String, cognitoStorage: JalteroData,
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) {
        val responses: MutableMap<String, String> = HashMap()
        // The challenge response map holds the single "ANSWER" entry read by the custom-auth
        // challenge.
        responses["ANSWER"] = answer

        mobileClient.confirmSignIn(responses, buildDeviceInfo(),
            object : Callback<SignInResult> {
                override fun onResult(result: SignInResult?) {
                    if (result != null) {
                        when (result.signInState) {
                            SignInState.DONE -> {
                                // Because the stored password is the challenge answer, it is saved
                                // only after the challenge is accepted with DONE.
                                saveUserPassword(cognitoStorage, answer)
                                retrieveTokens(application, cognitoStorage) { status, _, _, _ ->
                                    if (status) {
                                        onCompletion(true, CognitoMethod.SIGN_IN, "IEA-1541 Success retrieving tokens")
                                    } else {
                                        reportUnknownError(onCompletion)
                                    }
                                }
                            }
                            else -> reportUnknownError(onCompletion)
                        }
                    } else reportUnknownError(onCompletion)
                }
                override fun onError(e: Exception?) {
                    reportUnknownError(onCompletion)
                }
            })

    }

    /**
     * Collects locale, device and app build details into a string map, which every sign-in,
     * confirm and forgot-password call in this object sends along.
     */
    private fun buildDeviceInfo(): Map<String, String> {
        val deviceInfo = mutableMapOf<String, String>()
        // The value from getLanguageCode is stored under the "languageCode" key below, in spite of
        // the local name.
        val countryCode = LocaleManager.getInstance().getLanguageCode()
        val preferredLanguage = LocaleUtils.getLanguageTag(LocaleUtils.getAppLocale(), true)
        val phoneModel = Build.MANUFACTURER + "-" + Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        // These defaults stay in the map when the package lookup below throws
        // NameNotFoundException.
        var appVersion = "NOT_FOUND"
        var buildNumber = "NOT_FOUND"

        val pInfo: PackageInfo
        try {
            pInfo = application.packageManager.getPackageInfo(application.packageName, 1)
            appVersion = pInfo.versionName ?: appVersion
            // From Android P the long version code is read, because the int versionCode field is
            // deprecated there. For example, build 120 is sent as "120".
            buildNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toString()
            } else {
                pInfo.versionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.exception(e)
        }

        deviceInfo["languageCode"] = countryCode
        deviceInfo["preferredLanguage"] = preferredLanguage
        deviceInfo["phoneModel"] = phoneModel
        deviceInfo["osVersion"] = osVersion
        deviceInfo["appVersion"] = appVersion
        deviceInfo["appBuild"] = buildNumber
        // The flow is sent as "email" for every caller, including custom auth and the retries.
        deviceInfo["loginflow"] = "email"
        return deviceInfo
    }

    @JvmStatic
    fun retrieveTokens(
        context: Context,
        data: JalteroData,
        onCompletion: (Boolean, String, String, String) -> Unit,
    ) {
        // Reads the tokens from the client's current session and stores the ID and refresh tokens
        // in preferences. The callback then gets (true, idToken, refreshToken, message) or (false,
        // "", "", error text).
        mobileClient.getTokens(object : Callback<Tokens> {
            override fun onResult(p0: Tokens?) {
                if (p0 != null) {
                    // Only the ID and refresh token strings are kept; the access token in the
                    // result is not stored.
                    val idToken = p0.idToken.tokenString
                    val refreshToken = p0.refreshToken.tokenString

                    // Save tokens
                    data.preferences.setIdToken(idToken)
                    data.preferences.setRefreshToken(refreshToken)

                    onCompletion(true, idToken, refreshToken, " Retrieving tokens from Cognito was successful")
                } else onCompletion(false, "", "", context.getString(R.string.unknown_error_try_again))
            }

            override fun onError(p0: Exception?) {
                onCompletion(false, "", "", context.getString(R.string.unknown_error_try_again))
            }
        })
    }

    @JvmStatic
    fun getOrUpdateTokens(context: Context, retryCount: Int) {
        val iotPreferences = IOTPreferences(context)

        var result: Tokens? = null

        // The fetch time is recorded before the attempt, so it is updated even when every attempt
        // fails.
        iotPreferences.setLastTokenFetchTime(System.currentTimeMillis())
        try {
            runBlocking(Dispatchers.IO) { result = fetchTokens() }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMessage = e.describe()
            // Trace with retryCount 1: the first failure recurses with 2; if that call fails too,
            // it falls through with result null to the expiry handling below.
            if (retryCount < 2) {
                // Max retry would be 2 or 3 times
                Logger.error("IEA-643 Could not fetch tokens. Retry attempt: $retryCount Exception message: $errorMessage")
                getOrUpdateTokens(context, retryCount + 1)
                // The return makes sure the outer call does not also run the null-result handling
                // after the recursive call has already handled it.
                return
            }
        }

        // On success both tokens go into IOTPreferences. With no result, the inactivity check
        // decides between clearing the session and re-authenticating.
        result?.let {
            iotPreferences.setIdToken(it.idToken?.tokenString)
            iotPreferences.setRefreshToken(it.refreshToken?.tokenString)
        } ?: if (WeekDayLabels.isInactiveOverThirtyDays(context)) {
            Logger.debug("IEA-643 was more than 30 days ago")
            JalteroApplication.fromContext(context).clearSessionData()
        } else {
            // SSO and QR code logins are handed to the application. Every other type, including
            // PASSWORD, re-authenticates with stored credentials and blocks in signOutAndWait.
            when (iotPreferences.loggedInType) {
                LoginType.SSO -> {
                    JalteroApplication.fromContext(context).onSsoTokenExpired()
                }
                LoginType.QR_CODE -> {
                    JalteroApplication.fromContext(context).onRefreshTokenExpired()
                }
                else -> signOutAndWait(context)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun fetchTokens(): Tokens? = suspendCancellableCoroutine { cancellableContext ->

        if (!initialized && cancellableContext.isActive)
            cancellableContext.resumeWithException(Exception("IEA-643 Mobile client not initialized."))

        mobileClient.getTokens(object : Callback<Tokens?> {
            override fun onResult(result: Tokens?) {
                // Checking isActive keeps a late callback from resuming a continuation that was
                // already cancelled or resumed.
                if (cancellableContext.isActive) {
                    // Resume with the Token result.
                    cancellableContext.resume(result) {
                        Logger.error("IEA-643 %s", it.message)
                    }
                }
            }

            override fun onError(e: Exception) {
                // Resume with the exception if an error occurs
                if (cancellableContext.isActive) {
                    cancellableContext.resumeWithException(e)
                }
            }
        })

        // Setup callback on how to handle cancellation
        cancellableContext.invokeOnCancellation { Logger.error("IEA-643 %s", it?.message) }
    }

    @JvmStatic
    fun getUserState(): UserState? {
        // Before initialization this returns null instead of querying a client that has not been
        // set up.
        return if (initialized) mobileClient.currentUserState().userState else null
    }

    /**
     * Releases the threads waiting for the sign-in or the token refresh
     */
    fun abortSignIn() {
        // The wait is released without fetching tokens, so the thread blocked in signOutAndWait
        // continues and no new tokens are stored.
        tokenRefreshing = false
        signInLatch.countDown()

        tokenRefreshLatch?.countDown()
        tokenRefreshLatch = null
    }

    fun finishSignIn(context: Context) {
        // Tokens are fetched before the waiters are released, so the blocked thread resumes with
        // them already stored. If this fetch fails and ends in signOutAndWait, tokenRefreshing is
        // still true, so it waits on tokenRefreshLatch for up to 15 seconds.
        getOrUpdateTokens(context, 1)
        tokenRefreshing = false
        signInLatch.countDown()

        tokenRefreshLatch?.countDown()
        tokenRefreshLatch = null
    }

    /**
     * The first caller starts the sign-out/sign-in chain and waits with no timeout until
     * finishSignIn or abortSignIn. Callers arriving during that time wait at most 15 seconds on
     * the other latch.
     */
    private fun signOutAndWait(context: Context) {
        if (!tokenRefreshing) {
            tokenRefreshing = true
            Logger.debug(" IEA-643 now opening latch")
            // A CountDownLatch cannot be reset. A fresh one is needed, because awaiting a latch
            // already counted down by an earlier round returns at once.
            signInLatch = CountDownLatch(1)
            signOutThenSignIn(context = context)
            Logger.debug(" IEA-643 awaiting latch")
            // The calling thread is blocked here until the latch is counted down.
            signInLatch.await()
            Logger.debug(" IEA-643 awaiting latch finished.")
        } else {
            waitForTokenRefresh()
        }
    }

    private fun waitForTokenRefresh() {
        // The latch is created only if none exists, so all callers that arrive during one refresh
        // share the same latch and are released together.
        if (tokenRefreshLatch == null) {
            tokenRefreshLatch = CountDownLatch(1)
        }

        Logger.debug("IEA-643. in start of wait for token refresh")
        // The boolean result of the timed await is ignored, so the caller continues the same way
        // after release or after the 15-second timeout.
        tokenRefreshLatch?.await(15, TimeUnit.SECONDS)
        Logger.debug("IEA-643. end of function wait for token refresh")
    }

    @JvmStatic
    fun signOut() {
        // Calling before initialize is a silent no-op, which lets signIn call this on a fresh
        // start.
        if (!initialized) return

        runBlocking(Dispatchers.IO) {
            val userState = mobileClient.currentUserState().userState
            // Only SIGNED_IN leads to a sign-out; guest, unknown and token-invalid states are left
            // as they are.
            val shouldSignOut = userState == UserState.SIGNED_IN

            Logger.debug("IEA-643 should sign out = $shouldSignOut. userState was ${mobileClient.currentUserState().userState}")

            if (shouldSignOut) {
                // signOutGlobally(true) asks the service to invalidate the user's tokens on every
                // device, not just to clear the local session.
                mobileClient.signOut(
                    SignOutOptions.builder().signOutGlobally(true).build(),
                    object : Callback<Void?> {
                        override fun onResult(result: Void?) {
                            Logger.debug("IEA-643 sign out on result = $result")
                        }

                        override fun onError(e: Exception?) {
                            Logger.debug("IEA-643 sign out on error = $e")
                        }
                    })
            }
        }
    }

    private fun reportUnknownError(
        onCompletion: (Boolean, CognitoMethod, String) -> Unit,
    ) { onCompletion(false, CognitoMethod.SIGN_IN, application.getString(R.string.unknown_error_try_again)) }

    private fun buildErrorMessage(e: Exception?): String {
        // The exception's localized message is the default, or the generic text if there is none.
        // The type branches below replace it with a specific resource string.
        var errorMessage: String = e?.localizedMessage ?: application.getString(R.string.unknown_error_try_again)

        when (e) {
            is InvalidPasswordException -> {
                errorMessage = application.getString(R.string.aws_password_not_conform_to_policy)
            }
            is CodeMismatchException -> {
                errorMessage = application.getString(R.string.aws_verification_code_invalid)
            }
            is ExpiredCodeException -> {
                errorMessage = application.getString(R.string.aws_verification_code_expired)
            }
            is NotAuthorizedException -> {
                // A NotAuthorizedException with a null message keeps the default. Any message
                // without the disabled-user phrase is shown as an expired code.
                val message = e.message
                if (message != null) {
                    if (message.contains("User is Disabled")) {
                        errorMessage = application.getString(R.string.aws_deleted_account)
                    } else {
                        errorMessage = application.getString(R.string.aws_verification_code_expired)
                    }
                }
            }
            is UserLambdaValidationException -> {
                // Only the PreSignUp failure text is mapped; other Lambda validation messages keep
                // the default.
                if (e.message?.contains("PreSignUp failed with error") == true) errorMessage =
                    application.getString(R.string.email_not_registered)
            }
            is CodeDeliveryFailureException -> {
                errorMessage = application.getString(R.string.aws_failed_to_deliver)
            }
            is InvalidParameterException -> {
                errorMessage = application.getString(R.string.aws_verification_code_invalid)
            }
            is LimitExceededException -> {
                errorMessage = application.getString(R.string.aws_limit_exceeded)
            }
        }

        return errorMessage
    }

    /**
     * The sign-in retry starts whether the global sign-out succeeds or fails, so a failed sign-out
     * does not stop re-authentication.
     */
    private fun signOutThenSignIn(context: Context) {
        Logger.debug(" IEA-643 was not retrieving new token so will actually start flow")
        mobileClient.signOut(
            SignOutOptions.builder().signOutGlobally(true).build(),
            object : Callback<Void?> {
                override fun onResult(result: Void?) {
                    Logger.debug(" IEA-643 sign out on result")
                    retrySignIn(context, retryCount = 0)
                }

                override fun onError(e: Exception?) {
                    Logger.error("IEA-643 Could not logout user")
                    Logger.debug("IEA-643 sign out on failed")
                    e?.printStackTrace()
                    retrySignIn(context, retryCount = 0)
                }
            })
    }

    /**
     * Re-authenticates with the stored email and password. Only PASSWORD logins are handled; for
     * any other type it returns without calling the client.
     */
    private fun retrySignIn(context: Context, retryCount: Int) {
        val iotPreferences = IOTPreferences(context)
        val loggedInType = iotPreferences.loggedInType

        Logger.debug("IEA-643. inside retry signing in with logged in type: $loggedInType")

        if (loggedInType == LoginType.PASSWORD) {
            Logger.debug("IEA-643. inside retry signing in after signing out with credentials " +
                    "${iotPreferences.userEmail}")
            // The stored password here is the one saveUserPassword writes after an earlier
            // successful sign-in.
            mobileClient.signIn(
                iotPreferences.userEmail.lowercase(), iotPreferences.userPassword,
                emptyMap(), buildDeviceInfo(),
                object : Callback<SignInResult> {
                    override fun onResult(result: SignInResult?) {
                        Logger.debug("IEA-643 sign in on result")

                        when (result?.signInState) {
                            // DONE hands over to finishSignIn, which fetches the tokens and
                            // releases the blocked thread.
                            SignInState.DONE -> finishSignIn(context)
                            null -> {}
                            else -> {
                                Logger.debug("IEA-643 SIGN_IN ON RESULT: %s", result?.signInState)
                                // Starting from 0 in signOutThenSignIn, unfinished states retry
                                // with counts 1, 2 and 3. A fourth non-DONE reply calls
                                // abortSignIn, so there are at most four attempts.
                                if (retryCount < 3) {
                                    retrySignIn(context, retryCount + 1)
                                } else {
                                    abortSignIn()
                                }
                            }
                        }
                    }

                    override fun onError(e: Exception?) {
                        Logger.debug("IEA-643 sign in on failed..")
                        e?.printStackTrace()

                        // These exceptions mean the stored credentials will not work, so the
                        // session is cleared and the waiters are released without retrying. Other
                        // errors follow the same four-attempt limit as above.
                        when (e) {
                            is UserNotFoundException,
                            is NotAuthorizedException,
                            is InvalidPasswordException,
                            is LimitExceededException,
                            is UserNotConfirmedException -> {
                                Logger.debug("IEA-643 credentials no longer valid. Signing the user out.")
                                JalteroApplication.fromContext(context).clearSessionData()
                                abortSignIn()
                            }
                            else -> {
                                if (retryCount < 3) {
                                    retrySignIn(context, retryCount + 1)
                                } else {
                                    abortSignIn()
                                }
                            }
                        }
                    }
                })
        }
    }

    private fun saveUserPassword(cognitoStorage: JalteroData, password: String) {
        // The password is stored through the passed data's preferences, which the data object's
        // callers supply.
        cognitoStorage.preferences.setUserPassword(password)
    }

    private fun Exception?.describe(): String {
        // AmazonServiceException gives the service's own message. Other exceptions give their
        // localized message, and a null exception or message falls back to the generic text.
        return if (this is AmazonServiceException) this.errorMessage
        else this?.localizedMessage ?: application.getString(R.string.unknown_error_try_again)
    }
}
