/*
 * Subclassing TypeToken with a concrete argument lets Gson see ArrayList<MPCategory> at runtime.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListTypeTokenAlt extends TypeToken<ArrayList<MPCategory>> {
    CategoryListTypeTokenAlt(CategoryCollectionLoader loader) {

    }
}
