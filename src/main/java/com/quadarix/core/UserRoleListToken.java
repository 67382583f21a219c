/*
 * Gson type token capturing ArrayList of MPUserRole for generic deserialization.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserRoleListToken extends TypeToken<ArrayList<MPUserRole>> {

    UserRoleListToken(UserRoleLoader userRoleLoader) {
    }

}
