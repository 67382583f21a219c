/*
 * Abstract query whose factory of wraps the given callbacks in xh.d_2, while none yields null;
 * subclasses supply offset, limit and normalize.
 */
package app.search;

public abstract class SearchQuery {

	protected SearchQuery () {}

	public static SearchQuery none () {
		return null;
	}

	public static SearchQuery of ( SearchCallback... searchCallbacks ) {
		return new xh.d_2 ( searchCallbacks );
	}

	public abstract SearchQuery offset ( int defaultOffset );

	public abstract SearchQuery limit ( int defaultLimit );

	public abstract SearchQuery normalize ();
}
