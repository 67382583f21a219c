/*
 * Downloads every request of a data-set cache item through AuthService.fetch and blocks the
 * calling thread until each fetch callback has fired. Listeners see EXECUTING before the start
 * callback runs, and FINISHED before the completion callback runs.
 */
package com.quadarix.core;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class DataSetCacheTask extends ObservableTask {

    private final MPDataSetCacheItem cacheItem;

    DataSetCacheTask(MPDataSetCacheItem dataSetCacheItem) {
        cacheItem = dataSetCacheItem;
    }

    void download(StartCallback startCallback, CompletionCallback completionCallback) {
        setState(TaskState.EXECUTING);

        if (startCallback != null) {
            startCallback.onStart();
        }

        List<HttpRequest> downloadRequests = cacheItem.getDownloadItems();
        // The latch starts at the request count and each callback lowers it by one, so an empty
        // list passes await at once.
        CountDownLatch downloadCounter = new CountDownLatch(downloadRequests.size());

        for (HttpRequest downloadRequest : downloadRequests) {
            AuthService.fetch(downloadRequest,
                    (EventCallback) (payload, status, error, uri) -> onItemDownloaded(downloadCounter, downloadRequest, payload, status, error, uri));
        }

        try {
            downloadCounter.await(); // Wait for countdown
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        setState(TaskState.FINISHED);

        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /**
     * Counts down whatever the status or error, so a failed download still counts as done.
     */
    private static void onItemDownloaded(
            CountDownLatch downloadCounter,
            HttpRequest downloadRequest,
            HttpRequest payload, String status, int error, String uri) {

        downloadCounter.countDown(); // One down - number of files to go
        MPDebugLog.LogI("l2", "Finished Downloading: " + downloadRequest.getUrl());
    }
}
