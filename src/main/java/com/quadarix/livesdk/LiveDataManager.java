/*
 * Keeps one process-wide manager per API key that fetches a solution's active live data and
 * manages topic subscriptions. Every public call only queues a task on one worker thread, so the
 * topic set, the client, the foreground flag and the cached model are touched by that thread
 * alone. Subscribing first records the topic and sends it to the client only in the foreground.
 * Going to the background disconnects but keeps the set, and coming back subscribes every recorded
 * topic again. Updates from the client pass through clientListener to the one registered listener.
 */
package com.quadarix.livesdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadarix.core.BuildConfig;
import com.quadarix.core.MPDebugLog;
import com.quadarix.core.MPJsonParser;
import com.quadarix.core.errors.MIError;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Live data for the SDK: which live domain types a solution has (fetched once from the live
 * data API, BuildConfig.liveDataApi + "/{apiKey}/api/livedata/activelivedata"), and the MQTT subscriptions whose updates are passed to one listener (the map's
 * LiveDataOverlay). QuadaRix initializes it when it loads. The connection is opened with the
 * first subscription, kept while subscriptions exist, closed when the app goes to the
 * background and re-opened, with its topics, when it comes back.
 */
public final class LiveDataManager {

    public interface OnActiveLiveDataReadyListener {
        void onResult(@Nullable ActiveLiveDataModel model);
    }

    public interface OnReceivedLiveUpdateListener {
        void onReceivedLiveUpdate(@NonNull MPLiveTopic topic, @NonNull LiveUpdate liveUpdate);
    }

    /**
     * Volatile, so getInstance can read it without locking and still see an instance published by
     * initialize.
     */
    private static volatile LiveDataManager instance;

    private final String apiKey;
    /**
     * One thread runs the tasks one at a time in the order they were queued, which is why the
     * fields below are read and written without locks.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "QuadaRixLiveData"));
    /**
     * A LinkedHashSet drops duplicate topics and keeps insertion order, so topics are subscribed
     * again in the order they were added.
     */
    private final Set<MPLiveTopic> topics = new LinkedHashSet<>();
    /**
     * Created by ensureConnected on first use and kept after a disconnect, so the same client is
     * connected again later.
     */
    private SubscriptionClient client;
    /**
     * Volatile because callers set it from their own thread while client callbacks read it.
     */
    private volatile OnReceivedLiveUpdateListener liveUpdateListener;
    /**
     * A failed fetch stores null here, so the next getActiveLiveData call tries the request again.
     */
    private ActiveLiveDataModel activeModel;
    private boolean foreground = true;

    private LiveDataManager(String apiKey) {
        this.apiKey = apiKey;
    }

