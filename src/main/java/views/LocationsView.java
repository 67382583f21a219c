/*
 * Callbacks through which the older home's presenter hands its screen the locations, messages,
 * server notifications and the loading state.
 */
package views;

import com.galnolix.jaltero.data.model.Location;

import java.util.List;

import app.ui.base.ActivityContract;
import events.DialogEvent;

/**
 * The older home as its presenter sees it.
 */
public interface LocationsView extends ActivityContract {

    /** The company's locations (empty when none or the load failed) and the selected one, if any. */
    void onLocationsLoaded(List<Location> locations, Location selectedLocation, boolean reload);

    void showUpdateDialog();

    void showMessage(String message);

    /** A server notification, with the page of the selected location (-1 when none is shown). */
    void onNotificationEvent(DialogEvent event, int position);

    void setLoading(boolean loading);
}
