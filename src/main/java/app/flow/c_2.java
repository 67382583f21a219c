/*
 * Extends Kotlin's Sequence with one method that takes an int limit and returns a Sequence.
 */
package app.flow;

import kotlin.sequences.Sequence;

/**
 * A sequence that hands out a copy of itself cut to a limit.
 */
interface c_2 extends Sequence {

	Sequence a ( int limit );
}
