/*
 * Keeps at most one view and a CompositeDisposable of the work started for it. attach replaces any
 * earlier view without clearing. detach acts only for the view now attached, so a late detach from
 * an old screen leaves a newer one in place.
 */
package app.ui.base

import app.data.JalteroData
import app.evviza.EventBusHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the presenters that drive a screen ([ActivityContract]): the screen attaches itself when
 * it is created and detaches when it goes, which disposes of the requests still running for it.
 */
abstract class BasePresenter<V : ActivityContract>(
    protected val jalteroData: JalteroData,
    protected val eventBus: EventBusHelper,
) {
    private var view: V? = null
    private val disposables = CompositeDisposable()

    fun attach(view: V) {
        this.view = view
    }

    fun detach(view: V) {
        if (this.view === view) {
            // Uses clear rather than dispose, so the container accepts new work after the next
            // attach.
            disposables.clear()
            this.view = null
        }
    }

    protected fun getView(): V = view ?: throw IllegalStateException("No view attached")

    protected fun checkViewAttached() {
        getView()
    }

    protected fun addDisposable(disposable: Disposable?) {
        disposable?.let { disposables.add(it) }
    }
}
