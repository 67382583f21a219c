/*
 * Collects LogEntry objects into a current LogPackage and sends packages to the logging service.
 * Nothing is stored or sent unless the LoggingConfig allows it; a null or disabled config deletes
 * every stored log file. start() must run first. It creates the session, the first package and the
 * upload URL; until then addEvent ignores entries. Full packages are uploaded at once. rotateLog
 * writes pending packages to files named by session id, and uploadPendingLogs later sends those
 * files. Response codes decide whether a package is dropped, kept on disk, or all stored files are
 * purged.
 */
package com.quadarix.core;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


/**
 * LogManager sends batches (log packages) of information about user behavior to the logging service
 */
class LogManager {

    /**
     * Created lazily by getInstance.
     */
    private static LogManager instance;

    /**
     * Packages handed off but not yet uploaded or written to disk. Every access is synchronized on
     * the list itself.
     */
    private final List<LogPackage> pendingLogs;
    /**
     * A new LoggingConfig has eventLoggingEnabled false, so logging stays off until setConfig
     * passes an enabled config.
     */
    private LoggingConfig config;
    /**
     * Null before start(), and empty when the API key is empty. In both cases uploads return early
     * and packages wait.
     */
    private String uploadUrl = null;
    private LogPackage currentLog;
    private SessionInfo logClient;

    private LogManager() {
        pendingLogs = new ArrayList<>();

        // Initialize config with default logging not allowed
        config = new LoggingConfig();
    }

    /**
     * Log files are kept per API key: for key K the directory is K, a separator, then "logs".
     */
    private static String getLogDirectory() {
        return QuadaRix.getAPIKey() + File.separator + "logs";
    }

    /**
     * Each stored file is read back as a LogPackage and posted separately. Files that read as null
     * are skipped and left in place. Deleting a file is left to onFileUploaded.
     */
    private void uploadPendingLogs() {
        if (config == null || !config.isEventLoggingEnabled()) {
            MPDebugLog.LogI("j1", "Logging is not enabled, purging logs");
            purgeLogs();
            return;
        }

        if (uploadUrl == null || uploadUrl.isEmpty()) {
            // Queue logs until we receive upload url
            return;
        }

        File[] files = FileCache2.getFilesDir(getLogDirectory()).listFiles();

        for (File f : files) {
            final File codeFile = f;
            LogPackage pkg = FileCache2.readObject(f.getName(), getLogDirectory(), LogPackage.class);
            if (pkg == null) {
                continue;
            }
            HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(uploadUrl);
            requestBuilder.setMethod(2);
            requestBuilder.setCachePolicy(1);

            synchronized (pkg) {
                String json = MPJsonParser.toJson(pkg);
                requestBuilder.setBody(ResponseText.normalize(json));
            }

            AuthService.fetch(requestBuilder.build(), (EventCallback) (request, body, result, errorMsg) -> onFileUploaded(codeFile, request, body, result, errorMsg));
        }
    }

    boolean hasCurrentLog() {
        return this.currentLog != null;
    }

    /**
     * Ends the current session, queues the package, and when logging is enabled writes every
     * non-null pending package to disk. The list is cleared only if every attempted write
     * succeeded; otherwise all entries stay in memory for the next rotation. currentLog is then
     * set to null, so addEvent does nothing until start() runs again.
     */
    void rotateLog() {
        if (this.currentLog != null) {
            this.currentLog.getSessionData().endSession();
        }

        synchronized (pendingLogs) {
            pendingLogs.add(this.currentLog);
        }

        if (config != null && config.isEventLoggingEnabled()) {
            int logsCached;
            // This count includes null entries, while logsCached counts only files that exist
            // after writing. For example, two pending packages with one failed write gives 1 != 2,
            // and the list is kept.
            int logsAttempted = pendingLogs.size();
            synchronized (pendingLogs) {
                logsCached = 0;
                for (LogPackage pendingLog : pendingLogs) {
                    if (pendingLog == null) {
                        continue;
                    }

                    File cached = FileCache2.writeObject(pendingLog.getSessionId(), getLogDirectory(), pendingLog);
                    if (cached != null && cached.exists()) {
                        logsCached++;
                    }
                }
            }

            if (logsCached == logsAttempted) {
                // If all log packages in pendingLogs were cached - clear pendingLogs()
                synchronized (pendingLogs) {
                    pendingLogs.clear();
                }
            }
        }

        uploadPendingLogs();
        this.currentLog = null;
    }

    static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * When a package fills up, it is closed, queued and uploaded. A new package is then started
     * with the same SessionInfo, so later entries continue the session.
     */
    void addEvent(LogEntry entry) {
        if (this.currentLog == null) {
            return;
        }

        this.currentLog.addEntry(entry);

        if (this.currentLog.isFull()) {
            this.currentLog.setPackageEnd();

            synchronized (pendingLogs) {
                pendingLogs.add(this.currentLog);
            }
            uploadLog(this.currentLog);
            this.currentLog = new LogPackage(logClient, QuadaRix.getAPIKey());
        }
    }


