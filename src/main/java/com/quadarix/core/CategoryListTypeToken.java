/*
 * Subclassing TypeToken with a concrete argument lets Gson see ArrayList<MPCategory> at runtime.
 */
package com.quadarix.core;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CategoryListTypeToken extends TypeToken<ArrayList<MPCategory>> {
    CategoryListTypeToken(CategoryCollectionLoader loader) {

    }
}
