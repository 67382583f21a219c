/*
 * CompletableObserver whose callbacks all do nothing: errors are dropped and the Disposable is not
 * kept unless a subclass overrides them.
 */
package subscribers;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a call whose result nobody waits for; subclasses override what they want to hear.
 */
public class EmptyObserver implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
