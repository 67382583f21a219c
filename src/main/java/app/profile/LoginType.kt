/*
 * Maps stored numeric login ids to enum values, falling back to PASSWORD for any unknown id.
 */
package app.profile

enum class LoginType(val id: Int) {
  PASSWORD(0), SSO(1), QR_CODE(2);

  companion object {

    @JvmStatic
    fun getLoginTypeFromId(id: Int): LoginType {
      return values().firstOrNull { it.id == id } ?: PASSWORD
    }
  }
}
