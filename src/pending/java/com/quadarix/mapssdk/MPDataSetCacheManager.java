package com.quadarix.mapssdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  This QuadaRix singleton is the manager of all things MPDataSetCache, i.e. adding, removing, setting up and synchronizing MPDataSetCache objects.
 */

public class MPDataSetCacheManager
{
    // Log output tag
    private static final String LOG_TAG = MPDataSetCacheManager.class.getSimpleName();

    private static ComponentName unzipTaskComponent;
    private static ComponentName downloadTaskComponent;

    private final List<MPDataSetCacheSyncListener> syncListeners = new ArrayList<MPDataSetCacheSyncListener>();
    private final List<MPDataSetCacheManagerSyncListener> managerSyncListeners = new ArrayList<MPDataSetCacheManagerSyncListener>();
    private final List<MPDataSetCacheListener> listeners = new ArrayList<MPDataSetCacheListener>();

    private static WeakReference<Context> contextRef;

    private static HashMap<String, MPDataSetCache> dataSets = new HashMap<String, MPDataSetCache>();
    private static boolean initialized = false;

    // Temp
    private String pendingSyncId;

    /**
     * The instance run as singleton
     */
    private static MPDataSetCacheManager instance;

    /**
     * Returns the instance of the singleton.
     * Obs! this method will lazy instantiate the singleton.
     */
    public static MPDataSetCacheManager getInstance()
    {
        // initialize(Context) must run first. The constructor below needs the stored context to
        // set up DataStorage.
        if (!MPDataSetCacheManager.initialized)
        {
            throw new IllegalStateException("MPDataSetCacheManager must be initialized before calling getInstance()");
        }

        if (instance == null)
        {
            instance = new MPDataSetCacheManager();
        }
        return instance;
    }

    /**
     * Initializes static fields needed for the MPDataSetCacheManager to function properly.
     *
     * @param context
     *            to use
     */
    public static void initialize(Context context)
    {
        // Only a weak reference to the context is held, so contextRef.get() may return null later
        // if the context has been collected.
        MPDataSetCacheManager.initialized = true;
        MPDataSetCacheManager.contextRef = new WeakReference<Context>(context);
        unzipTaskComponent = new ComponentName(context, DSCUnzipFileTask.class);
        downloadTaskComponent = new ComponentName(context, DSCUrlDownloadingTask.class);
    }

    /**
     * Private constructor to avoid external instantiation
     */
    private MPDataSetCacheManager()
    {
        // The singletons are set up before restoreDataSets, because reading the persisted list
        // goes through DataStorage.
        if (!DataStorage.isInitialized())
        {
            DataStorage.initialize(MPDataSetCacheManager.contextRef.get());
        }

        if (!Bootstrap.isInitialized())
        {
            Bootstrap.initialize();
        }

        // Restore dataSets
        restoreDataSets();
    }

    /**
     * Notify Listeners of status change for a particular MPDataSetCache
     *
     * @param dataSetCache
     *            The MPDataSetCache relating to the notification.
     */
    private void notifyDataSetStatusChanged(MPDataSetCache dataSetCache, int newStatus)
    {
        for (MPDataSetCacheListener dscl : listeners)
        {
            dscl.onDataSetStatusChanged(dataSetCache, newStatus);
        }
    }

    /**
     * Notify Listeners of dataset sync status changes
     *
     * @param dataSet
     *            The MPDataSetCache which the status relates to
     * @param status
     *            the new status
     */
    private void notifyDataSetSyncStatusChanged(MPDataSetCache dataSet, int status)
    {
        for (MPDataSetCacheSyncListener dscl : syncListeners)
        {
            dscl.onDataSetSyncStatusChanged(dataSet, status);
        }
    }

    // Sync methods

    /**
     * Synchronizes each of the given datasets.
     *
     * @param dataSets
     *            A list of MPDataSetCache
     */
    public void synchronizeDataSets(List<MPDataSetCache> dataSets)
    {
        for (MPDataSetCache dsc : dataSets)
        {
            synchronizeDataSet(dsc);
        }
    }

    static ComponentName getDownloadTaskComponent() {
        return downloadTaskComponent;
    }

