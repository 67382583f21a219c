/*
 * What the older workspace detail screen implements so its presenter can hand it a workspace and
 * the selected location.
 */
package workplacedetails;

import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.Workspace;

import app.ui.base.ActivityContract;

/**
 * The older workspace detail screen as its presenter sees it.
 */
public interface WorkplacesDetailView extends ActivityContract {

    /** The loaded workspace, or null when it could not be loaded. */
    void onWorkplaceLoaded(Workspace workplace);

    /**
     * Called before onWorkplaceLoaded; the location is null when none is selected.
     */
    void onLocationLoaded(Location location);
}
