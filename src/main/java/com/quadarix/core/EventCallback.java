package com.quadarix.core;

/**
 * Callback delivering an event together with the request and tag it originated from.
 */
@FunctionalInterface
interface EventCallback
{
    /**
     * The event's meaning is carried by the eventType code.
     */
    void onEvent(HttpRequest httpRequest, String tag, int eventType, String arrayToJson);
}
