package invitation;

import com.galnolix.jaltero.data.model.Location;

import java.util.List;

import app.ui.base.ActivityContract;

/**
 * The guest invitation screen as its presenter drives it.
 */
public interface InviteView extends ActivityContract {
    void showLocations(List<Location> locations);

    void showError(String errorMessage);

    void showMessage(String message);

    void hideLoading();
}
