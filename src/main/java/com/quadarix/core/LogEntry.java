/*
 * Builds one log record for JSON upload: create() stamps the current time as an ISO 8601 date and
 * sets domain and event, and chained addParameter calls fill a string map.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

class LogEntry {
        @SerializedName("date")
        private String date = HttpDateParser.nowIso8601();

        @SerializedName("domain")
        private LogDomain domain;

        @SerializedName("name")
        private Event event;

        @SerializedName("logType")
        private EventType logType = EventType.LOG_EVENT;

        @SerializedName("parameters")
        private final HashMap<String, String> parameters = new HashMap<>();

        private LogEntry() {

        }

        static LogEntry create(LogDomain domain, Event event) {
            LogEntry entry = new LogEntry();
            entry.event = event;
            entry.domain = domain;
            return entry;
        }

        LogEntry addParameter(String key, String value) {
            // A repeated key replaces the earlier value; returning this lets calls chain.
            parameters.put(key, value);
            return this;
        }
    }
