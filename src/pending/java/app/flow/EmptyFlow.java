package app.flow;

import app.flow.c_2;
import app.flow.g_2;
import ig.x_2;

import java.util.Iterator;

/**
 * A flow with no elements. EMPTY is the only instance, since the constructor is private.
 */
final class EmptyFlow implements g_2, c_2 {
	public static final EmptyFlow EMPTY = new EmptyFlow();

	private EmptyFlow () {}

	@Override
	public EmptyFlow a ( int limit ) {
		return EMPTY;
	}

	@Override
	public Iterator iterator () {
		return x_2.a;
	}
}
