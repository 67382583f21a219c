package exceptions

import app.errors.ApiException
import com.vodafone.officespaces.R

/** The login options request failed. */
class LoginException : ApiException(code = R.string.unknown_error_try_again)
