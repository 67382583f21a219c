/*
 * Factories building xh.b_2: startAt(p) gives (-1, p, false), endAt(p) gives (p, -1, false), all
 * gives (-1, -1, true), and none returns null.
 */
package app.search;

public class TextRange {

	protected TextRange () {}

	public static TextRange startAt ( int position ) {
		return new xh.b_2 ( -1, position, false );
	}

	public static TextRange endAt ( int position ) {
		return new xh.b_2 ( position, -1, false );
	}

	public static TextRange all () {
		return new xh.b_2 ( -1, -1, true );
	}

	public static TextRange none () {
		return null;
	}
}
