package requestdata;

/**
 * The data-request screen as its presenter drives it.
 */
public interface RequestView {
    void showError(String error);

    void onRequestSucceeded();

    void hideProgress();
}
