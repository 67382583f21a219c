/*
 * Gives the current system time as a new Date on every now() call.
 */
package app.clock;

import java.util.Date;

public class Clock {

	public Date now () {
		return new Date();
	}
}
