/*
 * A deprecated, read-only record of a solution's id, name, customer id and languages.
 * MPSolution.getSolutionInfo fills it through the package-private constructor.
 */
package com.quadarix.core;

import java.util.List;

/**
 * The identity and languages of a solution.
 */
@Deprecated
public class MPSolutionInfo {
    private final String id;
    private final String name;
    private final String customerId;
    private final List<String> availableLanguages;
    private final String defaultLanguage;

    MPSolutionInfo(String id, String name, String customerId, List<String> availableLanguages, String defaultLanguage) {
        this.id = id;
        this.name = name;
        this.customerId = customerId;
        // Stored as given, not copied, so this is the same list object the caller passed.
        this.availableLanguages = availableLanguages;
        this.defaultLanguage = defaultLanguage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<String> getAvailableLanguages() {
        return availableLanguages;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }
}
