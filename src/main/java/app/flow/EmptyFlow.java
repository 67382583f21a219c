/*
 * Single shared empty sequence: EMPTY is its only instance, a(limit) ignores the limit and returns
 * EMPTY, and iteration yields nothing.
 */
package app.flow;

import kotlin.sequences.Sequence;

import java.util.Collections;
import java.util.Iterator;

final class EmptyFlow implements Sequence, c_2 {
	public static final EmptyFlow EMPTY = new EmptyFlow();

	private EmptyFlow () {}

	@Override
	public EmptyFlow a ( int limit ) {
		return EMPTY;
	}

	@Override
	public Iterator iterator () {
		return Collections.emptyIterator();
	}
}
