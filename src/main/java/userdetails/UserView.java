/*
 * Callbacks UserPresenter uses: which team button to show after a change, and an error text.
 */
package userdetails;

import app.ui.base.ActivityContract;

/**
 * The colleague screen as its presenter drives it: the team button's two states and messages.
 */
public interface UserView extends ActivityContract {
    void showAddButton();

    void showDeleteButton();

    void showMessage(String message);
}
