/*
 * Process-wide singleton that holds the current language code in lower case and notifies two
 * listener lists on each switch: will-change listeners before the current value changes,
 * did-change listeners after. A switch also sets a pending language that stays until
 * onSolutionLoaded clears it, so callers can tell when a switch is still waiting for its content.
 * setSolution must come first for the solution's languages to count; without a solution any
 * language is accepted and "en" is the default.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the language the SDK loads its content in. It follows the device language when the
 * solution offers it, else the solution's default language; listeners hear of every change.
 */
public class LanguageManager {

    private static LanguageManager instance;

    private MPSolution solution;
    /**
     * Empty until the first switch; changeLanguage reports an empty value as a null previous
     * language.
     */
    private String currentLanguage = "";
    private String pendingLanguageChange;
    private final List<LanguageChangeListener> didChangeListeners = new ArrayList<>();
    private final List<LanguageChangeListener2> willChangeListeners = new ArrayList<>();

    static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    static synchronized void reset() {
        // The next getInstance builds a fresh manager without the old listeners, solution or
        // language.
        instance = null;
    }

    void setSolution(MPSolution solution) {
        this.solution = solution;
    }

    List<String> getAvailableLanguages() {
        if (solution != null && !solution.getAvailableLanguages().isEmpty()) {
            // Returns a copy, so callers can change the list freely.
            return new ArrayList<>(solution.getAvailableLanguages());
        }
        // With no solution, or an empty list, the only language offered is the default, for
        // example ["en"].
        List<String> languages = new ArrayList<>(1);
        languages.add(getDefaultLanguage());
        return languages;
    }

    String getDefaultLanguage() {
        if (solution != null && solution.getDefaultLanguage() != null) {
            return solution.getDefaultLanguage();
        }
        return "en";
    }

    String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * The language being switched to, until its content has been loaded.
     */
    String getPendingLanguageChange() {
        return pendingLanguageChange;
    }

    void addLanguageDidChangeListener(LanguageChangeListener listener) {
        // A listener already present by equals is not added again.
        if (!didChangeListeners.contains(listener)) {
            didChangeListeners.add(listener);
        }
    }

    void addLanguageWillChangeListener(LanguageChangeListener2 listener) {
        if (!willChangeListeners.contains(listener)) {
            willChangeListeners.add(listener);
        }
    }

    /**
     * Picks the device language if the solution has it, else the solution's default language.
     */
    void resolveLanguage() {
        String device = Locale.getDefault().getLanguage();
        String language = solution != null && solution.hasLanguage(device) ? device : getDefaultLanguage();
        // Unlike setLanguage, this switches and notifies even when the language is already the
        // current one.
        changeLanguage(language.toLowerCase(Locale.ROOT));
    }

    /**
     * @return false when the solution does not offer the language.
     */
    boolean setLanguage(String language) {
        // For example, "DA" becomes "da" before the check; asking for the current language again
        // returns true without notifying anyone.
        String lang = language.toLowerCase(Locale.ROOT);
        if (solution != null && !solution.hasLanguage(lang)) {
            return false;
        }
        if (!lang.equals(currentLanguage)) {
            changeLanguage(lang);
        }
        return true;
    }

    /**
     * The content of the new language has been loaded.
     */
    void onSolutionLoaded() {
        pendingLanguageChange = null;
    }

    private void changeLanguage(String language) {
        final String previous = currentLanguage.isEmpty() ? null : currentLanguage;
        pendingLanguageChange = language;
        // Iterates over copies, so a listener may add listeners during notification without
        // breaking the loop.
        for (LanguageChangeListener2 listener : new ArrayList<>(willChangeListeners)) {
            // Will-change listeners get (previous, new) and still see the old value in
            // getCurrentLanguage; previous is null on the very first switch.
            listener.onLanguageWillChange(previous, language);
        }
        currentLanguage = language;
        for (LanguageChangeListener listener : new ArrayList<>(didChangeListeners)) {
            // Did-change listeners get the arguments in the other order, (new, previous).
            listener.onLanguageDidChange(language, previous);
        }
    }
}
