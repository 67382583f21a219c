/*
 * Presenter that sends one request for the user's info and reports only success or failure to its
 * RequestView; the info that comes back is not used. submit subscribes to the api call and moves
 * delivery to the main thread, so both view calls run there. The subscription is registered
 * through BasePresenter's addDisposable.
 */
package requestdata;

import android.content.Context;

import com.galnolix.jaltero.data.model.Error;
import com.vodafone.officespaces.R;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import app.rx.ResultObserver;
import app.ui.base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

/**
 * Asks the server for the signed-in user's data (users/self/my_info) and tells the attached
 * screen how it went.
 */
public class RequestPresenter extends BasePresenter<RequestView> {
    /**
     * Kept only to read the fallback error text.
     */
    private final Context context;

    @Inject
    public RequestPresenter(Context context, JalteroData repository, EventBusHelper eventBus) {
        super(repository, eventBus);
        this.context = context;
    }

    public void submit() {
        addDisposable(getJalteroData().api().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Object>() {
                    @Override
                    public void onResult(Object info) {
                        getView().onRequestSucceeded();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Error error = getJalteroData().parseError(throwable);
                        // When parseError returns null, the unknown_error_try_again string is
                        // shown instead of the error's own text.
                        getView().showError(error != null ? error.getText() : context.getString(R.string.unknown_error_try_again));
                    }
                }));
    }
}
