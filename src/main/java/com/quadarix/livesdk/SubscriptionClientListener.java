package com.quadarix.livesdk;

import com.quadarix.core.errors.MIError;

/**
 * Hears what a live data subscription client does.
 */
public interface SubscriptionClientListener {
    void onSubscriptionClientStateChanged(SubscriptionClientState state);

    void onLiveUpdateReceived(LiveTopic topic, LiveUpdate liveUpdate);

    void onTopicSubscribed(MPLiveTopic topic);

    void onTopicSubscribeError(MIError error, MPLiveTopic topic);

    void onTopicUnsubscribed(MPLiveTopic topic);

    void onTopicUnsubscribeError(MIError error, MPLiveTopic topic);

    void onError(MIError error);
}
