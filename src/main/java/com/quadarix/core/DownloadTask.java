package com.quadarix.core;

/**
 * Task that downloads a URL, sending one request header
 */
class DownloadTask extends ObservableTask {

    private final String url;

    private final String headerValue;

    private final String headerName;

    /**
     * Constructs a task for downloading the given url
     *
     * @param url to download
     * @param headerName to include in the request
     * @param headerValue to include in the request
     */
    DownloadTask(final String url, final String headerName, final String headerValue) {
        super();
        this.url        = url;
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    /**
     * The start listener is never called. Completion is reported whatever the response code.
     */
    void execute(StartCallback listener, CompletionCallback completionListener) {
        setState(TaskState.EXECUTING);

        AuthService.fetch(new HttpRequest.RequestBuilder(this.url)
                .addHeader(this.headerName, this.headerValue)
                .build(), (EventCallback) (request, responseText, responseCode, log) ->
                        onDownloadFinished(completionListener, request, responseText, responseCode, log));
    }

    private void onDownloadFinished(final CompletionCallback completionListener, HttpRequest request, String responseText, int responseCode, String errorMessage) {
        MPDebugLog.LogI("k2", TextBuilder.begin("Finished Downloading: ").append(this.url).toString());
        setState(TaskState.FINISHED);
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

}
