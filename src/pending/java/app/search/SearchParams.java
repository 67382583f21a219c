/*
 * Read-only access to a search request's positions, limit, offset, hint, multiline flag and
 * callback.
 */
package app.search;

public interface SearchParams {

	int getStart ();

	boolean isMultiline ();

	int getLimit ();

	CharSequence getHint ();

	int getEnd ();

	SearchCallback getCallback ();

	int getOffset ();
}
