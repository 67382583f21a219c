package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public abstract class AbstractFlowCollector<T> {

	/**
	 * Drains the whole flow through emitAll and maps the result to one of two values.
	 */
	public final Object collect ( Sequence<? extends T> flow, Continuation<? super Unit> continuation ) {
		Object o = emitAll ( flow.iterator(), continuation );
		// A result equal to COROUTINE_SUSPENDED is returned as it is. Any other result is replaced by Unit.
		return o == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? o : Unit.INSTANCE;
	}

	public abstract Object emit ( T value, Continuation<? super Unit> continuation );

	public abstract Object emitAll ( Iterator<? extends T> iterator, Continuation<? super Unit> continuation );
}
