package com.quadarix.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * MPDataSetCache defines a cached dataset. A dataset consists of data that QuadaRix operates on as opposed to the base map.
 * The data specifies venues, floors, categories, locations, etc for a specific solution, optionally limited to a set of venues.
 *
 * @see MPDataSetCacheManager
 * @see MPDataSetCacheItem
 */
public class MPDataSetCache {

    @SerializedName("fileCache")
    private final FileCache fileCache;
    @SerializedName("venueIds")
    private final Set<String> venueIds;
    @SerializedName("solutionId")
    private final String solutionId;
    @SerializedName("urlResourceCollection")
    private ResourceManifest urlResourceCollection;
    @SerializedName("scope")
    private MPDataSetCacheScope scope;

    @SerializedName("cacheItems")
    private final MPDataSetCacheItem cacheItem;
    private boolean failed = false;

    /**
     * Null venueIds means the whole solution; a list is copied into a LinkedHashSet, so duplicates
     * drop out and the first-seen order is kept for URL building.
     */
    MPDataSetCache(final String dataSetID, List<String> venueIds, MPDataSetCacheScope scope) {
        this.fileCache = new FileCache(dataSetID);
        this.solutionId = dataSetID;
        if (venueIds != null) {
            this.venueIds = new LinkedHashSet<String>(venueIds);
        } else {
            this.venueIds = null;
        }
        this.scope = scope;

        // The cache item shares this FileCache instance, so both resolve files under the same root
        // path.
        cacheItem = new MPDataSetCacheItem(dataSetID, fileCache, scope);
    }

    ResourceManifest getUrlResourceCollection() {
        return urlResourceCollection;
    }

    List<String> getTileFilePaths() {
        // Always returns a list, empty when there is no manifest, no tiles in scope or no tile
        // group.
        List<String> list = new ArrayList<String>(1);
        if (urlResourceCollection != null && hasTileFiles()) {
            final UrlResourceGroup urlResourceGroup = urlResourceCollection.findResource(MPUrlResourceGroupType.TYPE_TILES);
            if (urlResourceGroup != null) {
                final String typeExtension = urlResourceGroup.getType().getFolderName();
                // Each tile file path is the cache root, then the tile group's folder name, then
                // the file name taken from the URL.
                final String path = fileCache.getRootPath() + File.separator + typeExtension;
                for (String url : urlResourceGroup.getUrls()) {
                    String fileName = FileCache.getFileName(url);
                    String filePath = path + File.separator + fileName;
                    list.add(filePath);
                }
            }
        }
        return list;
    }

    /**
     * True only when the scope includes tiles and the manifest has a tile group with at least one
     * URL.
     */
    boolean hasTileFiles() {
        if (urlResourceCollection == null) {
            return false;
        }

        // scope is read only after the manifest null check, so a dataset that has never been
        // scoped returns false here without reaching the scope.
        final boolean scopeHasTiles = scope.hasTiles();
        final UrlResourceGroup urlResourceGroup = urlResourceCollection.findResource(MPUrlResourceGroupType.TYPE_TILES);
        if (scopeHasTiles && urlResourceGroup != null) {
            return !urlResourceGroup.getUrls().isEmpty();
        }
        return false;
    }

    boolean hasFailed() {
        return failed;
    }

    public MPDataSetCacheItem getCacheItem() {
        return cacheItem;
    }

    /**
     * @return the QuadaRix solution id for the dataset.
     */
    public String getDataSetId() {
        return solutionId;
    }

    /**
     * @return  the file cache of the dataset.
     */
    public FileCache getFileCache() {
        return fileCache;
    }

    /**
     * @return The synchronization level of the dataset.
     */
    public MPDataSetCacheScope getScope() {
        return scope;
    }

    /**
     * @return The solution id of the dataset.
     */
    public String getSolutionId() {
        return solutionId;
    }

    /**
     * The venues in the solution that are included in this dataset. QuadaRix is able to either sync a complete solution or a subset.
     * @return The venues that this dataset includes content for.
     */
    public List<String> getVenueIds() {
        // Callers get a fresh list, so changing it never alters this dataset; a whole-solution
        // dataset gives an empty list, not null.
        final List<String> copy;
        if (venueIds != null) {
            copy = new ArrayList<String>(venueIds);
        } else {
            copy = new ArrayList<String>();
        }
        return copy;
    }

    /**
     * Sets the cache scope for the dataset cache.
     *
     * @param context The Context instance.
     * @param scope   The MPDataSetCacheScope value for the dataset.
     *
     * @deprecated As of release 4.1.0
     * Use {@linkplain MPDataSetCache#setScope(MPDataSetCacheScope) setScope()} of a MPDataSetCache instance instead.
     */
    @Deprecated(since = "4.1.0")
    public void setScope(Context context, MPDataSetCacheScope scope) {
        setScope(scope);
    }

