/*
 * Abstract SuggestionProvider that implements nothing, leaving provide to concrete subclasses.
 */
package app.search;

public abstract class BaseSuggestionProvider implements SuggestionProvider {}
