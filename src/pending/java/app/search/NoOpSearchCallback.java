/*
 * Gives SearchCallback inert defaults: never loading or expanded, rejecting every new selection,
 * and ignoring results, clears and query changes; subclasses still supply getSelection and
 * resolve.
 */
package app.search;

public abstract class NoOpSearchCallback implements SearchCallback {

	@Override
	public boolean isLoading () {
		return false;
	}

	@Override
	public void onResult ( bi.a_2 suggestions ) {}

	@Override
	public void onCleared () {}

	@Override
	public boolean isExpanded () {
		return false;
	}

	@Override
	public boolean accepts ( ai.a_2 newSelection ) {
		return false;
	}

	@Override
	public void onQueryChanged ( CharSequence query ) {}
}
