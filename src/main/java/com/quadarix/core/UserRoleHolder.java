/*
 * Lazily created single holder of the user role list; setUserRoles swaps the list reference and
 * getUserRoles returns that same list, not a copy.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.List;

class UserRoleHolder {

    private List<MPUserRole> userRoles = new ArrayList<>();

    private static UserRoleHolder instance;

    static UserRoleHolder getInstance() {
        if (instance == null) {
            instance = new UserRoleHolder();
        }
        return instance;
    }

    List<MPUserRole> getUserRoles() {
        return userRoles;
    }

    void setUserRoles(List<MPUserRole> userRoles) {
        this.userRoles = userRoles;
    }
}
