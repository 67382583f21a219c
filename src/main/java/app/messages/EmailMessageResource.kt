package app.messages

import app.errors.ApiException
import com.vodafone.officespaces.R

/** The login options request refused the e-mail address (HTTP 406): no account uses it. */
class EmailMessageResource : ApiException(code = R.string.email_not_registered)
