/*
 * Turns search parameters and a chosen suggestion item into a SearchQuery.
 */
package app.search;

public interface SuggestionProvider {

	SearchQuery provide ( SearchParams params, SuggestionItem item );
}
