/*
 * Connects to an MQTT broker over SSL with Paho's asynchronous client, subscribes and unsubscribes
 * topics, and turns incoming messages into LiveTopic and LiveUpdate pairs for a single
 * SubscriptionClientListener. The client is created lazily by connect, and its callback stays
 * attached for the object's life. subscribeTopic connects first if needed, but disconnect and
 * unsubscribeTopic expect connect to have run already. Connection state changes, errors and
 * subscription results are all reported through the listener, and each report is skipped while the
 * listener is null.
 */
package com.quadarix.livesdk;

import com.quadarix.core.MPJsonParser;
import com.quadarix.core.errors.MIError;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttSubscriptionClient extends SubscriptionClient {

    //region :: Member Fields
    private final String protocol = "mqtt";
    /**
     * QoS 1 is at-least-once delivery, so a listener can receive the same update more than once.
     */
    private final int qos = 1;
    /**
     * The id is generated once per instance, so every reconnect presents the same client id; with
     * a non-clean session, this lets the broker keep that client's subscriptions.
     */
    private final String clientId = MqttAsyncClient.generateClientId();
    SubscriptionClientListener subscriptionListener;

    /**
     * Paho keeps the state of in-flight QoS 1 messages here, in memory only, so it is lost when
     * the process ends.
     */
    private MemoryPersistence connectOptions = new MemoryPersistence();

    private MqttAsyncClient client;

    //endregion

    //region :: Public Methods

    /**
     * Connect
     *
     * @throws MqttException Exception describing the cause of the error.
     */
    @Override
    public void connect(boolean clearSession) throws MqttException {

        // The client and its callback are built only on the first connect; later calls reuse them.
        if(client == null) {
            client = new MqttAsyncClient("ssl://livedata-mq.quadarix.com:8883", clientId, connectOptions);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable throwable) {
                    if(subscriptionListener != null){
                        subscriptionListener.onError(new MIError(6000, "Lost connection to server"));
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) {
                    try {
                        // The bytes are decoded with the platform default charset.
                        String payload = new String(mqttMessage.getPayload());
                        LiveTopic liveTopic = new LiveTopic(topic);
                        LiveUpdate liveUpdate = MPJsonParser.parse(payload, LiveUpdate.class);

                        // Updates on the ciscodna dataset replace the generic parse with a
                        // CiscoDNAEntry, so the update's position, id and the deviceId and
                        // tenantId properties come from that payload.
                        if(liveTopic.getDataset().equals("ciscodna")){
                            CiscoDNAEntry ciscoDNAEntry = MPJsonParser.parse(payload, CiscoDNAEntry.class);
                            liveUpdate = new LiveUpdate(ciscoDNAEntry);
                        }

                        if(subscriptionListener != null){
                            subscriptionListener.onLiveUpdateReceived(liveTopic, liveUpdate);
                        }
                    }
                    catch (Exception e){
                        // A payload that fails to parse is only printed, and the listener is not
                        // told about that message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

                }
            });
        }
        MqttConnectOptions options = new MqttConnectOptions();

        // With clearSession false, subscriptions made before a reconnect can survive it.
        options.setCleanSession(clearSession);
        // Paho takes the keep-alive interval in seconds, and the connection timeout below is also
        // in seconds.
        options.setKeepAliveInterval(2000);
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);

        // CONNECTING is reported on the caller's thread; CONNECTED or DISCONNECTED follow later
        // from Paho's callback thread.
        if(subscriptionListener != null) {
            subscriptionListener.onSubscriptionClientStateChanged(SubscriptionClientState.CONNECTING);
        }
        // waitForCompletion blocks the caller until the connect attempt ends, so connect does not
        // return while the attempt is still in progress.
        client.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                if(subscriptionListener != null) {
                    subscriptionListener.onSubscriptionClientStateChanged(SubscriptionClientState.CONNECTED);
                }
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                if(subscriptionListener != null) {
                    subscriptionListener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTED);
                }

                if(subscriptionListener != null){
                    subscriptionListener.onError(new MIError(6001, "Failed to disconnect to server"));
                }
            }
        }).waitForCompletion();
    }

    /**
     * Disconnect
     *
     * @throws MqttException Exception describing the cause of the error
     */
    @Override
    public void disconnect() throws MqttException {
        // If the client is not connected, nothing happens and no state change is reported.
        if (client.isConnected()) {

            if(subscriptionListener != null) {
                subscriptionListener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTING);
            }

            // The first argument is Paho's quiesce timeout, the time in milliseconds that pending
            // work gets before the disconnect.
            client.disconnect(1L, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    if(subscriptionListener != null) {
                        subscriptionListener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTED);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable throwable) {
                    if(subscriptionListener != null){
                        subscriptionListener.onError(new MIError(6001, "Failed to disconnect to server"));
                    }
                }
            }).waitForCompletion();
        }
    }

    /**
     * Checks the current connected status
     *
     * @return boolean connected status
     */
    @Override
    public boolean isConnected() {
        // This is false before the first connect, which lets subscribeTopic use it to decide
        // whether to connect.
        if(client == null)
            return false;

        return client.isConnected();
    }

    //endregion

    //region :: Subscription Methods

    /**
     * Subscribe to the passed in topic. 
     * @param liveTopic Topic string is a valid MQTT Topic
     */
    @Override
    public void subscribeTopic(MPLiveTopic liveTopic) throws MqttException {
        // The auto-connect keeps the existing session (clearSession false) and blocks the caller
        // until it ends; the subscribe itself does not block, and its result arrives only through
        // the listener.
        if (!isConnected()) {
            connect(false);
        }

        // Topic strings with + or # wildcards, such as those from LiveTopicCriteria, are sent to
        // the broker unchanged.
        client.subscribe(liveTopic.topicString(), qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                if(subscriptionListener != null){
                    subscriptionListener.onTopicSubscribed(liveTopic);
                }
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                if(subscriptionListener != null){
                    subscriptionListener.onTopicSubscribeError(new MIError(6002, String.format("Unable to subscribe to topic '%s'", liveTopic.topicString())), liveTopic);
                }
            }
        });
    }

    /**
     * Unsubscribe to the passed in topic.
     * @param liveTopic The MPLiveTopic for the topic to unsubscribe to.
     */
    @Override
    public void unsubscribeTopic(MPLiveTopic liveTopic) throws MqttException {
        // No connect is attempted here, so connect must have created the client first.
        client.unsubscribe(liveTopic.topicString(), null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                if(subscriptionListener != null){
                    subscriptionListener.onTopicUnsubscribed(liveTopic);
                }
            }

            @Override
            public void onFailure(IMqttToken token, Throwable throwable) {
                if(subscriptionListener != null){
                    subscriptionListener.onTopicUnsubscribeError(new MIError(6003, String.format("Unable to unsubscribe to topic '%s'", liveTopic.topicString())), liveTopic);
                }
            }
        });
    }

    //endregion

    //region :: Private methods
    private SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // default trust managers validate the server certificate chain
            sc.init(null, null, new SecureRandom());

            return sc.getSocketFactory();
        }
        catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    private static boolean verifyHostname(String host, SSLSession session){
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
    //endregion

    //region :: Getter & Setter

    @Override
    public SubscriptionClientListener getSubscriptionListener() {
        return subscriptionListener;
    }

    /**
     * This is true once connect has run at least once, even if the connection has since dropped.
     */
    @Override
    boolean hasClient() {
        return client != null;
    }

    @Override
    public void setSubscriptionListener(SubscriptionClientListener subscriptionListener) { this.subscriptionListener = subscriptionListener; }

    //endregion
}
