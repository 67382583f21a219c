package app.userdata

/**
 * A field of the user's data as the server names it in a PUT of v3/users/self: the name is the
 * key the request body carries.
 */
enum class UserDataField(private val key: String) {
    FULL_NAME("full_name");

    override fun toString(): String = key
}
