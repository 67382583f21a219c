package app.evviza;

import org.reactivestreams.Publisher;

import wf.a_2;
import wf.b_2;

public class EventBusHelper {
    private final a_2<Object> bus = b_2.D().B();

    private static boolean isSameClass(Class t, Object obj) throws Exception {
        return obj.getClass().equals(t);
    }

    private static Object passThrough(Object obj) throws Exception {
        return obj;
    }

    private static void logError(Throwable throwable) throws Exception {
        aj.a_2.j(throwable, "Error in EventBus");
    }

    private static Publisher emptyOnError(Throwable throwable) throws Exception {
        return cf.e_2.j();
    }


    private <T> cf.e_2<T> createEventStream(Class<T> type) {
        return bus
                .k(obj -> isSameClass(type, obj))
                .m(EventBusHelper::passThrough)
                .n(ef.a_2.c())
                .i(EventBusHelper::logError)
                .t(EventBusHelper::emptyOnError);
    }

    public void post(Object o) {
        bus.c(o);
    }

    public <T> ff.b_2 subscribe(Class<T> type, hf.c_2<T> action) {
        return createEventStream(type).u(action, aj.a_2::d);
    }
}