    private void synchronizeDataSet(MPDataSetCache dataSet) {
        // With no current pending result, the sync is deferred. When the registry delivers a
        // result, onSyncError re-runs synchronizeDataSets for every managed dataset, not just this
        // one.
        if (PendingResultRegistry.getCurrent() == null)
        {
            // Defer the synchronization of the data set until the registry reports a result.
            PendingResultRegistry.register(dataSet.getDataSetId(), (OnResultReadyListener) this::onSyncError);
        } else
        {
            if (QuadaRix.isOnline())
            {
                // Sync status codes used here: 1 means started, 2 means finished, and 3 means the
                // device is offline and nothing was attempted.
                notifyDataSetSyncStatusChanged(dataSet, 1);

                ChainableTask task = dataSet.createLoadTask();
                MPDataSetCacheItem cacheItem = dataSet.getCacheItem();
                task.addStatusListener(status -> onScopingTaskDone(dataSet, cacheItem, status));
                // The completion callback re-enters synchronizeDataSet while collectionMissing is
                // still set. This repeats for as long as the load task leaves it true.
                task.execute(null, ()-> syncIfNeeded(dataSet));
            }
            else
            {
                notifyDataSetSyncStatusChanged(dataSet, 3);
            }
        }
    }

    static ComponentName getUnzipTaskComponent() {
        return unzipTaskComponent;
    }

    public void synchronizeDataSets()
    {
        List<MPDataSetCache> cached = getManagedDataSets();
        synchronizeDataSets(cached);
    }

    /**
     * Re-runs the sync only when the dataset still lacks its resource collection after the load
     * task.
     */
    private void syncIfNeeded(MPDataSetCache dataSet) {
        if (dataSet.collectionMissing) {
            synchronizeDataSet(dataSet);
        }
    }

    private void onSyncTaskFinished(MPDataSetCache dataSet, MPDataSetCacheTaskStatus status) {
        notifyDataSetSyncStatusChanged(dataSet, 2);
    }

    private static void notifySizeListener(MPDataSetCacheManagerSizeListener sl, MPDataSetCache dataSet, MPDataSetCacheTaskStatus taskStatus) {
        if (taskStatus.isSuccessful()) {
            sl.onDataSetCacheSizeReady(dataSet);
            sl.onDataSetCacheItemSizeReady(dataSet.getCacheItem());
        }
    }

    private static void notifySizesDone(MPDataSetCacheManagerSizeListener sl) {
        sl.onGettingSyncSizesDone();
    }

    /**
     * Overwrites the "datasets" record with the current in-memory set. Datasets added through
     * addDataSetWithCachingScope reach storage only from here.
     */
    final void persistDataSets()
    {
        DataStorage.getInstance();
        DataStorage.writeList("datasets", null, getManagedDataSets());
    }

    /**
     * Runs a sync task for the cache item of the given dataset and then synchronizes the QuadaRix content.
     *
     * @param dataSetId the id of the relating dataset
     * @param syncId the sync id
     */
    final void synchronizeDataSetContent(String dataSetId, String syncId) {
        MPDataSetCache dataSet = getDataSetByID(dataSetId);
        if (dataSet != null) {
            String targetFile = null;

            // Resolve the folder of the JSON resources, if any
            UrlResourceCollection urlResourceCollection = dataSet.urlResourceCollection;
            if (null != urlResourceCollection) {
                if (null != urlResourceCollection.getResource(UrlResourceGroupType.TYPE_JSON)) {
                    UrlResource urlResource = dataSet.urlResourceCollection.getResource(UrlResourceGroupType.TYPE_JSON);
                    if (null != urlResource) {
                        targetFile = urlResource.type.folderName;
                    }
                }
            }

            // JSON resources go into their type folder under the cache path. Without them, the
            // cache root is used.
            String targetPath = targetFile != null ? dataSet.getFileCache().path + File.separator + targetFile : dataSet.getFileCache().path;

            // The sync id kept by onContentSynced is consumed once, and only if it contains
            // "appUserRoleIds". Its cached file is copied into the target path and the id is
            // cleared, so the copy is not repeated.
            if (pendingSyncId != null && pendingSyncId.contains("appUserRoleIds"))
            {
                DataStorage.getInstance().copyFile(FileCache.fileNameForUrl(pendingSyncId), targetPath);
                pendingSyncId = null;
            }

            DataSetSyncTask task = new DataSetSyncTask(dataSet.getCacheItem());
            task.addStatusListener(status -> onContentSynced(syncId, status));
            task.execute(null, null);
        } else {
            QuadaRix.synchronizeContent(MPDataSetCacheManager::ignoreSyncError);
        }
    }

