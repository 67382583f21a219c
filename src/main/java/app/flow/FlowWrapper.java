/*
 * Final public subclass of o_2 that declares no members and cannot be extended.
 */
package app.flow;

import app.flow.o_2;

public final class FlowWrapper extends o_2 {
}
