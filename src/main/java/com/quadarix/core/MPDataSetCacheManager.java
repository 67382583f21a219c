package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.quadarix.core.errors.MIError;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MPDataSetCacheManager is responsible for managing datasets. A dataset consists of data that QuadaRix operates on as opposed to the base map.
 * The data specifies venues, floors, categories, locations, etc for a specific solution. QuadaRix is able to handle multiple datasets.
 * <p>
 * A MPDataSetCache object defines one cached dataset.
 * <p>
 * MPDataSetCacheManager is singleton accessible via the method {@link #getInstance()} after {@link #initialize(Context)} has been called.
 *
 * @see MPDataSetCache
 * @see MPDataSetCacheItem
 */
public final class MPDataSetCacheManager {

    /**
     * A lazily created singleton; dataSets is static, so entries outlive any single instance.
     */
    private static MPDataSetCacheManager instance;

    private static final HashMap<String, MPDataSetCache> dataSets = new HashMap<>();

    private static boolean initialized = false;

    private final List<MPDataSetCacheSyncListener> syncListeners = new ArrayList<>();
    private final List<MPDataSetCacheListener> listeners = new ArrayList<>();
    private final Set<MPDataSetCache> retriedDataSets = ConcurrentHashMap.newKeySet();

    /**
     * Reading the saved datasets here means getInstance() hands back a manager already holding
     * persisted caches.
     */
    private MPDataSetCacheManager() {
        AppThreads.getInstance();
        restoreDataSets();
    }

    /**
     * Gets the shared instance of the MPDataSetCacheManager.
     *
     * @return The MPDataSetCacheManager singleton instance.
     */
    public static MPDataSetCacheManager getInstance() {
        // initialize() must set up file paths before the constructor reads the saved datasets.
        if (!initialized) {
            throw new IllegalStateException("MPDataSetCacheManager must be initialized before calling getInstance()");
        }
        if (instance == null) {
            instance = new MPDataSetCacheManager();
        }
        return instance;
    }

    /**
     * Initializes the MPDataSetCacheManager. Call this method once during app initialization (in Application.onCreate() or equivalent)
     * @param context  Application Context instance
     */
    public static void initialize(Context context) {
        FileCache2.initPaths(context);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
    /**
     * Adds a main QuadaRix solution to the MPDataSetCacheManager as a MPDataSetCache instance.
     * Note that this method will not synchronize the QuadaRix look-up data such as floors, categories and locations.
     *
     * @param dataSetID The solution id
     * @param scope     The synchronization level
     * @return          A fresh MPDataSetCache if the dataSet with the specified solution id does not exist, else the existing MPDataSetCache.
     */
    public MPDataSetCache addDataSetWithCachingScope(String dataSetID, MPDataSetCacheScope scope) {
        return addDataSetWithCachingScope(dataSetID, null, scope);
    }

    /**
     * Adds a listener for events pertaining to the MPDataSetCacheManager.
     *
     * @param listener The listener
     */
    public void addMPDataSetCacheListener(MPDataSetCacheListener listener) {
        // Each listener is kept once; adding it again does nothing.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Adds a listener for events pertaining to MPMapDataSetCache syncronization.
     *
     * @param listener The listener
     */
    public void addMPDataSetCacheSyncListener(MPDataSetCacheSyncListener listener) {
        if (!syncListeners.contains(listener)) {
            syncListeners.add(listener);
        }
    }

    /**
     * Gets the MPDataSetCache with the specified dataSetID, if it has been added to the MPDataSetCacheManager.
     *
     * @param dataSetID The id of the solution that matches a cached database.
     * @return The specified MPDataSetCache.
     */
    public MPDataSetCache getDataSetByID(String dataSetID) {
        return dataSets.get(dataSetID);
    }

    /**
     * Get all dataset caches that have been added to the MPDataSetCacheManager.
     *
     * @return A List containing the managed dataset caches.
     */
    public List<MPDataSetCache> getManagedDataSets() {
        List<MPDataSetCache> list = new ArrayList<MPDataSetCache>();
        for (Map.Entry entry : dataSets.entrySet()) {
            list.add((MPDataSetCache) entry.getValue());
        }
        return list;
    }

    /**
     * Gets the synchronization sizes for the listed dataset caches. The listener is notified for each dataset cache
     * whose size is ready and when getting the sizes is done.
     *
     * @param list            The dataset caches to get the synchronization sizes for.
     * @param sizeListener    the listener for the synchronization sizes.
     */
    public void getSyncSizesForDataSetCaches(List<MPDataSetCache> list, MPDataSetCacheManagerSizeListener sizeListener) {
        // Starts one manifest download per dataset; onGettingSyncSizesDone fires once after the
        // last task completes, or right after start for an empty list.
        sizeListener.onGettingSyncSizesWillStart();
        ArrayList<DownloadTask> groups = new ArrayList<>();
        for (MPDataSetCache cache : list) {
            final ObservableTask dlTask = cache.createSyncTask();
            dlTask.addListener((state) -> onSizeTaskFinished(sizeListener, cache, state));
            groups.add((DownloadTask) dlTask);
        }

        if (groups.isEmpty()) {
            notifySizesDone(sizeListener);
            return;
        }
        final AtomicInteger remaining = new AtomicInteger(groups.size());
        for (DownloadTask group : groups) {
            // Each size is reported from the task's listener only on FINISHED, via
            // onSizeTaskFinished.
            group.execute(null, () -> {
                if (remaining.decrementAndGet() == 0) {
                    notifySizesDone(sizeListener);
                }
            });
        }
    }

    /**
     * Removes an dataSetCache from the MPDataSetCacheManager. The removed cache will also be deleted from the device.
     *
     * @param dataSetCache The dataset cache to be removed.
     */
    public void removeDataSetCache(MPDataSetCache dataSetCache) {
        dataSets.remove(dataSetCache.getSolutionId());

        LogDomain domain = LogDomain.DATASET_MANAGER;
        Event event = Event.DATASET_REMOVED;
        String paramName = "sync_scope";
        String value = scopeName(dataSetCache.getScope());
        LogEntry logEvent = LogEntry.create(domain, event).addParameter(paramName, value);
        LogManager.getInstance().addEvent(logEvent);

        // The dataset is also removed from the saved file, matched by solution id, so it does not
        // come back on the next restore.
        List<MPDataSetCache> fromFile = readDataSetsFromFile();

        if (fromFile != null) {
            synchronized(this) {
                MPDataSetCache toRemove = null;
                for (MPDataSetCache element : fromFile) {
                    if (element.getSolutionId().equals(dataSetCache.getSolutionId())) {
                        toRemove = element;
                    }
                }
                if (toRemove != null) {
                    fromFile.remove(toRemove);
                }
            }
            // Written only when the saved file could be read; a missing file is left as is.
            FileCache2.writeObject("datasets", null, fromFile);
        }

        // Files are deleted after the lists are updated; listeners then get status 1.
        FileCache2.deleteFileTree(dataSetCache.getDataSetId());

        for (MPDataSetCacheListener listener : listeners) {
            listener.onDataSetStatusChanged(dataSetCache, 1);
        }
    }

    /**
     * Removes all sync and dataset listeners.
     */
    public void removeListeners() {
        listeners.clear();
        syncListeners.clear();
    }

    /**
     * Removes a listener for events pertaining to the MPDataSetCacheManager.
     *
     * @param listener The listener
     */
    public void removeMPDataSetCacheListener(MPDataSetCacheListener listener) {
        listeners.remove(listener);
    }

    /**
     * Removes a listener for dataset synchronization events for one or more dataset caches.
     *
     * @param listener The listener to be removed.
     */
    public void removeMPDataSetCacheSyncListener(MPDataSetCacheSyncListener listener) {
        syncListeners.remove(listener);
    }

    /**
     * Syncronizes a list of dataset caches.
     *
     * @param list The dataset caches that should be synchronized.
     */
    public void synchronizeDataSets(List<MPDataSetCache> list) {
        for (MPDataSetCache cache : list) {
            synchronizeDataSet(cache);
        }
    }

    /**
     * Adds a main QuadaRix solution to the MPDataSetCacheManager as a MPDataSetCache instance.
     * Call {@link MPDataSetCache#setScope(MPDataSetCacheScope)} if any scope modification is needed.
     * Specify a list of one or more venueIds to do an on-demand venue only sync. Note that this method will not synchronize the QuadaRix look-up data such as floors, categories and locations.
     *
     * @param dataSetID The solution id
     * @param venueIds   the venues to be synced.
     * @param scope     The synchronization level
     * @return          The added MPDataSetCache, or the existing one if the dataset was already added.
     */
    public MPDataSetCache addDataSetWithCachingScope(String dataSetID, List<String> venueIds, MPDataSetCacheScope scope) {
        // An existing dataset is returned as is; the venue ids and scope passed here are then
        // ignored.
        final MPDataSetCache existingCache = dataSets.get(dataSetID);
        if (existingCache != null) {
            return existingCache;
        }

        LogEntry logEvent = LogEntry.create(LogDomain.DATASET_MANAGER, Event.DATASET_ADDED).addParameter("sync_scope", scopeName(scope));
        LogManager.getInstance().addEvent(logEvent);

        MPDataSetCache newCache = new MPDataSetCache(dataSetID, venueIds, scope);
        // The new dataset is only in memory until something saves the datasets list.
        dataSets.put(dataSetID, newCache);
        for(MPDataSetCacheListener listener : listeners){
            listener.onDataSetStatusChanged(newCache, 0);
        }
        return newCache;
    }

    private void onScopingTaskFinished(MPDataSetCache cache, MPDataSetCacheItem item, TaskState state) {
        onScopingResult(state, cache, item);
    }

    /**
     * Synchronizes all dataset caches added as managed datasets.
     *
     * @see #getManagedDataSets()
     */
    public void synchronizeDataSets() {
        synchronizeDataSets(getManagedDataSets());
    }

    /**
     * Called when the scoping task completes; resyncs once when the manifest could not be read. A
     * second failure in a row waits for the next sync request.
     */
    private void retryDataSetSync(MPDataSetCache cache) {
        if (cache.hasFailed() && retriedDataSets.add(cache))
            synchronizeDataSet(cache);
        else
            retriedDataSets.remove(cache);
    }

    private void onItemSynchronized(MPDataSetCache cache, MPDataSetCacheItem item) {
        runDataSetSync(cache, item);
    }

    /**
     * Only FINISHED moves on to downloading the resources; other states are only logged.
     */
    private void onScopingResult(final TaskState taskState, final MPDataSetCache cache, final MPDataSetCacheItem cacheItem) {
        switch (taskState) {
            case FINISHED:
                MPDebugLog.LogI("MPDataSetCacheManager", "Scoping task done");
                LogEntry logEvent = LogEntry.create(LogDomain.DATASET_MANAGER, Event.DATASET_SYNCHRONIZED).addParameter("sync_scope", scopeName(cache.getScope()));
                LogManager.getInstance().addEvent(logEvent);

                // Marks the item failed with status 2 on error; on success it goes to
                // runDataSetSync.
                DataSetCacheTask dataSetCacheTask = new DataSetCacheTask(cacheItem);
                dataSetCacheTask.download(
                        () -> markItemAsFailed(cacheItem),
                        () -> onItemSynchronized(cache, cacheItem)
                );
                break;

            default:
                MPDebugLog.LogE("MPDataSetCacheManager", "Scoping task failed with status: "  + taskState);
                break;
        }
    }

    private void onSyncError(MIError error) {
        // Once the gateway has loaded, every managed dataset is synced, not just the one that
        // asked.
        synchronizeDataSets();
    }

    private void synchronizeDataSet(MPDataSetCache cache) {
        if(QuadaRix.getNetworkMonitor().isOnline()) {
            // Without a gateway the sync stops here and restarts through onSyncError after the
            // gateway loads.
            if (AuthService.getGateway() == null) {
                AuthService.loadGateway(cache.getDataSetId(), this::onSyncError);
                return;
            }

            // Sync status codes sent to listeners: 1 started, 2 done, 3 offline.
            notifySyncStatus(cache, 1);

            DownloadTask downloadTask = cache.createSyncTask();
            final MPDataSetCacheItem cacheItem = cache.getCacheItem();
            downloadTask.addListener((state) -> onScopingTaskFinished(cache, cacheItem, state));
            downloadTask.execute(null, () -> retryDataSetSync(cache));
        }else{
            notifySyncStatus(cache, 3);
        }
    }

    private static void markItemAsFailed(MPDataSetCacheItem item) {
        item.setStatus(2);
    }

    private void runDataSetSync(MPDataSetCache cache, MPDataSetCacheItem cacheItem) {
        // Status 3 and the time are saved before tiles are unpacked, so the item counts as synced
        // even if unpacking then fails.
        cacheItem.setStatus(3);
        cacheItem.setTimestamp(System.currentTimeMillis());

        FileCache2.writeObject("datasets", null, getManagedDataSets());

        // Status 2 is sent after unpacking when there are tiles, at once when there are none.
        if (cache.hasTileFiles() && !cache.getTileFilePaths().isEmpty()) {
            TileUnpackTask untar = new TileUnpackTask(cache);
            untar.addListener((state) -> onDownloadFinished(cache, state));
            untar.startUnpack(null, null);
        } else {
            notifySyncStatus(cache, 2);
        }

        // Files outside the current scope are removed after each sync, with the same rules as
        // narrowing the scope.
        cacheItem.clearCachedFiles(cache.getScope());
    }

    private void onDownloadFinished(MPDataSetCache cache, TaskState taskState) {
        notifySyncStatus(cache, 2);
    }

    private static void onSizeTaskFinished(MPDataSetCacheManagerSizeListener sizeListener, MPDataSetCache cache, TaskState taskState) {
        // Only FINISHED reports sizes; other states send nothing for that dataset.
        switch (taskState) {
            case FINISHED:
                sizeListener.onDataSetCacheSizeReady(cache);
                sizeListener.onDataSetCacheItemSizeReady(cache.getCacheItem());
        }
    }

    private static void notifySizesDone(MPDataSetCacheManagerSizeListener sizeListener) {
        sizeListener.onGettingSyncSizesDone();
    }

    private void notifySyncStatus(final MPDataSetCache cache, final int status) {
        for (MPDataSetCacheSyncListener listener : syncListeners) {
            listener.onDataSetSyncStatusChanged(cache, status);
        }
    }

    private void restoreDataSets() {
        final List<MPDataSetCache> dataSetsFromFile = readDataSetsFromFile();

        // No saved file leaves the map empty.
        if (dataSetsFromFile == null)
            return;

        for (MPDataSetCache item : dataSetsFromFile) {
            dataSets.put(item.getDataSetId(), item);
        }
    }

    private List<MPDataSetCache> readDataSetsFromFile() {
        ArrayList<MPDataSetCache> list = new ArrayList<>();

        // openStream returns null when no saved file exists; null is then returned, which callers
        // treat as nothing saved.
        try (InputStream instream = FileCache2.openStream("datasets", null)) {
            if (instream != null) {
                JsonElement jsonElement = JsonParser.parseReader(new InputStreamReader(instream));

                JsonArray jsonArray = jsonElement.getAsJsonArray();
                list.ensureCapacity(jsonArray.size());
                for (JsonElement item : jsonArray) {
                    // A parse failure mid-array ends reading; null is returned.
                    list.add(MPJsonParser.parse(item, MPDataSetCache.class));
                }
                return list;
            } else {
                String logMsg = "getListFromFile() InputStream is null for file: " + "datasets";
                MPDebugLog.LogW("i0", logMsg);
                return null;
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException | JsonSyntaxException | JsonIOException ex) {
            // a file that cannot be parsed is deleted
            if (!(ex instanceof IOException)) {
                FileCache2.deleteFileInDir("datasets", null);
            }
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The lowercase name is the sync_scope value sent with dataset log events.
     */
    private String scopeName(MPDataSetCacheScope scope) {
        switch (scope) {
            case BASIC:
                return "basic";
            case DETAILED:
                return "detailed";
            case FULL:
                return "full";
            default:
                return "no_scope";
        }
    }
}
