/*
 * A suggestion's display text paired with the SearchCallback it belongs to.
 */
package app.search;

public interface SuggestionItem {

	SearchCallback getCallback ();

	CharSequence getText ();
}