    /**
     * Sets the cache scope for the dataset cache and stores the managed datasets.
     *
     * @param scope The MPDataSetCacheScope value for the dataset.
     */
    public void setScope(MPDataSetCacheScope scope) {
        // The cache item is updated first, so narrowing the scope deletes files before the new
        // scope is saved.
        this.scope = scope;
        cacheItem.updateScope(scope);
        // Persists every managed dataset, not just this one, so the saved list matches the
        // manager's map.
        FileCache2.writeObject("datasets", null, MPDataSetCacheManager.getInstance().getManagedDataSets());
    }

    // Creates the task that downloads the dataset's resource manifest into the file cache
    DownloadTask createSyncTask() {
        // The manifest file name comes from the sync URL, so the listener reads back the same file
        // the task writes.
        final String syncUrl  = SyncUrlBuilder.getDatasetUrl(solutionId, venueIds, null);
        final String fileName = FileCache.getFileName(syncUrl);
        final String savePath = fileCache.getRootPath();

        final DownloadTask downloadTask = new DownloadTask(syncUrl, fileName, savePath);
        downloadTask.addListener((state) -> onScopingFinished(fileName, savePath, state));

        return downloadTask;
    }

    private void onScopingFinished(String fileName, String savePath, TaskState state) {
        if (state == TaskState.FINISHED) {
            // Runs only on FINISHED; any other state leaves both the manifest and the failed flag
            // unchanged.
            urlResourceCollection = FileCache2.readObject(fileName, savePath, ResourceManifest.class);
            if (urlResourceCollection != null) {
                failed = false;
            } else {
                MPDebugLog.LogE("MPDataSetCache", "UrlResourceCollection is null");
                // Marking failure lets the manager's retry callback resync this dataset.
                failed = true;
                return;
            }

            final String solutionID = solutionId;
            final Collection<String> venueIdsCollection = venueIds;
            // Only the current language is synced; the loop below still runs once per entry in
            // localesList.
            final List<String> localesList = Collections.singletonList(QuadaRix.getLanguage());

            List<String> urls = new ArrayList<>();
            for (String language : localesList) {
                // With venues, every per-venue URL is added once for each venue; null means one
                // solution-wide URL per kind.
                if (venueIdsCollection != null) {
                    for (String venueId : venueIdsCollection) {
                        urls.add(SyncUrlBuilder.getRouteLayerUrl(solutionID, language, venueId));
                        urls.add(SyncUrlBuilder.getBuildingsUrl(solutionID, language, venueId));
                        urls.add(SyncUrlBuilder.getGraphUrl(solutionID, language, venueId));
                        urls.add(SyncUrlBuilder.getLocationsUrl(solutionID, language, null, venueId));
                    }
                } else {
                    urls.add(SyncUrlBuilder.getRouteLayerUrl(solutionID, language, null));
                    urls.add(SyncUrlBuilder.getBuildingsUrl(solutionID, language, null));
                    urls.add(SyncUrlBuilder.getGraphUrl(solutionID, language, null));
                    urls.add(SyncUrlBuilder.getLocationsUrl(solutionID, language, null, null));
                }
                // App config, venues, user roles and categories are per solution and language, so
                // they are added once per language whatever the venue filter.
                urls.add(SyncUrlBuilder.getAppConfigUrl(solutionID, language));
                urls.add(SyncUrlBuilder.getVenuesUrl(solutionID, language));
                urls.add(SyncUrlBuilder.getAppUserRolesUrl(solutionID, language));
                urls.add(SyncUrlBuilder.getCategoriesUrl(solutionID, language));
            }

            // Derived geometry is fetched without a language, once per venue or once for the whole
            // solution.
            if (venueIdsCollection != null) {
                for (String venueId : venueIdsCollection) {
                    urls.add(SyncUrlBuilder.getDerivedGeometryUrl("extrusion", solutionID, venueId));
                    urls.add(SyncUrlBuilder.getDerivedGeometryUrl("wall", solutionID, venueId));
                    urls.add(SyncUrlBuilder.getDerivedGeometryUrl("floorplan", solutionID, venueId));
                }

            } else {
                urls.add(SyncUrlBuilder.getDerivedGeometryUrl("extrusion", solutionID, null));
                urls.add(SyncUrlBuilder.getDerivedGeometryUrl("wall", solutionID, null));
                urls.add(SyncUrlBuilder.getDerivedGeometryUrl("floorplan", solutionID, null));
            }

            // Solutions
            urls.add(SyncUrlBuilder.getSolutionsUrl(solutionID));

            // add urls to type json
            UrlResourceGroup s = urlResourceCollection.findResource(MPUrlResourceGroupType.TYPE_JSON);
            // The extra URLs are dropped when the manifest has no JSON group.
            if (s != null) s.addUrls(urls);

            // Sets the item's manifest and its sync size before the datasets are saved.
            cacheItem.setUrlResourceCollection(urlResourceCollection);
            FileCache2.writeObject("datasets", null, MPDataSetCacheManager.getInstance().getManagedDataSets());
        }
    }
}