    private void onContentSynced(String syncId, MPDataSetCacheTaskStatus status) {
        // Only a FINISHED sync keeps the id and starts content synchronization. Any other status
        // leaves pendingSyncId unchanged.
        if (status == MPDataSetCacheTaskStatus.FINISHED) {

            // Keep the sync id for the next content synchronization
            this.pendingSyncId = syncId;

            QuadaRix.synchronizeContent(MPDataSetCacheManager::ignoreUnzipError);
        }
    }

    private static String scopeName(MPDataSetCacheScope scope) {
        switch(scope) {
            case DETAILED:
                return "detailed";
            case FULL:
                return "full";
            case BASIC:
                return "basic";
            default:
                return "no_scope";
        }
    }

    /**
     * The order here matters. The item is first marked with status 3 and stamped, then persisted,
     * and only after that is the tile scoping started or the finish reported. Files outside the
     * scope are removed last, after the main-thread post.
     */
    private void finishScoping(MPDataSetCache dataSet, MPDataSetCacheItem cacheItem) {
        cacheItem.status = 3;
        cacheItem.timestamp = System.currentTimeMillis(); // milliseconds since January 1, 1970, 00:00:00 GMT
        persistDataSets();

        // Tile scoping runs only when there are tile resources and a tile path exists. Otherwise
        // the sync is reported finished right away with status 2.
        if (dataSet.hasTileResources() && dataSet.getTileFilePath() != null) {
            DataSetScopingTask scopingTask = new DataSetScopingTask(dataSet);
            scopingTask.addStatusListener(status -> onSyncTaskFinished(dataSet, status));
            scopingTask.execute(null, null);
        } else {
            notifyDataSetSyncStatusChanged(dataSet, 2);
        }

        // This needs a live context. If the weakly held context has been collected, poster.context
        // cannot supply a main looper.
        MainThreadPoster poster = new MainThreadPoster(contextRef.get());
        new Handler(poster.context.getMainLooper()).post(poster.runnable);

        cacheItem.clearForScope(dataSet.getScope());
    }

    private static void markItemReady(MPDataSetCacheItem cacheItem) {
        cacheItem.status = 2;
    }

