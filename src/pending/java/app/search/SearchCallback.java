/*
 * Callback contract for a search: loading and expanded state, results, clearing, selection checks,
 * query changes and range resolution.
 */
package app.search;

public interface SearchCallback {
	boolean isLoading ();

	void onResult ( bi.a_2 suggestions );

	void onCleared ();

	boolean isExpanded ();

	ai.a_2 getSelection ();

	boolean accepts ( ai.a_2 newSelection );

	TextRange resolve ( SearchParams context );

	void onQueryChanged ( CharSequence query );
}
