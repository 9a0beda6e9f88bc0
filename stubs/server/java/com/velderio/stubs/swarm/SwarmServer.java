// Stand-in for the betting server (its websocket "swarm" protocol), which cannot be had here: a
// websocket server on 127.0.0.1:8090 that answers every command of the app's CallCreator from the data
// in stubs/data/swarm (sports tree, two users, partner config), keeps what the commands change in
// memory for the run, and pushes re-evaluated results to `get` subscriptions when they change.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SwarmServer {

    /** The port of the app config's websocket URL ws://127.0.0.1:8090/. */
    public static final int PORT = 8090;
    private static SwarmServer server;

    private final SwarmData data;
    private final AccountCommands account;
    private final BetCommands bets;
    private final List<Commands> handlers;
    private final Endpoint endpoint = new Endpoint();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    private long lastSubscription;

    private SwarmServer(SwarmData data) {
        this.data = data;
        account = new AccountCommands(data);
        bets = new BetCommands(data);
        handlers = Arrays.asList(account, bets, new BonusCommands(data, bets), new WalletCommands(data),
                new SettingsCommands(data));
    }

    /** Loads stubs/data/swarm (relative to the working directory) and starts listening. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        SwarmServer starting = new SwarmServer(new SwarmData());
        starting.endpoint.start();
        try {
            if (!starting.started.await(10, TimeUnit.SECONDS) || starting.failure != null) {
                starting.endpoint.stop(0);
                throw new IOException("The swarm stand-in did not start on port " + PORT, starting.failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while starting", e);
        }
        server = starting;
    }

    /** Stops listening; the next start reloads the data files. */
    public static synchronized void stop() {
        if (server != null) {
            try {
                server.endpoint.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    /** Changes an event's price and pushes the trees that show it to their subscribers. */
    public static void setEventPrice(long eventId, double price) {
        SwarmServer running = running();
        synchronized (running) {
            ObjectNode event = running.data.event(eventId);
            if (event == null) {
                throw new IllegalArgumentException("No event " + eventId);
            }
            event.put("price", price);
            running.afterChange();
        }
    }

    /** The code last sent to this phone, or null. */
    public static String sentPhoneCode(String phone) {
        for (WebSocket connection : running().endpoint.getConnections()) {
            Session session = connection.getAttachment();
            if (phone.equals(session.phone)) {
                return session.phoneCode;
            }
        }
        return null;
    }

    private static synchronized SwarmServer running() {
        if (server == null) {
            throw new IllegalStateException("SwarmServer is not started");
        }
        return server;
    }

    private final class Endpoint extends WebSocketServer {

        Endpoint() {
            super(new InetSocketAddress("127.0.0.1", PORT));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            connection.setAttachment(new Session(connection));
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
            synchronized (SwarmServer.this) {
                Session session = connection.getAttachment();
                if (session != null) {
                    session.subscriptions.clear();
                }
            }
        }

        @Override
        public void onMessage(WebSocket connection, String message) {
            receive(connection.<Session>getAttachment(), message);
        }

        @Override
        public void onError(WebSocket connection, Exception e) {
            if (connection == null) {
                failure = e;
                started.countDown();
            } else {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    /** Answers one request with its rid, then runs auto cash-outs and pushes what changed. */
    private synchronized void receive(Session session, String message) {
        ObjectNode reply = Commands.object();
        String rid = "";
        try {
            JsonNode request = SwarmData.MAPPER.readTree(message);
            rid = request.path("rid").asText("").trim();
            JsonNode params = request.get("params");
            ObjectNode safeParams = params instanceof ObjectNode ? (ObjectNode) params : Commands.object();
            JsonNode data = dispatch(request.path("command").asText(), session, safeParams, request);
            reply.put("code", 0);
            reply.put("rid", rid);
            reply.set("data", data);
        } catch (Commands.Refusal refusal) {
            reply.put("code", refusal.code);
            reply.put("rid", rid);
            reply.put("msg", refusal.getMessage());
        } catch (IOException e) {
            reply.put("code", Commands.BAD_PARAMETERS);
            reply.put("rid", rid);
            reply.put("msg", "The request is not JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            // params of an unexpected shape (e.g. an object where a list belongs)
            e.printStackTrace();
            reply.put("code", Commands.BAD_PARAMETERS);
            reply.put("rid", rid);
            reply.put("msg", "Bad parameters: " + e);
        }
        send(session, reply);
        afterChange();
    }

    private JsonNode dispatch(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "get":
                return get(session, params, request);
            case "unsubscribe":
                session.subscriptions.remove(params.path("subid").asText());
                return Commands.object();
            case "video_url":
                return videoUrl(params);
            case "get_enabled_video_providers": {
                ObjectNode providers = Commands.object();
                providers.set("providers", data.config.path("video_providers").deepCopy());
                return providers;
            }
            default:
                for (Commands handler : handlers) {
                    JsonNode answer = handler.answer(command, session, params, request);
                    if (answer != null) {
                        return answer;
                    }
                }
                throw new Commands.Refusal(Commands.UNKNOWN_COMMAND, "Unknown command " + command);
        }
    }

    /** {"data": T}, with "subid" when params.subscribe is true. */
    private JsonNode get(Session session, ObjectNode params, JsonNode request) {
        JsonNode tree = evaluate(session, params, request);
        ObjectNode reply = Commands.object();
        if (params.path("subscribe").asBoolean()) {
            String subid = Long.toHexString(0x5b1d000000L + ++lastSubscription);
            session.subscriptions.put(subid, new Session.Subscription(subid, params, request, json(tree)));
            reply.put("subid", subid);
        }
        reply.set("data", tree);
        return reply;
    }

    /** The result tree of a `get` by its source, as its first reply and every push carry it. */
    private JsonNode evaluate(Session session, ObjectNode params, JsonNode request) {
        String source = params.path("source").asText();
        JsonNode where = params.path("where");
        switch (source) {
            case "betting":
                return new TreeQuery(params.path("what"), where, SwarmData.now()).run(data.sports);
            case "user":
                return account.profileTree(session, params, request);
            case "partner.config": {
                ObjectNode tree = Commands.object();
                tree.putArray("partner").add(TreeQuery.select(data.config.path("partner"),
                        params.path("what").path("partner").isArray() ? params.path("what").get("partner") : tree.arrayNode()));
                return tree;
            }
            case "config.currency": {
                ObjectNode tree = Commands.object();
                JsonNode spec = params.path("what").path("currency");
                for (JsonNode currency : data.config.path("currencies")) {
                    if (TreeQuery.matches(currency, where.get("currency"), SwarmData.now())) {
                        tree.withArray("currency").add(TreeQuery.select(currency, spec.isArray() ? spec : tree.arrayNode()));
                    }
                }
                tree.withArray("currency");
                return tree;
            }
            default:
                throw new Commands.Refusal(Commands.BAD_PARAMETERS, "Unknown source " + source);
        }
    }

    /** The stream URL of the game that has this video id, by the config's template. */
    private JsonNode videoUrl(ObjectNode params) {
        String id = Commands.required(params, "video_id");
        for (ObjectNode game : data.games()) {
            for (String field : new String[] {"video_id", "video_id2", "video_id4"}) {
                if (id.equals(game.path(field).asText())) {
                    String provider = Commands.text(params, "provider") != null
                            ? Commands.text(params, "provider") : game.path("tv_type").asText();
                    return TextNode.valueOf(data.config.path("video_url_template").asText()
                            .replace("{provider}", provider).replace("{id}", id));
                }
            }
        }
        throw new Commands.Refusal(Commands.BAD_PARAMETERS, "No video " + id);
    }

    /** Runs due auto cash-outs, then pushes every subscription whose result differs from the last sent. */
    private synchronized void afterChange() {
        bets.runAutoCashOuts();
        for (WebSocket connection : new ArrayList<>(endpoint.getConnections())) {
            Session session = connection.getAttachment();
            if (session == null) {
                continue;
            }
            for (Session.Subscription subscription : new ArrayList<>(session.subscriptions.values())) {
                JsonNode tree;
                try {
                    tree = evaluate(session, subscription.params, subscription.request);
                } catch (Commands.Refusal refusal) {
                    // e.g. the profile of a user who has logged out
                    session.subscriptions.remove(subscription.id);
                    continue;
                }
                String text = json(tree);
                if (!text.equals(subscription.lastSent)) {
                    subscription.lastSent = text;
                    ObjectNode push = Commands.object();
                    push.put("code", 0);
                    push.put("rid", "0");
                    push.putObject("data").set(subscription.id, tree);
                    send(session, push);
                }
            }
        }
    }

    private static String json(JsonNode node) {
        try {
            return SwarmData.MAPPER.writeValueAsString(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(Session session, ObjectNode message) {
        if (session.connection.isOpen()) {
            session.connection.send(json(message));
        }
    }
}
