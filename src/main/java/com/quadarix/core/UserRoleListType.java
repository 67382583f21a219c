/*
 * A Gson type token that keeps ArrayList<MPUserRole> for generic deserialization.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UserRoleListType extends TypeToken<ArrayList<MPUserRole>> {

    UserRoleListType() {
        super();
    }
}
