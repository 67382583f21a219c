/*
 * Resolves backend URLs and the AWS mobile configuration for the deployment environment stored in
 * IOTPreferences. Every getter rereads that environment, so after switchEnvironment the next URL
 * or configuration built uses the new value, and there is nothing cached to reset.
 * createAwsConfiguration loads the environment's raw JSON, can swap in a client id and add a
 * hosted sign-in block, then wraps the JSON in AWSConfiguration. The email and QR helpers map
 * suffixes and codes back to an Environment, falling back to PRODUCTION.
 */
package app.env

import android.annotation.SuppressLint
import app.profile.LoginType
import com.amazonaws.mobile.config.AWSConfiguration
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.preference.IOTPreferences
import com.vodafone.officespaces.R
import org.json.JSONObject

/**
 * Lint flags this object because it holds the application instance for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
object ApiConfig {
    private val app = JalteroApplication.getInstance()

    /**
     * Values per environment: a host prefix ending in a dot, a raw AWS config resource, an email
     * suffix, a sign-in domain suffix and a QR code.
     */
    enum class Environment(
        val environmentUrlString: String,
        val environmentAwsConfigFile: Int,
        val environmentEmailSuffix: String,
        val environmentWebDomainSuffix: String,
        val environmentQRCode: String
    ) {
        DEVELOPMENT("dev.", R.raw.awsconfiguration_dev, "dev", "dev", "dev"),
        TESTING("qa.", R.raw.awsconfiguration_qa, "qa", "qa", "qa"),
        STAGING("stg.", R.raw.awsconfiguration_stg, "stg", "stg", "stg"),
        PRODUCTION("", R.raw.awsconfiguration_prod, "", "prod", "prod");
    }

    // Auth related methods
    private fun addOAuthSection(json: JSONObject, appClientId: String): JSONObject {
        // JSONObject.quote escapes the client id into a JSON string, so quotes in it can't break
        // parsing; for STAGING the WebDomain becomes signin-stg.identity.example.
        val authString = """
            {
              "Default": {
                "OAuth": {
                  "WebDomain": "signin-${getCurrentEnvironment().environmentWebDomainSuffix}.identity.example",
                  "AppClientId": ${JSONObject.quote(appClientId)},
                  "SignInRedirectURI": "exampleapp://login",
                  "SignOutRedirectURI": "exampleapp://logout",
                  "Scopes": [
                    "openid",
                    "email",
                    "profile"
                  ]
                }
              }
             }
        """
        val authJson = JSONObject(authString)
        json.put("Auth", authJson)
        return json
    }

    private fun replaceAppClientId(json: JSONObject, appClientId: String): JSONObject {
        // Both lookup chains throw JSONException if the resource has no CognitoUserPool.Default
        // object; the secret is removed after the id is replaced.
        json.getJSONObject("CognitoUserPool")
            .getJSONObject("Default")
            .put("AppClientId", appClientId)
        json.getJSONObject("CognitoUserPool")
            .getJSONObject("Default")
            .remove("AppClientSecret")
        return json
    }

    // API methods
    /** The system property jaltero.api.url, when set, points the app at a server on this machine. */
    @JvmStatic
    fun getApiBaseUrl(): String {
        // The property value is returned as it is, without the trailing slash or user path that
        // the built URL carries.
        System.getProperty(API_URL_PROPERTY)?.let { return it }
        return "https://api." + getEnvironmentUrl() + getBaseDomain() + "/" + getUserPath() + "/"
    }

    @JvmStatic
    fun baseUrl(): String = getApiBaseUrl()

    @JvmStatic
    fun getBaseUrl(): String = getApiBaseUrl()

    private const val API_URL_PROPERTY = "jaltero.api.url"

    @JvmStatic
    fun getAppBaseUrl(): String {
        return "https://app." + getEnvironmentUrl() + getBaseDomain() + "/" + getUserPath() + "/v2/workspaces/"
    }

    private fun getBaseDomain(): String {
        return "platform.example"
    }

    private fun getEnvironmentUrl(): String {
        return getCurrentEnvironment().environmentUrlString
    }

    private fun getUserPath(): String {
        return "user"
    }

    // Environment related methods
    fun findEnvironmentByQrCode(environmentQRCode: String): Environment {
        // Returns the first entry whose QR code matches exactly; any unmatched code yields
        // PRODUCTION.
        Environment.entries.forEach { env ->
            if (env.environmentQRCode == environmentQRCode) return env
        }
        return Environment.PRODUCTION
    }

    @JvmStatic
    fun getCurrentEnvironment(): Environment {
        // A new IOTPreferences is made on each call, so the result reflects what is stored at call
        // time.
        return IOTPreferences(app).getCurrentEnvironment()
    }

    @JvmStatic
    fun getCurrentEnvironment2(): Environment = getCurrentEnvironment()

    @JvmStatic
    fun refreshEnvironment() {
        val updatedEnvironment = IOTPreferences(app).getCurrentEnvironment()
        saveEnvironment(updatedEnvironment)
    }

    @JvmStatic
    fun saveEnvironment(value: Environment) {
        IOTPreferences(app).setObject("current_environment", value)
    }

    fun switchEnvironment(newEnvironment: Environment) {
        // setEnvironment must run first, because refreshEnvironment reads the stored value back
        // and saves it again under the current_environment key.
        IOTPreferences(app).setEnvironment(newEnvironment)
        refreshEnvironment()
    }

    @JvmStatic
    fun stripEnvironmentSuffix(email: String): String {
        // substringAfterLast returns the whole string when there is no dash; e.g. user-qa becomes
        // user, while user-ops stays as it is.
        val suffix = email.substringAfterLast('-')
        return if (suffix == Environment.DEVELOPMENT.environmentEmailSuffix || suffix == Environment.TESTING.environmentEmailSuffix || suffix == Environment.STAGING.environmentEmailSuffix)
            email.substringBeforeLast('-') else email
    }

    @JvmStatic
    fun environmentFromEmail(email: String): Environment {
        // user-stg maps to STAGING; any unrecognised trailing segment yields PRODUCTION.
        return when(email.substringAfterLast('-')) {
            Environment.DEVELOPMENT.environmentEmailSuffix -> Environment.DEVELOPMENT
            Environment.TESTING.environmentEmailSuffix -> Environment.TESTING
            Environment.STAGING.environmentEmailSuffix -> Environment.STAGING
            else -> Environment.PRODUCTION
        }
    }

    // AWS configuration
    fun buildConfiguration(clientId: String, loggedInType: LoginType): AWSConfiguration =
        createAwsConfiguration(clientId, loggedInType)

    fun createAwsConfiguration(clientId: String, loggedInType: LoginType): AWSConfiguration {
        val configStream = app.resources.openRawResource(
            getCurrentEnvironment().environmentAwsConfigFile
        )
        var jsonObject = JSONObject(configStream.bufferedReader().use { it.readText() })
        
        // A non-empty client id is needed for any change; otherwise the bundled configuration is
        // used as it is, even for SSO.
        if (clientId.isNotEmpty()) {
            jsonObject = replaceAppClientId(jsonObject, clientId)
            
            if (loggedInType == LoginType.SSO)
                jsonObject = addOAuthSection(jsonObject, clientId)
        }
        return AWSConfiguration(jsonObject)
    }
}
