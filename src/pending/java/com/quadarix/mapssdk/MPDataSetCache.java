/*
 * Tracks the local cache of one data set. createLoadTask produces a download task for the data
 * set's resource listing. When that task finishes, onTaskFinished reads the listing from disk,
 * adds the per-language JSON data URLs to its JSON group, links it to the MPDataSetCacheItem
 * created in the constructor and persists all data sets. The tile queries read the loaded
 * collection, so they return false or null until a load has finished. setScope keeps this object's
 * scope and the item's scope in step.
 */
package com.quadarix.mapssdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class representing the cache of data and assets of a data set. This class provides methods and
 * information for making sure that locations and various resources are cached locally.
 */
public class MPDataSetCache {
    static final String TAG = MPDataSetCache.class.getSimpleName();
    // Set when the url resource collection could not be loaded
    boolean collectionMissing = false;

    @JsonAnnotations.FieldName("solutionId")
    private String solutionId;
    @JsonAnnotations.FieldName("fileCache")
    private FileCache fileCache;
    @JsonAnnotations.FieldName("scope")
    private MPDataSetCacheScope scope;
    @JsonAnnotations.FieldName("cacheItems")
    private MPDataSetCacheItem cacheItem;
    /**
     * Null until a finished load task has read the listing, and set back to null if a later read
     * fails; both tile queries check it first.
     */
    @JsonAnnotations.FieldName("urlResourceCollection")
    UrlResourceCollection urlResourceCollection;

    /**
     * The cache item is created with the same id, file cache and scope, so this object and its
     * item start out with matching scopes.
     */
    MPDataSetCache(final String dataSetId, FileCache cache, MPDataSetCacheScope scope) {
        this.fileCache = cache;
        this.solutionId = dataSetId;
        this.scope = scope;
        this.cacheItem = new MPDataSetCacheItem(dataSetId, cache, scope);
    }

    /**
     * The task downloads the listing into the file cache root under a file name derived from its
     * URL. The status listener captures that same name and path, so onTaskFinished reads back
     * exactly the downloaded file.
     */
    final ChainableTask createLoadTask() {
        String fileUrl = DataSetUrlBuilder.getDataSetCacheUrl(solutionId);
        final String jsonFileName = FileCache.getFileName(fileUrl);
        final String jsonFilePath = fileCache.rootPath;

        ChainableTask task = new ChainableTask(fileUrl, jsonFileName, jsonFilePath);
        task.setStatusListener(status -> onTaskFinished(jsonFileName, jsonFilePath, status));
        return task;
    }

    final boolean hasTileResources() {
        if (urlResourceCollection == null) {
            return false;
        }
        boolean tilesInScope = scope.hasTiles();
        UrlResource tilesResource = urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_TILES);
        // True only when the scope includes tiles and the tiles group exists with at least one
        // URL.
        return !(!tilesInScope || tilesResource == null || tilesResource.getUrls().isEmpty());
    }

    final String getTileFilePath() {
        if (urlResourceCollection == null || !hasTileResources()) {
            return null;
        }
        UrlResource tilesResource = urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_TILES);
        if (tilesResource == null) {
            return null;
        }
        // The path is the cache root, then the tiles group's own path, then the file name that
        // FileCache derives from the first tile URL; any later URLs in the group are not used
        // here.
        String tileFilePath = fileCache.rootPath + File.separator + tilesResource.group.path;
        String tileUrl = (String) tilesResource.getUrls().get(0);
        return tileFilePath + File.separator + FileCache.getFileName(tileUrl);
    }

    public void setScope(MPDataSetCacheScope scope) {
        this.scope = scope;
        MPDataSetCacheItem item = this.cacheItem;
        // Only a new scope with a lower ordinal than the item's current scope clears the item's
        // data for that scope; an equal or higher ordinal only records the new scope. In both
        // cases the item takes the new scope and all data sets are persisted.
        if (!(scope.ordinal() >= item.scope.ordinal())) {
            item.clearForScope(scope);
        }
        item.scope = scope;
        MPDataSetCacheManager.getInstance().persistDataSets();
    }

    private void onTaskFinished(String jsonFileName, final String jsonFilePath, MPDataSetCacheTaskStatus status) {
        // Statuses other than FINISHED are ignored, which leaves the previous collection and flag
        // unchanged.
        if (status == MPDataSetCacheTaskStatus.FINISHED) {
            // retrieve existing url resource collection..
            DataStorage ds = DataStorage.getInstance();
            UrlResourceCollection newResource =
                    ds.loadFromFile(jsonFileName, jsonFilePath, UrlResourceCollection.class);
            // The field is overwritten before the null check, so a failed read drops any
            // collection loaded earlier.
            urlResourceCollection = newResource;
            if (newResource == null) {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogE(TAG, "UrlResourceCollection is null");
                }
                collectionMissing = true;
                return;
            } else {
                collectionMissing = false;
            }

            String solutionId = this.solutionId;
            // When no default languages are available, a single-element list holding the current
            // language is used instead.
            List<String> languages = QuadaRix.getAvailableDefaultLanguages() == null ?
                    Collections.singletonList(QuadaRix.getCurrentLanguage()) :
                    QuadaRix.getAvailableDefaultLanguages();

            // collect the data set urls of every language
            List<String> urls = new ArrayList<>();
            // Each language adds nine URLs, so two languages add eighteen.
            for (String lang : languages) {
                urls.add(DataSetUrlBuilder.getTileStyleUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getTranslationsUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getCategoriesUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getLocationTypesUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getBuildingsUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getLocationsUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getPlacesUrl(solutionId, lang));
                urls.add(DataSetUrlBuilder.getAuxiliaryFilesUrl(solutionId));
                urls.add(DataSetUrlBuilder.getFavoritesUrl(solutionId, lang));
            }

            UrlResource resource = urlResourceCollection.getGroup(UrlResourceGroupType.TYPE_JSON);

            // The URLs are appended to the JSON group's extra URL list, which is created if
            // absent. If the listing has no JSON group, the URLs are dropped.
            if (resource != null) {
                if (resource.extraUrls == null) {
                    resource.extraUrls = new ArrayList<>();
                }
                List<String> existingDataSetUrls = resource.extraUrls;
                existingDataSetUrls.addAll(urls);
            }

            // link the collection to the cache item
            MPDataSetCacheItem item = cacheItem;
            // Hands the whole collection to the item and copies its sync size in one statement, so
            // the persist call below records the updated item.
            item.syncSize = (item.urlResources = urlResourceCollection).syncSize;

            // persist the complete list of cache items
            MPDataSetCacheManager.getInstance().persistDataSets();

        }
    }
    public MPDataSetCacheItem getCacheItem() {
        return this.cacheItem;
    }

    public String getDataSetId() {
        return this.solutionId;
    }

    public FileCache getFileCache() {
        return this.fileCache;
    }

    public MPDataSetCacheScope getScope() {
        return this.scope;
    }

    /**
     * Returns the same id as getDataSetId.
     */
    public String getSolutionId() {
        return this.solutionId;
    }

}
