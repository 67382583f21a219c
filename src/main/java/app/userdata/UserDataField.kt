/*
 * Each constant carries the JSON key its value is sent under.
 */
package app.userdata

/** A field of the user's data under the key a PUT of v3/users/self carries it. */
enum class UserDataField(val key: String) {
    FULL_NAME("full_name")
}
