package app.evviza;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import timber.log.Timber;

public class EventBusHelper {
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    private static boolean isSameClass(Class t, Object obj) throws Exception {
        return obj.getClass().equals(t);
    }

    private static Object passThrough(Object obj) throws Exception {
        return obj;
    }

    private static void logError(Throwable throwable) throws Exception {
        Timber.e(throwable, "Error in EventBus");
    }

    private static Publisher emptyOnError(Throwable throwable) throws Exception {
        return Flowable.empty();
    }


    private <T> Flowable<T> createEventStream(Class<T> type) {
        return bus
                .filter(obj -> isSameClass(type, obj))
                .map(obj -> (T) passThrough(obj))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(EventBusHelper::logError)
                .onErrorResumeNext(EventBusHelper::emptyOnError);
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Disposable subscribe(Class<T> type, Consumer<T> action) {
        return createEventStream(type).subscribe(action, Timber::d);
    }
}
