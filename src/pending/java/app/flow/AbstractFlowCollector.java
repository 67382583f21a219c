package app.flow;

import app.flow.g_2;
import hg.g0_2;
import mg.d_2;
import ng.b_2;

import java.util.Iterator;

public abstract class AbstractFlowCollector<T> {

	/**
	 * Drains the whole flow through emitAll and maps the result to one of two values.
	 */
	public final Object collect ( g_2<? extends T> flow, d_2<? super g0_2> continuation ) {
		Object o = emitAll ( flow.iterator(), continuation );
		// A result equal to b_2.d() is returned as it is. Any other result is replaced by g0_2.a.
		return o == b_2.d() ? o : g0_2.a;
	}

	public abstract Object emit ( T value, d_2<? super g0_2> continuation );

	public abstract Object emitAll ( Iterator<? extends T> iterator, d_2<? super g0_2> continuation );
}
