/*
 * Batches log entries with session data and an API key for one upload; callers add entries, poll
 * isFull, and stamp setPackageEnd before sending.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class LogPackage {
    @SerializedName("sessionId")
    private final String sessionId;

    @SerializedName("sessionData")
    private final SessionInfo sessionData;

    @SerializedName("entries")
    private final List<LogEntry> entries = new ArrayList<>(2000);

    @SerializedName("packageStart")
    private final long packageStart;

    @SerializedName("packageEnd")
    private long packageEnd;

    @SerializedName("apiKey")
    private final String apiKey;

    LogPackage(SessionInfo sessionInfo, String apiKey) {
        this.sessionData = sessionInfo;
        this.sessionId = String.valueOf(System.currentTimeMillis());
        this.packageStart = System.currentTimeMillis();
        this.apiKey = apiKey;
    }

    void addEntry(LogEntry entry) {
        // Appends lock on this package, so concurrent threads add entries one at a time.
        synchronized (this) {
            entries.add(entry);
        }
    }

    String getApiKey() {
        return apiKey;
    }

    String getSessionId() {
        return sessionId;
    }

    SessionInfo getSessionData() {
        return sessionData;
    }

    boolean isFull() {
        // Full at 2000 entries or once 60,000 ms have passed since construction, whichever comes
        // first; for example 150 entries after 61 seconds counts as full.
        return entries.size() >= 2000
                || (System.currentTimeMillis() - packageStart) >= (1000 * 60);// 1 min
    }

    void setPackageEnd() {
        this.packageEnd = System.currentTimeMillis();
    }
}
