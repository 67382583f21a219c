/*
 * Callbacks RequestPresenter uses: an error text, or success once the user info arrives.
 */
package requestdata;

import app.ui.base.ActivityContract;

/**
 * The data-request screen as its presenter drives it.
 */
public interface RequestView extends ActivityContract {
    void showError(String error);

    void onRequestSucceeded();

    void hideProgress();
}
