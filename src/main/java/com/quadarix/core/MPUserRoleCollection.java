/*
 * Keeps its own copy of the user roles and looks a role up by key. getUserRoles hands out copies,
 * so the stored list never changes after construction.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The user roles of the solution.
 */
public class MPUserRoleCollection {

    private final List<MPUserRole> userRoles;

    public MPUserRoleCollection(List<MPUserRole> userRoles) {
        this.userRoles = userRoles != null ? new ArrayList<>(userRoles) : new ArrayList<>();
    }

    public List<MPUserRole> getUserRoles() {
        return new ArrayList<>(userRoles);
    }

    public MPUserRole getUserRole(String key) {
        for (MPUserRole role : userRoles) {
            // Roles with a null key are skipped, so a null lookup key returns null. With duplicate
            // keys the first role wins.
            if (role.getKey() != null && role.getKey().equals(key)) {
                return role;
            }
        }
        return null;
    }
}
