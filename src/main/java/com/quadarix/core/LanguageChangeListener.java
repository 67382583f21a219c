/*
 * Receives the previous and the current language when the language changes.
 */
package com.quadarix.core;

@FunctionalInterface
interface LanguageChangeListener {
    void onLanguageDidChange(String priorLanguage, String currentLanguage);
}
