/*
 * Starts loading as soon as it is constructed. loadAll starts six loaders, each created lazily and
 * kept for reuse, and blocks on a latch of six until every one has reported. Each load counts down
 * once, either when its loader calls back or at once when a solution flag turns that data set off,
 * and any error is appended to the static loadErrors list. The ready listener then receives null,
 * so errors are visible only through that list, and the loaded data is read back from each
 * loader's memory copy through the getters.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Loads the six map data sets for one venue in parallel and reports once when every one has
 * finished or been skipped.
 */
class MapDataLoader
{
    /**
     * Static, so errors from every instance and every load collect in one list; this class never
     * clears it.
     */
    static List<MIError> loadErrors = new ArrayList<>();

    private String venueId;
    private OnResultReadyListener readyListener;
    private RemoteResourceCache<MPBuildingCollection> buildingsLoader;
    private RemoteResourceCache<DerivedGeometryMap> extrusionsLoader;
    private RemoteResourceCache<DerivedGeometryMap> floorPlansLoader;
    private RemoteResourceCache<GraphCollection> locationDataLoader;
    private RemoteResourceCache<DerivedGeometryMap> wallsLoader;
    private RemoteResourceCache<RouteLayerSet> authLoader;

    MapDataLoader(String venueId, OnResultReadyListener listener)
    {
        this.venueId = venueId;
        this.readyListener = listener;

        // The load, including its blocking wait, is handed to AppThreads.execute instead of
        // running inside the constructor.
        AppThreads.execute(this::startLoading);
    }

    private void startLoading()
    {
        loadAll(readyListener);
    }

    void loadAll(OnResultReadyListener readyListener)
    {
        // The count must match the six loads below. Each load must report once, or await never
        // returns, and a loader reporting twice could release the wait before another load has
        // finished.
        final CountDownLatch countDownLatch = new CountDownLatch(6);
        // The handlers differ only in name: all of them record the error and count down the same
        // latch, so which handler a load is paired with does not change the result.
        loadBuildings(error -> recordResult(countDownLatch, error));
        loadFloorPlans(error -> onBuildingsDone(countDownLatch, error));
        loadExtrusions(error -> onExtrusionsDone(countDownLatch, error));
        loadWalls(error -> onFloorPlansDone(countDownLatch, error));
        loadSolution(error -> onWallsDone(countDownLatch, error));
        loadAuthData(error -> onSolutionDone(countDownLatch, error));

        try
        {
            // Blocks the calling thread until all six loads have reported.
            countDownLatch.await();
        }
        catch ( InterruptedException ignored )
        {

        }
        finally
        {
            // Runs even if the wait is interrupted and always passes null, so per-load errors must
            // be read from loadErrors.
            if (readyListener != null)
            {
                readyListener.onResultReady(null);
            }
        }
    }

    /**
     * Returns null while the loader has not been created; otherwise returns whatever that loader
     * holds in memory, as the other getters do.
     */
    RouteLayerSet getAuthData()
    {
        if (authLoader != null) {
            return authLoader.getFromMemory();
        }

        return null;
    }

    private void onBuildingsDone(CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    private void onExtrusionsDone(CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    private void onFloorPlansDone(CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    private void onWallsDone(CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    private void onSolutionDone(CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    /**
     * Resets each loader that has been created and skips those that are still null.
     */
    void cancelLoads()
    {
        if (buildingsLoader != null)
        {
            buildingsLoader.reset();
        }

        if (locationDataLoader != null)
        {
            locationDataLoader.reset();
        }

        if (floorPlansLoader != null)
        {
            floorPlansLoader.reset();
        }

        if (extrusionsLoader != null)
        {
            extrusionsLoader.reset();
        }

        if (wallsLoader != null)
        {
            wallsLoader.reset();
        }

        if (authLoader != null)
        {
            authLoader.reset();
        }
    }

    MPBuildingCollection getBuildings()
    {
        if (buildingsLoader != null)
        {
            return buildingsLoader.getFromMemory();
        }

        return null;
    }

    DerivedGeometryMap getExtrusions()
    {
        if (extrusionsLoader != null)
        {
            return extrusionsLoader.getFromMemory();
        }

        return null;
    }

    DerivedGeometryMap getFloorPlans()
    {
        if (floorPlansLoader != null)
        {
            return floorPlansLoader.getFromMemory();
        }

        return null;
    }

    DerivedGeometryMap getWalls()
    {
        if (wallsLoader != null)
        {
            return wallsLoader.getFromMemory();
        }

        return null;
    }

    GraphCollection getSolution()
    {
        if (locationDataLoader != null)
        {
            return locationDataLoader.getFromMemory();
        }

        return null;
    }

    /**
     * Creates the RouteLayerLoader once, keyed by API key, language and venue, and reuses it on
     * later calls.
     */
    void loadAuthData(final OnResultReadyListener successListener)
    {
        if (authLoader == null)
        {
            authLoader = new RouteLayerLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), QuadaRix.getAPIKey(), QuadaRix.getLanguage(), venueId);
        }

        authLoader.setListener(((result, error) -> notifyAuth(successListener, result, error)));
    }

    void loadBuildings(final OnResultReadyListener successListener)
    {
        if (buildingsLoader == null)
        {
            buildingsLoader = new BuildingCollectionLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), QuadaRix.getAPIKey(), QuadaRix.getLanguage(), venueId);
        }

        buildingsLoader.setListener((result, error) -> notifyBuildings(successListener, result, error));
    }

    /**
     * The loader is created even when the flag is off. If the solution is missing, or its 2D-walls
     * flag is null or false, the load reports success at once so the latch still counts down.
     */
    void loadFloorPlans(final OnResultReadyListener successListener)
    {
        if (floorPlansLoader == null)
        {
            floorPlansLoader = new GeometryLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), "floorplan", QuadaRix.getAPIKey(), venueId);
        }

