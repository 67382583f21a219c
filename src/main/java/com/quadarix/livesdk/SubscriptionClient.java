package com.quadarix.livesdk;

/**
 * A client that subscribes to live data topics.
 */
public abstract class SubscriptionClient {

    public abstract void connect(boolean clearSession) throws Exception;

    public abstract void disconnect() throws Exception;

    public abstract boolean isConnected();

    public abstract void subscribeTopic(MPLiveTopic topic) throws Exception;

    public abstract void unsubscribeTopic(MPLiveTopic topic) throws Exception;

    public abstract SubscriptionClientListener getSubscriptionListener();

    public abstract void setSubscriptionListener(SubscriptionClientListener listener);

    abstract boolean hasClient();
}
