package com.quadarix.core;

/**
 * Listener for handling the changing event of a language.
 * Can be used to take preemptive actions before the language is changed
 */
@FunctionalInterface
interface LanguageChangeListener2 {
    /**
     * @param oldLanguage the old language
     * @param newLanguage the new language
     */
    void onLanguageWillChange(String oldLanguage, String newLanguage);
}