        if (QuadaRix.getSolution() != null && Boolean.TRUE.equals(QuadaRix.getSolution().is2DWallsEnabled()))
        {
            floorPlansLoader.setListener((result, error) -> notifyFloorPlans(successListener, result, error));
        }
        else
        {
            successListener.onResultReady(null);
        }
    }

    /**
     * Follows the same pattern as floor plans, gated by the 3D-walls flag.
     */
    void loadWalls(final OnResultReadyListener successListener)
    {
        if (wallsLoader == null)
        {
            wallsLoader = new GeometryLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), "wall", QuadaRix.getAPIKey(), venueId);
        }

        if (QuadaRix.getSolution() != null && Boolean.TRUE.equals(QuadaRix.getSolution().is3DWallsEnabled()))
        {
            wallsLoader.setListener((result, error) -> notifyWalls(successListener, result, error));
        }
        else
        {
            successListener.onResultReady(null);
        }
    }

    void loadSolution(final OnResultReadyListener successListener)
    {
        if (locationDataLoader == null)
        {
            locationDataLoader = new GraphLoadTask(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), QuadaRix.getAPIKey(), QuadaRix.getLanguage(), venueId);
        }

        locationDataLoader.setListener((result, error) -> notifySolution(successListener, result, error));
    }

    /**
     * Gated by the 3D-extrusions flag in the same way; the buildings, solution and auth loads
     * always run.
     */
    void loadExtrusions(final OnResultReadyListener successListener)
    {
        if (extrusionsLoader == null)
        {
            extrusionsLoader = new GeometryLoader(new WeakReference<>(QuadaRix.getContext().getApplicationContext()), "extrusion", QuadaRix.getAPIKey(), venueId);
        }

        if (QuadaRix.getSolution() != null && Boolean.TRUE.equals(QuadaRix.getSolution().is3DExtrusionsEnabled()))
        {
            extrusionsLoader.setListener((result, error) -> notifyExtrusions(successListener, result, error));
        }
        else
        {
            successListener.onResultReady(null);
        }
    }

    /**
     * The notify helpers drop the result and pass on only the error; the data itself is read later
     * through the getters.
     */
    private static void notifyWalls(final OnResultReadyListener successListener, DerivedGeometryMap result, MIError error)
    {
        successListener.onResultReady(error);
    }

    private void recordResult(final CountDownLatch countDownLatch, MIError error)
    {
        addErrorAndCountDown(countDownLatch, error, loadErrors);
    }

    private static void notifyBuildings(final OnResultReadyListener successListener, MPBuildingCollection result, MIError error)
    {
        successListener.onResultReady(error);
    }

    private static void notifyExtrusions(final OnResultReadyListener successListener, DerivedGeometryMap result, MIError error)
    {
        successListener.onResultReady(error);
    }

    private static void notifyFloorPlans(final OnResultReadyListener successListener, DerivedGeometryMap result, MIError error)
    {
        successListener.onResultReady(error);
    }

    private static void notifySolution(final OnResultReadyListener successListener, GraphCollection result, MIError error)
    {
        successListener.onResultReady(error);
    }

    private static void notifyAuth(final OnResultReadyListener successListener, RouteLayerSet result, MIError error)
    {
        successListener.onResultReady(error);
    }

    /**
     * Every loader created so far is told about the new language; it throws if called before
     * loadBuildings has created the buildings loader.
     */
    void setLanguage(String language)
    {
        buildingsLoader.notifyUpdated(language);
        if (locationDataLoader != null) locationDataLoader.notifyUpdated(language);
        if (floorPlansLoader != null) floorPlansLoader.notifyUpdated(language);
        if (extrusionsLoader != null) extrusionsLoader.notifyUpdated(language);
        if (wallsLoader != null) wallsLoader.notifyUpdated(language);
        if (authLoader != null) authLoader.notifyUpdated(language);
    }

    /**
     * Drops each loader's memory copy but keeps the loaders themselves.
     */
    void clearCache()
    {
        if (buildingsLoader != null) buildingsLoader.clearMemory();
        if (locationDataLoader != null) locationDataLoader.clearMemory();
        if (floorPlansLoader != null) floorPlansLoader.clearMemory();
        if (extrusionsLoader != null) extrusionsLoader.clearMemory();
        if (wallsLoader != null) wallsLoader.clearMemory();
        if (authLoader != null) authLoader.clearMemory();
    }

    /**
     * The error is added before the count goes down, so once await returns every error from this
     * round is in the list; a null error adds nothing.
     */
    private void addErrorAndCountDown(CountDownLatch countDownLatch, MIError error, List<MIError> loadErrors)
    {
        if (error != null) {
            loadErrors.add(error);
        }
        countDownLatch.countDown();
    }
}