    /**
     * A null context leaves the manager unstarted. After building the URL, start scans the log
     * directory and deletes files that fail JSON parsing or read as null. At the first file whose
     * API key matches the current one, it uploads all stored files once and stops scanning, so
     * files after that one are not checked.
     */
    void start(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }

        this.logClient = new SessionInfo(applicationContext);
        logClient.startSession();
        this.currentLog = new LogPackage(logClient, QuadaRix.getAPIKey());

        String apiKey = QuadaRix.getAPIKey();

        if (!apiKey.isEmpty()) {
            uploadUrl = "https://api.service.example/" + apiKey + "/api/logPackage";
        }
        else {
            uploadUrl = apiKey;
        }

        // Purge ill-formatted log files
        File path = FileCache2.getFilesDir(getLogDirectory());
        File[] files = path.listFiles();
        if (files != null) {
            for (File f : files) {
                LogPackage lp;
                try {
                    lp = FileCache2.readObject(f.getName(), getLogDirectory(), LogPackage.class);
                }
                catch (JsonSyntaxException e) {
                    FileCache2.deleteFileInDir(f.getName(), getLogDirectory());
                    continue;
                }
                if (lp == null) {
                    FileCache2.deleteFileInDir(f.getName(), getLogDirectory());
                    continue;
                }

                if (lp.getApiKey().equals(QuadaRix.getAPIKey())) {
                    // We found a log file matching the current API key
                    uploadPendingLogs();
                    break;
                }
            }
        }
    }

    /**
     * Turning logging off, or passing null, purges stored files at once. Turning it on does not
     * start an upload by itself.
     */
    void setConfig(LoggingConfig c) {
        this.config = c;
        if (this.config == null) {
            MPDebugLog.LogW("j1", "New LoggingConfig is null - assuming logging not allowed");
            purgeLogs();
        }
        else if (!this.config.isEventLoggingEnabled()) {
            MPDebugLog.LogI("j1", "New LoggingConfig does not allow logging, purging logs");
            purgeLogs();
        }
    }

    /**
     * For 200, 412, 403 and 451 the package is removed from memory. For example, a 500 with
     * logging still enabled writes the package to disk, and it leaves memory only if the file
     * exists. This way the package is always kept either in memory or on disk.
     */
    private void onLogUploaded(final LogPackage pkg, HttpRequest request, String response, int result, String errorMsg) {
        // These status codes are final, so the package is dropped. Any but 200 purges all stored
        // files as well.
        if (result == 200 || result == 412 || result == 403 || result == 451) {
            // For these results there is no reason to attempt to resend the package
            synchronized (pendingLogs) {
                pendingLogs.remove(pkg);
            }
            if (result != 200) {
                purgeLogs();
            }
        }
        else if (config != null && config.isEventLoggingEnabled()) {

            File cached = FileCache2.writeObject(pkg.getSessionId(), getLogDirectory(), pkg);
            if (cached != null && cached.exists()) {
                synchronized (pendingLogs) {
                    pendingLogs.remove(pkg);
                }
            }
        }
    }

    /**
     * Uses the same checks as uploadPendingLogs: disabled logging purges stored files, and a
     * missing URL leaves the package queued.
     */
    private void uploadLog(final LogPackage pkg) {
        if (config == null || !config.isEventLoggingEnabled()) {
            purgeLogs();
            return;
        }

        if (uploadUrl == null || uploadUrl.isEmpty()) {
            // Queue log until we receive upload url
            return;
        }

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(uploadUrl);
        requestBuilder.setMethod(2);
        requestBuilder.setCachePolicy(1);

        synchronized (pkg) {
            String json = MPJsonParser.toJson(pkg);
            requestBuilder.setBody(ResponseText.normalize(json));
        }

        AuthService.fetch(requestBuilder.build(), (EventCallback) (request, body, result, errorMsg) -> onLogUploaded(pkg, request, body, result, errorMsg));
    }

    /**
     * Any result other than 200 or 403 leaves the file in place, so a later uploadPendingLogs
     * sends it again.
     */
    private void onFileUploaded(File file, HttpRequest request, String response, int result, String errorMsg) {
        if (result == 200) {
            // Logs are only deleted if uploaded successfully
            FileCache2.deleteFileInDir(file.getName(), getLogDirectory());
        }
        else if (result == 403) {
            purgeLogs();
        }

    }

    /**
     * Only files on disk are removed; pendingLogs in memory is not touched.
     */
    private void purgeLogs() {
        File path = FileCache2.getFilesDir(getLogDirectory());
        File[] files = path.listFiles();
        for (File f : files) {
            FileCache2.deleteFileInDir(f.getName(), getLogDirectory());
        }
    }

}