    private void onScopingTaskDone(MPDataSetCache dataSet, MPDataSetCacheItem cacheItem, MPDataSetCacheTaskStatus status) {

        if (status.isSuccessful()) {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(LOG_TAG,"Scoping task done");
            }

            AnalyticsEvent event = AnalyticsEvent.create(LogDomain.DATASET_MANAGER, Event.DATASET_SYNCHRONIZED);
            event.putProperty("sync_scope", scopeName(dataSet.getScope()));
            AnalyticsTracker.getInstance().track(event);

            DataSetSyncTask sync = new DataSetSyncTask(cacheItem);
            // Runs the content sync: the first callback marks the item with status 2 and the
            // second finishes scoping.
            sync.execute(()-> markItemReady(cacheItem), ()-> finishScoping(dataSet, cacheItem));
        } else {
            if (dbglog.isDeveloperMode()) {
                dbglog.LogI(LOG_TAG,"Scoping task failed with status: " + status.toString());
            }
        }
    }

    // Utils

    private static void ignoreSyncError(MIError error) {
    }

    private static void ignoreUnzipError(MIError error) {
    }

    private void onSyncError(MIError error) {
        synchronizeDataSets();
    }

    private static void restoreDataSets() {
        // Let's ensure that the previous dataset is retrieved from storage
        List<MPDataSetCache> previousDataSets = readStoredDataSets();
        if (previousDataSets == null)
        {
            return;
        }

        for (MPDataSetCache mpdsc : previousDataSets)
        {
            // Entries with the same dataset id replace earlier ones, so only the last stored copy
            // stays.
            dataSets.put(mpdsc.getDataSetId(), mpdsc);
        }
    }

    private static List<MPDataSetCache> readStoredDataSets() {
        List<MPDataSetCache> previousDataSets;
        DataStorage.getInstance();
        //noinspection unchecked
        previousDataSets = DataStorage.readList("datasets", MPDataSetCache.class);
        return previousDataSets;
    }

    // Shared

    /**
     * Returns the current maximum number of concurrent downloading tasks.
     *
     * @return ignored - always -1.
     */
    @Deprecated
    public int getConcurrentTaskLimit()
    {
        return -1;
    }

    /**
     * Retrieves the registered instance of dataset matching the given identifier. Returns null if the dataset is new or does not exist. Returns the existing dataset if the
     * dataset exists.
     *
     * @param dataSetId
     *            The identifier of the dataset to get
     * @return the registered dataset
     */
    public MPDataSetCache getDataSetByID(String dataSetId)
    {
        return MPDataSetCacheManager.dataSets.get(dataSetId);
    }

    /**
     * Retrieves a list of all currently added MPDataSetCache.
     *
     * @return the full list of all currently added MPDataSetCache.
     */
    public List<MPDataSetCache> getManagedDataSets()
    {
        // Returns a fresh list, so callers can change it without touching the managed map. Its
        // order follows HashMap iteration and is not fixed.
        final List<MPDataSetCache> result = new ArrayList<MPDataSetCache>();

        for (Map.Entry<String, MPDataSetCache> entry : MPDataSetCacheManager.dataSets.entrySet())
        {
            result.add(entry.getValue());
        }

        return result;
    }

    /**
     * Adds a MPDataSetCacheListener
     *
     * @param dscl
     *            listener instance
     */
    public void addMPDataSetCacheListener(MPDataSetCacheListener dscl)
    {
        if (listeners.contains(dscl))
        {
            return;
        }

        listeners.add(dscl);
    }

    /**
     * Remove an MPDataSetCacheListener instance if present
     *
     * @param dscl
     *            the previously added listener instance to remove
     */
    public void removeMPDataSetCacheListener(MPDataSetCacheListener dscl)
    {
        listeners.remove(dscl);
    }

    /**
     * Adds a MPDataSetCacheSyncListener
     *
     * @param dscsl
     *            listener object
     */
    public void addMPDataSetCacheSyncListener(MPDataSetCacheSyncListener dscsl)
    {
        if (syncListeners.contains(dscsl))
        {
            return;
        }

        syncListeners.add(dscsl);
    }

    /**
     * Removes a MPDataSetCacheSyncListener instance if present
     *
     * @param dscsl
     *            the listener to remove
     */
    public void removeMPDataSetCacheSyncListener(MPDataSetCacheSyncListener dscsl)
    {
        syncListeners.remove(dscsl);
    }

    /**
     * Adds a MPDataSetCacheManagerSyncListener
     *
     * @param dscm
     *            the MPDataSetCacheManagerSyncListener to add
     */
    public void addMPDataSetManagerSyncListener(MPDataSetCacheManagerSyncListener dscm)
    {
        if (managerSyncListeners.contains(dscm))
        {
            return;
        }

        managerSyncListeners.add(dscm);
    }

    /**
     * Removes a MPDataSetCacheManagerSyncListener instance
     *
     * @param dscm
     *            the MPDataSetCacheManagerSyncListener to removed
     */
    public void removeMPDataSetManagerSyncListener(MPDataSetCacheManagerSyncListener dscm)
    {
        managerSyncListeners.remove(dscm);
    }

    /**
     * This method sets the allowed number of concurrent tasks per task type. Noop.
     *
     * @param taskLimit ignored
     */
    @Deprecated
    public void setConcurrentTaskLimits(int taskLimit)
    {
    }

    /**
     * Invoke this method on the singleton manager instance to trigger a cache size retrieval run in order to retrieve information on storage consumption and related. In all cases,
     * an instance of MPDataSetCacheManagerSizeListener should be passed in, and it is pinged once the size for each MPDataSetCache has been ascertained.
     *
     * @param dataSets The list of MPDataSetCaches to pull file size stats info on
     * @param sl A size listener - this receives pings for each completed size lookup operation concerning a dataset offline cache.
     */
    public void getSyncSizesForDataSetCaches(List<MPDataSetCache> dataSets, MPDataSetCacheManagerSizeListener sl) {
        sl.onGettingSyncSizesWillStart();
        List<ChainableTask> tasks = new ArrayList<>();
        for (MPDataSetCache dataSet : dataSets) {
            SizeCalculationTask task = dataSet.createLoadTask();
            task.addStatusListener(status -> notifySizeListener(sl, dataSet, status));
            tasks.add(task);
        }
        // Each task gets the same done callback, so onGettingSyncSizesDone may fire once per
        // dataset rather than once in total. With an empty list, only the start callback fires.
        for (ChainableTask task : tasks) {
            task.execute(null, ()-> notifySizesDone(sl));
        }
    }

    /**
     * Removes a MPDataSetCache instance from memory and from the persisted dataset collection, and deletes its cached files.
     * @param dataSet the MPDataSetCache instance to remove
     */
    public void removeDataSetCache(MPDataSetCache dataSet)
    {
        // The map is keyed by the id passed to add. Removal here uses getSolutionId while the
        // directory delete below uses getDataSetId, so both must give that same id.
        MPDataSetCacheManager.dataSets.remove(dataSet.getSolutionId());
        AnalyticsEvent event = AnalyticsEvent.create(LogDomain.DATASET_MANAGER, Event.DATASET_REMOVED);
        event.putProperty("sync_scope", scopeName(dataSet.getScope()));
        AnalyticsTracker.getInstance().track(event);

        List<MPDataSetCache> cachedDataSets = readStoredDataSets();
        if (cachedDataSets != null)
        {
            // Only the in-memory filtering is synchronized. The read before it and the write after
            // it are not guarded.
            synchronized (this)
            {
                MPDataSetCache toDelete = null;
                for (MPDataSetCache cache : cachedDataSets)
                {
                    if (cache.getSolutionId().equals(dataSet.getSolutionId()))
                    {
                        toDelete = cache;
                    }
                }
                if (toDelete != null)
                {
                    cachedDataSets.remove(toDelete);
                }
            }

            // Persist the remaining dataset states
            DataStorage.getInstance();
            DataStorage.writeList("datasets", null, cachedDataSets);
        }

        // Flush all related internal data. This is the actual offline cache itself.
        DataStorage.getInstance().deleteDirectory(dataSet.getDataSetId());

        // Notify listeners
        notifyDataSetStatusChanged(dataSet, 1);
    }

    /**
     * Adds a dataset to the QuadaRix data manager. The dataset is added with the provided scope.
     *
     * If a dataset with the same id has already been added, that existing instance is returned and the given scope is ignored.
     * To set a different scope, call the remove method on the dataset before performing the add.
     *
     * @param solutionId the id of the dataset to pre cache
     * @param scope the scope of the data set
     * @return The data set object
     */
    public MPDataSetCache addDataSetWithCachingScope(String solutionId, MPDataSetCacheScope scope)
    {
        // An existing entry wins, so the given scope is ignored. The caller must remove the
        // dataset first to change its scope.
        MPDataSetCache existing = dataSets.get(solutionId);
        if (existing != null) {
            return existing;
        }

        AnalyticsEvent event = AnalyticsEvent.create(LogDomain.DATASET_MANAGER, Event.DATASET_ADDED);
        event.putProperty("sync_scope", scopeName(scope));
        AnalyticsTracker.getInstance().track(event);

        FileCache fileCache = new FileCache(solutionId);
        final MPDataSetCache dataSet = new MPDataSetCache(solutionId, fileCache, scope);

        // Commit to memory set (not persisted here)
        MPDataSetCacheManager.dataSets.put(solutionId, dataSet);

        // notify listeners of change in state
        notifyDataSetStatusChanged(dataSet, 0);

        return dataSet;
    }

    /**
     * Retrieve a status indicator as to whether the MPDataSetCacheManager singleton is ready for use or not.
     *
     * @return true if the MPDataSetCacheManager singleton is ready for use.
     */
    public static boolean isInitialized()
    {
        return initialized;
    }
}
