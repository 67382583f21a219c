/*
 * Wraps two HTTP API services behind suspend functions that make their calls on the IO dispatcher
 * and map the responses to app models. The methods use two error styles. Some throw when a
 * response is unsuccessful or its body is missing. Others catch any Exception and return null or
 * false instead. Fetching the current user through getUserV3 also writes that user's identity and
 * company selection into IOTPreferences as a side effect.
 */
package app.repository

import android.content.Context
import api.LoginApi
import api.UserDataApi
import app.evviza.boolToInt
import com.galnolix.jaltero.data.model.Company
import com.galnolix.jaltero.data.model.LoginOptions
import com.galnolix.jaltero.data.model.UserCompanyInfo
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.mappers.toAppUpdateInfo
import com.galnolix.jaltero.data.model.mappers.toLoginOptions
import com.galnolix.jaltero.data.model.mappers.toUserV3
import com.galnolix.jaltero.data.model.mappers.toWorkSchedule
import com.galnolix.jaltero.data.model.network.AppUpdateInfo
import com.galnolix.jaltero.data.model.network.toUserCompanyInfo
import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsRequest
import com.galnolix.jaltero.data.model.network.login_options.LoginOptionsResponse
import com.galnolix.jaltero.data.model.network.request.SaveUserDataRequest
import com.galnolix.jaltero.data.model.network.user_v3.CompanyApiModel
import com.galnolix.jaltero.data.model.network.user_v3.toCompanyList
import com.galnolix.jaltero.data.model.network.user_v3.UpdateTimezoneModel
import com.galnolix.jaltero.data.model.network.user_v3.UpdateVisibilityModel
import com.galnolix.jaltero.data.model.network.user_v3.UserV3ApiModel
import com.galnolix.jaltero.data.model.network.workschedule.WorkScheduleRequest
import com.galnolix.jaltero.data.preference.IOTPreferences
import app.messages.EmailMessageResource
import exceptions.EmptyResponseException
import exceptions.LoginException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import retrofit2.Response
import java.util.Locale
import java.util.TimeZone

/**
 * The context is used only to build an IOTPreferences instance when the current user is saved.
 */
