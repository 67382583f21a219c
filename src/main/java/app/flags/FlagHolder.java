/*
 * Final implementation of zf.a_2 that keeps one boolean, fixed when constructed.
 */
package app.flags;

import zf.a_2;

public final class FlagHolder implements a_2 {
	private final boolean enabled;

	public FlagHolder ( boolean enabled ) {
		this.enabled = enabled;
	}
}