    /** Called by QuadaRix.load; a new API key replaces the manager and drops its subscriptions. */
    public static synchronized void initialize(@NonNull Context context, @NonNull String apiKey) {
        // The same key keeps the existing manager, its topics and its connection. A different key
        // queues the old manager's cleanup before replacing it.
        if (instance != null) {
            if (apiKey.equals(instance.apiKey)) {
                return;
            }
            instance.shutdown();
        }
        instance = new LiveDataManager(apiKey);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * @throws IllegalStateException before QuadaRix has been loaded
     */
    @NonNull
    public static LiveDataManager getInstance() {
        // Reads the volatile field once, so the null check and the return use the same instance.
        LiveDataManager m = instance;
        if (m == null) {
            throw new IllegalStateException("LiveDataManager is initialized by QuadaRix.load");
        }
        return m;
    }

    public void setOnReceivedLiveUpdateListener(@Nullable OnReceivedLiveUpdateListener listener) {
        this.liveUpdateListener = listener;
    }

    /**
     * Fetches the live domain types of the solution once; later calls get the same model. The
     * listener is called on a worker thread, with null when the request failed.
     */
    public void getActiveLiveData(@NonNull OnActiveLiveDataReadyListener listener) {
        // The check and the fetch run on the worker, so two quick calls never fetch twice: the
        // second call finds the model stored by the first.
        worker.execute(() -> {
            if (activeModel == null) {
                activeModel = fetchActiveModel();
            }
            listener.onResult(activeModel);
        });
    }

    private ActiveLiveDataModel fetchActiveModel() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(BuildConfig.liveDataApi + "/" + apiKey + "/api/livedata/activelivedata");
            connection = (HttpURLConnection) url.openConnection();
            // A stalled server holds the worker up to these 10000 ms per phase, and subscription
            // tasks wait behind it in the queue.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null, and the status is logged.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                MPDebugLog.LogW("LiveDataManager", "active live data: HTTP " + connection.getResponseCode());
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // readLine drops the line breaks. JSON can only have them as whitespace between
                // tokens, so joining the lines still parses.
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            return MPJsonParser.parse(body.toString(), ActiveLiveDataModel.class);
        } catch (Exception e) {
            MPDebugLog.LogW("LiveDataManager", "active live data: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Subscribes to the topics (connecting first when needed). */
    public void subscribeTopics(@NonNull List<? extends MPLiveTopic> newTopics) {
        // Copied on the caller's thread, so later changes to the caller's list do not affect the
        // queued task.
        final List<MPLiveTopic> copy = new ArrayList<>(newTopics);
        worker.execute(() -> {
            for (MPLiveTopic topic : copy) {
                // add is false for a topic already held, so it is not subscribed twice. In the
                // background the topic is only recorded, and it is subscribed when the app
                // returns.
                if (topics.add(topic) && foreground) {
                    subscribe(topic);
                }
            }
        });
    }

    public void subscribeTopic(@NonNull MPLiveTopic topic) {
        List<MPLiveTopic> one = new ArrayList<>(1);
        one.add(topic);
        subscribeTopics(one);
    }

    /** Unsubscribes the topic; the connection is closed with the last topic. */
    public void unsubscribeTopic(@NonNull MPLiveTopic topic) {
        worker.execute(() -> {
            // A topic that was never subscribed is ignored without touching the client.
            if (!topics.remove(topic)) {
                return;
            }
            try {
                // While disconnected, the client call is skipped. Removing the topic from the set
                // is enough, because only the set is used when subscribing again.
                if (client != null && client.isConnected()) {
                    client.unsubscribeTopic(topic);
                }
                // Removing the last topic closes the connection. The client object is kept for the
                // next subscription.
                if (topics.isEmpty()) {
                    disconnect();
                }
            } catch (Exception e) {
                MPDebugLog.LogW("LiveDataManager", "unsubscribe " + topic + ": " + e.getMessage());
            }
        });
    }

    /**
     * @param isForeground false closes the connection; true re-opens it and subscribes the
     *                     topics again
     */
    public void onApplicationStateChanged(boolean isForeground) {
        worker.execute(() -> {
            // The flag is set before acting, so subscribeTopics tasks queued after this one see
            // the new state.
            foreground = isForeground;
            if (!isForeground) {
                disconnect();
            } else {
                // With no recorded topics, nothing is subscribed and no connection is opened.
                for (MPLiveTopic topic : topics) {
                    subscribe(topic);
                }
            }
        });
    }

    /**
     * Failures are logged and swallowed. The topic stays in the set and is tried again the next
     * time the app comes to the foreground.
     */
    private void subscribe(MPLiveTopic topic) {
        try {
            ensureConnected();
            client.subscribeTopic(topic);
        } catch (Exception e) {
            MPDebugLog.LogW("LiveDataManager", "subscribe " + topic + ": " + e.getMessage());
        }
    }

    private void ensureConnected() throws Exception {
        if (client == null) {
            // The listener is attached before the first connect, so the connection's state changes
            // reach it.
            client = new MqttSubscriptionClient();
            client.setSubscriptionListener(clientListener);
        }
        // Connects only when not connected, so subscribing many topics in a row opens a single
        // connection.
        if (!client.isConnected()) {
            client.connect(true);
        }
    }

    private void disconnect() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        } catch (Exception e) {
            MPDebugLog.LogW("LiveDataManager", "disconnect: " + e.getMessage());
        }
    }

    /**
     * Cleanup is queued behind pending tasks. shutdown lets queued tasks finish but makes the
     * executor reject any later call on this manager.
     */
    private void shutdown() {
        worker.execute(() -> {
            topics.clear();
            disconnect();
        });
        worker.shutdown();
    }

    private final SubscriptionClientListener clientListener = new SubscriptionClientListener() {
        @Override
        public void onSubscriptionClientStateChanged(SubscriptionClientState state) {
            MPDebugLog.LogI("LiveDataManager", "client state " + state);
        }

        @Override
        public void onLiveUpdateReceived(LiveTopic topic, LiveUpdate liveUpdate) {
            // Copied to a local, so a listener cleared on another thread cannot become null
            // between the check and the call.
            OnReceivedLiveUpdateListener l = liveUpdateListener;
            // Updates that arrive without a topic or a payload are dropped.
            if (l != null && topic != null && liveUpdate != null) {
                l.onReceivedLiveUpdate(topic, liveUpdate);
            }
        }

        @Override
        public void onTopicSubscribed(MPLiveTopic topic) {
        }

        @Override
        public void onTopicSubscribeError(MIError error, MPLiveTopic topic) {
            MPDebugLog.LogW("LiveDataManager", "subscribe failed: " + topic);
        }

        @Override
        public void onTopicUnsubscribed(MPLiveTopic topic) {
        }

        @Override
        public void onTopicUnsubscribeError(MIError error, MPLiveTopic topic) {
            MPDebugLog.LogW("LiveDataManager", "unsubscribe failed: " + topic);
        }

        @Override
        public void onError(MIError error) {
            // A null error logs an empty message.
            MPDebugLog.LogW("LiveDataManager", "live data error " + (error != null ? error.message : ""));
        }
    };
}