class UserRepository(
    private val context: Context,
    private val userApiService: UserDataApi,
    private val loginApiService: LoginApi,
) {

    suspend fun getAppUpdateInfoTexts(): List<AppUpdateInfo> {
        val appInfoResponse = withContext(Dispatchers.IO) {
            userApiService.getAppUpdateInfo()
        }

        if (appInfoResponse.isSuccessful) {
            // A successful response whose body or list is null throws, but an empty list comes
            // back as an empty result.
            return appInfoResponse.body()?.appUpdateInfoList?.map {
                it.toAppUpdateInfo()
            } ?: throw Exception("Response body was empty")
        } else {
            throw Exception("Response was unsuccessful")
        }
    }

    suspend fun getLoginState(email: String): LoginOptions {
        // Lowercasing with Locale.ROOT keeps the email the same on every device locale, for
        // example avoiding Turkish dotted-I rules.
        val requestBody = LoginOptionsRequest(
            email.lowercase(Locale.ROOT)
        )
        val loginResponse = withContext(Dispatchers.IO) {
            loginApiService.getLoginOptions(requestBody)
        }

        // handleLoginError always throws, so control reaches the body check only for successful
        // responses.
        if (!loginResponse.isSuccessful) {
            handleLoginError(loginResponse)
        }

        loginResponse.body()?.toLoginOptions()?.let {
            return it
        } ?: throw EmptyResponseException()
    }

    /**
     * Status 406 raises EmailMessageResource, and every other failing status raises
     * LoginException; this method never returns normally.
     */
    private fun handleLoginError(response: Response<LoginOptionsResponse>) {
        when (response.code()) {
            406 -> {
                throw EmailMessageResource()
            }
            else -> throw LoginException()
        }
    }

    suspend fun getUserCompanyInfo(userId: Int): UserCompanyInfo {
        val userCompanyResponse = withContext(Dispatchers.IO) {
            userApiService.getUserCompanyInfo(userId)
        }
        val body = userCompanyResponse.body()

        // A successful response with a null body falls into the generic Exception branch.
        // EmptyResponseException is thrown only when the body exists but toUserCompanyInfo yields
        // null.
        if (userCompanyResponse.isSuccessful && body != null) {
            return body.toUserCompanyInfo() ?: throw EmptyResponseException()
        } else {
            throw Exception()
        }

    }

    /**
     * Throws on any failure, and unlike getUserV3 it does not touch the stored preferences.
     */
    suspend fun getUserByIdV3(userId: Int): UserV3 {
        val userData = withContext(Dispatchers.IO) {
            userApiService.getUserById(userId)
        }

        if (userData.isSuccessful) {
            val userV3ApiModel = userData.body()?.userV3ApiModel?.toUserV3() ?: throw Exception("Response body was empty")
            return userV3ApiModel
        } else {
            throw Exception("Response was unsuccessful")
        }
    }

    /**
     * Returns null for an exception, an unsuccessful status or a missing user model, so callers
     * cannot tell these cases apart.
     */
    suspend fun getUserV3(): UserV3ApiModel? {
        return try {
            val userResponse = withContext(Dispatchers.IO) {
                userApiService.getUserDataV3()
            }

            if (userResponse.isSuccessful) {
                userResponse.body()?.userV3ApiModel?.let { userV3ApiModel ->
                    saveUserToPreferences(userV3ApiModel)
                    // This return leaves getUserV3 directly from inside the let block, after the
                    // user has been written to preferences.
                    return userV3ApiModel
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun markAppUpdateInfoAsSeen(id: Int) {
        val response = withContext(Dispatchers.IO) {
            userApiService.markAppUpdateSeen(id)
        }
        if (response.isSuccessful) {
            // Even with a successful status, a null body is treated as failure and throws.
            response.body()?.let {
                //Successfull operation
            }?: throw Exception("Response body was empty")
        } else {
            throw Exception("Response was unsuccessful")
        }
    }

    /**
     * Returns null for an exception, an unsuccessful status or a body without a workSchedule.
     */
    suspend fun postWorkSchedule(workSchedule: WorkScheduleRequest): WorkSchedule? {
        return try {
            val response = withContext(Dispatchers.IO) {
                userApiService.updateWorkSchedule(workSchedule)
            }
            if (response.isSuccessful) {
                response.body()?.workSchedule?.toWorkSchedule()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same null-on-any-failure contract as postWorkSchedule.
     */
    suspend fun getWorkSchedule(): WorkSchedule? {
        return try {
            val response = withContext(Dispatchers.IO) {
                userApiService.getWorkSchedule()
            }
            if (response.isSuccessful) {
                response.body()?.workSchedule?.toWorkSchedule()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    suspend fun updateUserVisibility(isVisible: Boolean) {
        // Runs on the caller's context without withContext and does not inspect the response.
        // Exceptions from the call reach the caller.
        userApiService.updateVisibility(UpdateVisibilityModel(if (isVisible) 1 else 0))
    }

    suspend fun saveUserDataV3(
        firstName: String,
        lastName: String,
        email: String,
        isVisible: Boolean,
        isNotified: Boolean,
        pinCode: String?,
        departmentId: Int?,
        timezone: String?
    ): UserV3 {

        // The booleans go through boolToInt, while pinCode, departmentId and timezone are passed
        // on even when null.
        val response = withContext(Dispatchers.IO) {
            userApiService.saveUserData(
                SaveUserDataRequest(
                    firstName,
                    lastName,
                    email,
                    isVisible.boolToInt(),
                    isNotified.boolToInt(),
                    pinCode,
                    departmentId,
                    timezone
                )
            )
        }

        val body = response.body()

        // Same pattern as getUserCompanyInfo: a missing body gives a plain Exception, and a body
        // without a user model gives EmptyResponseException.
        if (response.isSuccessful && body != null) {
            val userV3ApiModel = body.userV3ApiModel?.toUserV3() ?: throw EmptyResponseException()
            return userV3ApiModel
        } else {
            throw Exception()
        }
    }

    suspend fun updateUserV3Timezone(): Boolean {
        return try {
            val response = withContext(Dispatchers.IO) {
                // Sends the device's current default zone ID, such as "Europe/Berlin", so the
                // server's value follows the device setting at call time.
                userApiService.updateTimezone(UpdateTimezoneModel(TimeZone.getDefault().id))
            }
            Logger.log("updating time zone complete. ${response.isSuccessful}")
            // Only the status is reported; the response body is ignored.
            response.isSuccessful
        } catch (e: Exception){
            e.printStackTrace()
            false
        }
    }

    private fun saveUserToPreferences(userV3ApiModel: UserV3ApiModel) {
        // A new preferences wrapper is built on every save rather than held as a field.
        val iotPrefs = IOTPreferences(context)

        iotPrefs.setUserId(userV3ApiModel.id)
        iotPrefs.setUserSub(userV3ApiModel.sub)
        iotPrefs.setUserEmail(userV3ApiModel.email)
        iotPrefs.setUserName(userV3ApiModel.fullName)
        // A null department or admin company is stored as -1, so readers of these preferences must
        // treat -1 as "none".
        iotPrefs.setUserDepartmentId(userV3ApiModel.departmentId ?: -1)
        iotPrefs.setAdminCompanyId(userV3ApiModel.adminForCompanyId ?: -1)

        // When companies is null, the stored company data is left untouched.
        userV3ApiModel.companies?.let { apiCompanies: List<CompanyApiModel> ->
            val companies: List<Company> = apiCompanies.toCompanyList()
            iotPrefs.setUserCompanies(companies)
            // An empty list is still saved, but the selected company ID and team-zone flag are
            // then kept from before.
            if (apiCompanies.isNotEmpty()) {
                // The company is chosen from the freshly mapped list using the previously stored
                // company ID. Its objectId is then written back along with its team-zone flag.
                val company: Company = Company.getCompanyWithId(companies, iotPrefs.getCompanyId())
                iotPrefs.setCompanyId(company.objectId)
                iotPrefs.setCompanyHasTeamZones(company.hasTeamZones())
            }
        }
    }
}
