package com.quadarix.mapssdk;

import com.quadarix.core.MPDataField;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CategoryCollection implements MPModelBase {

    final List<Category> categories;
    private final HashMap<String, Category> categoryHash;

    private final AtomicBoolean updatingCollection = new AtomicBoolean();

    CategoryCollection(List<Category> categories) {
        this.categories = categories;
        final int listSize = categories.size();
        categoryHash = new HashMap<>(listSize);
        indexCategories();
    }

    private void indexCategories() {
        for(Category c:categories) {
            // Empty fields become null, so getFields returns null rather than an empty map.
            if(null != c.fields && c.fields.isEmpty()) {
                c.fields = null;
            }
            // Keys are matched with case counted. With duplicate keys, the last category wins, and
            // a null key is stored under null.
            categoryHash.put(c.key, c);
        }
    }

    /**
     * Returns the fields for the category matching the key
     *
     * @param categoryKey the key of the category
     * @return the fields of the category or null if no match was found
     */
    public HashMap<String, MPDataField> getFields(String categoryKey) {
        Category category = getCategory(categoryKey);
        if(null != category) {
            return category.getFields();
        }
        return null;
    }

    /**
     * Gets the category value matching the providing category key
     * @param categoryKey  the category key
     * @return the value of the matched category or null if no match was found
     */
    public String getValue(String categoryKey) {
        Category category = getCategory(categoryKey);
        if(null != category) {
            return category.getValue();
        }
        return null;
    }

    /**
     * Gets all categories.
     *
     * @return all categories.
     */
    public List<Category> getCategories() {
        return Utils.copyList(categories);
    }

    /**
     * Gets the category matching the key
     *
     * @param key for the provided Category
     * @return the category matching the key or null if no match was found.
     */
    public Category getCategory(String key) {
        // Null keys return null, so the null-keyed entry is never reachable through here.
        if (key != null) {
            return categoryHash.get(key);
        }
        return null;
    }

}
