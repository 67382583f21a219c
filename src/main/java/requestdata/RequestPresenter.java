package requestdata;

import android.content.Context;

import com.galnolix.jaltero.data.model.Error;
import com.vodafone.officespaces.R;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Asks the server for the signed-in user's data (users/self/my_info) and tells the attached
 * screen how it went.
 */
public class RequestPresenter {
    private final Context context;
    private final JalteroData repository;
    private final EventBusHelper eventBus;

    private RequestView view;
    private Disposable request;

    @Inject
    public RequestPresenter(Context context, JalteroData repository, EventBusHelper eventBus) {
        this.context = context;
        this.repository = repository;
        this.eventBus = eventBus;
    }

    public void attach(RequestView view) {
        this.view = view;
    }

    public void detach(RequestView view) {
        if (this.view != view) return;
        this.view = null;
        if (request != null) request.dispose();
    }

    public void submit() {
        request = repository.api().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (view != null) view.onRequestSucceeded();
                }, this::onFailed);
    }

    private void onFailed(Throwable throwable) {
        if (view == null) return;
        Error error = repository.parseError(throwable);
        view.showError(error != null ? error.getText() : context.getString(R.string.unknown_error_try_again));
    }
}
