/*
 * Wraps the category list and looks categories up by key, ignoring case.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the solution.
 */
public class MPCategoryCollection {

    private final List<MPCategory> categories;

    public MPCategoryCollection(List<MPCategory> categories) {
        // A copy, so later changes to the caller's list do not reach this collection.
        this.categories = new ArrayList<>(categories);
    }

    public List<MPCategory> getCategories() {
        return new ArrayList<>(categories);
    }

    List<MPCategory> iGetCategories() {
        // The live list, for same-package code; unlike getCategories it is not copied.
        return categories;
    }

    public MPCategory getCategory(String key) {
        for (MPCategory category : categories) {
            // A case-insensitive match where the first hit wins; a null key never matches, so it
            // returns null.
            if (category.getKey() != null && category.getKey().equalsIgnoreCase(key)) {
                return category;
            }
        }
        return null;
    }

    public String getValue(String key) {
        MPCategory category = getCategory(key);
        return category != null ? category.getValue() : null;
    }
}
