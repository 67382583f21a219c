/*
 * onSuccess hands the value to the abstract onResult, while onError, from
 * DisposableSingleObserver, is left for each subclass to implement.
 */
package app.rx

import io.reactivex.observers.DisposableSingleObserver

/**
 * Observes one result of a request: [onResult] with the value, or [onError]. It is its own
 * Disposable, so a presenter can keep it and dispose of it when its screen goes.
 */
abstract class ResultObserver<T : Any> : DisposableSingleObserver<T>() {

    abstract fun onResult(result: T)

    override fun onSuccess(t: T) = onResult(t)
}
