// One websocket connection to the betting-server stand-in (SwarmServer): its session id, the user
// signed in on it, the phone code last sent to it, and its subscriptions.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.util.LinkedHashMap;
import java.util.Map;

final class Session {

    final WebSocket connection;
    String sid;
    String userId;
    String token;
    /** The phone and code of the last send_sms_to_phone_number. */
    String phone;
    String phoneCode;
    final Map<String, Subscription> subscriptions = new LinkedHashMap<>();

    Session(WebSocket connection) {
        this.connection = connection;
    }

    /** A `get` with subscribe: its params and the tree last sent for it. */
    static final class Subscription {
        final String id;
        final ObjectNode params;
        final JsonNode request;
        String lastSent;

        Subscription(String id, ObjectNode params, JsonNode request, String lastSent) {
            this.id = id;
            this.params = params;
            this.request = request;
            this.lastSent = lastSent;
        }
    }
}
