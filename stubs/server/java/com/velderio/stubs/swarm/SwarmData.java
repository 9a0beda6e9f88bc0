// The state of the betting-server stand-in (SwarmServer): the sports tree, the users with their
// bets, transactions, messages, documents, bonuses and payments, and the partner config. Loaded
// from stubs/data/swarm at start; the commands change it in memory for the rest of the run.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class SwarmData {

    static final ObjectMapper MAPPER = new ObjectMapper();
    static final String DIR = "stubs/data/swarm";
    /** The levels of the sports tree, from the root down. */
    static final String[] LEVELS = {"sport", "region", "competition", "game", "market", "event"};
    /** A data field "x_from_now": n becomes "x": the load time in seconds plus n. */
    private static final String FROM_NOW = "_from_now";
    private static final String[] OPERATIONS = {"Bet", "Win", "Returned bet", "Deposit", "Withdrawal",
            "Transfer", "Cash out", "Bonus", "Withdrawal cancelled"};

    static final int BET = 0, WIN = 1, RETURNED = 2, DEPOSIT = 3, WITHDRAWAL = 4, TRANSFER = 5,
            CASH_OUT = 6, WITHDRAWAL_CANCELLED = 8;

    final ArrayNode sports = MAPPER.createArrayNode();
    final ObjectNode config;
    /** Users by profile id, in file order. */
    final Map<String, ObjectNode> users = new LinkedHashMap<>();
    /** Auth token to user id, for every login of this run. */
    final Map<String, String> tokens = new HashMap<>();
    private final Map<Long, ObjectNode> events = new HashMap<>();
    private final Map<Long, ObjectNode> marketOfEvent = new HashMap<>();
    private final Map<Long, ObjectNode> gameOfEvent = new HashMap<>();
    private final Map<Long, ObjectNode> games = new LinkedHashMap<>();
    private long lastId;

    SwarmData() throws IOException {
        long now = now();
        File[] files = new File(DIR).listFiles();
        if (files == null) {
            throw new IOException("no data in " + new File(DIR).getAbsolutePath());
        }
        Arrays.sort(files);
        List<JsonNode> sportList = new ArrayList<>();
        ObjectNode configNode = null;
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("sport-") && name.endsWith(".json")) {
                sportList.add(resolve(MAPPER.readTree(file), now));
            } else if (name.startsWith("user-") && name.endsWith(".json")) {
                ObjectNode user = (ObjectNode) resolve(MAPPER.readTree(file), now);
                users.put(user.path("profile").path("id").asText(), user);
            } else if (name.equals("config.json")) {
                configNode = (ObjectNode) MAPPER.readTree(file);
            }
        }
        if (configNode == null) {
            throw new IOException("no config.json in " + DIR);
        }
        config = configNode;
        Collections.sort(sportList, byField("order"));
        sports.addAll(sportList);
        indexTree();
        for (ObjectNode user : users.values()) {
            completeUser(user);
        }
    }

    /** Seconds since the epoch. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String dateText(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    static double money(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    /** A new id, above every id of the data files and of this run. */
    synchronized long nextId() {
        return ++lastId;
    }

    ObjectNode event(long id) {
        return events.get(id);
    }

    ObjectNode marketOfEvent(long id) {
        return marketOfEvent.get(id);
    }

    ObjectNode gameOfEvent(long id) {
        return gameOfEvent.get(id);
    }

    Iterable<ObjectNode> games() {
        return games.values();
    }

    /** The user whose username or e-mail is this text, ignoring case. */
    ObjectNode userByLogin(String login) {
        if (login == null || login.trim().isEmpty()) {
            return null;
        }
        for (ObjectNode user : users.values()) {
            JsonNode profile = user.path("profile");
            if (login.trim().equalsIgnoreCase(profile.path("username").asText())
                    || login.trim().equalsIgnoreCase(profile.path("email").asText())) {
                return user;
            }
        }
        return null;
    }

    static ObjectNode profile(ObjectNode user) {
        return (ObjectNode) user.get("profile");
    }

    static ArrayNode list(ObjectNode owner, String field) {
        JsonNode list = owner.get(field);
        return list instanceof ArrayNode ? (ArrayNode) list : owner.putArray(field);
    }

    static String operationName(int type) {
        return type >= 0 && type < OPERATIONS.length ? OPERATIONS[type] : "Operation";
    }

    /**
     * Adds the amount to the balance of the product ("sport" is the main balance, others are in
     * product_balances) and records the transaction; gives the new balance.
     */
    double move(ObjectNode user, String product, double amount, int type, String game) {
        double after;
        if ("sport".equals(product)) {
            after = money(profile(user).path("balance").asDouble() + amount);
            profile(user).put("balance", after);
        } else {
            ObjectNode balances = user.with("product_balances");
            after = money(balances.path(product).asDouble() + amount);
            balances.put(product, after);
        }
        ObjectNode transaction = list(user, "transactions").addObject();
        transaction.put("id", nextId());
        transaction.put("type", type);
        transaction.put("amount", money(amount));
        transaction.put("balance", after);
        transaction.put("date_time", now());
        transaction.put("operation_name", operationName(type));
        transaction.put("game", game);
        transaction.put("product", product);
        return after;
    }

    /** Replaces the "_from_now" offsets by times, in the whole tree. */
    private static JsonNode resolve(JsonNode node, long now) {
        if (node instanceof ObjectNode) {
            ObjectNode object = (ObjectNode) node;
            List<String> names = new ArrayList<>();
            Iterator<String> it = object.fieldNames();
            while (it.hasNext()) {
                names.add(it.next());
            }
            for (String name : names) {
                JsonNode value = object.get(name);
                if (name.endsWith(FROM_NOW) && value.isNumber()) {
                    object.remove(name);
                    object.put(name.substring(0, name.length() - FROM_NOW.length()), now + value.asLong());
                } else {
                    resolve(value, now);
                }
            }
        } else if (node instanceof ArrayNode) {
            for (JsonNode child : node) {
                resolve(child, now);
            }
        }
        return node;
    }

    private static Comparator<JsonNode> byField(final String field) {
        return new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                return Long.compare(a.path(field).asLong(), b.path(field).asLong());
            }
        };
    }

    /** Indexes games, markets and events, orders games by start, and adds their counts. */
    private void indexTree() {
        for (JsonNode sport : sports) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    List<JsonNode> gameList = new ArrayList<>();
                    for (JsonNode game : competition.path("game")) {
                        gameList.add(game);
                    }
                    Collections.sort(gameList, byField("start_ts"));
                    ArrayNode sorted = ((ObjectNode) competition).putArray("game");
                    sorted.addAll(gameList);
                    for (JsonNode gameNode : gameList) {
                        indexGame((ObjectNode) gameNode);
                    }
                }
            }
        }
    }

    private void indexGame(ObjectNode game) {
        games.put(game.path("id").asLong(), game);
        if (!game.has("is_blocked")) {
            game.put("is_blocked", 0);
        }
        if (!game.has("is_itf")) {
            game.put("is_itf", false);
        }
        int eventCount = 0;
        for (JsonNode market : game.path("market")) {
            for (JsonNode event : market.path("event")) {
                long id = event.path("id").asLong();
                events.put(id, (ObjectNode) event);
                marketOfEvent.put(id, (ObjectNode) market);
                gameOfEvent.put(id, game);
                eventCount++;
            }
        }
        game.put("markets_count", game.path("market").size());
        game.put("events_count", eventCount);
        lastId = Math.max(lastId, game.path("id").asLong());
    }

    /** Fills bet events from the tree, names transactions and raises the id counter past all ids. */
    private void completeUser(ObjectNode user) {
        lastId = Math.max(lastId, profile(user).path("id").asLong());
        for (JsonNode bet : user.path("bets")) {
            lastId = Math.max(lastId, bet.path("id").asLong());
            for (JsonNode betEvent : bet.path("events")) {
                completeBetEvent((ObjectNode) betEvent);
            }
        }
        for (JsonNode transaction : user.path("transactions")) {
            ObjectNode t = (ObjectNode) transaction;
            lastId = Math.max(lastId, t.path("id").asLong());
            if (!t.has("operation_name")) {
                t.put("operation_name", operationName(t.path("type").asInt()));
            }
            if (!t.has("product")) {
                t.put("product", "sport");
            }
            if (!t.has("game")) {
                t.putNull("game");
            }
        }
        for (String field : new String[] {"documents", "bonuses", "withdrawals", "deposits"}) {
            for (JsonNode item : user.path(field)) {
                lastId = Math.max(lastId, item.path("id").asLong());
            }
        }
        for (JsonNode box : user.path("messages")) {
            for (JsonNode message : box) {
                lastId = Math.max(lastId, message.path("id").asLong());
            }
        }
    }

    /** A bet's event as bet_history shows it, with the names of the tree's event of that id. */
    void completeBetEvent(ObjectNode betEvent) {
        long id = betEvent.path("id").asLong();
        betEvent.put("selection_id", id);
        ObjectNode event = events.get(id);
        if (event == null) {
            return;
        }
        ObjectNode game = gameOfEvent.get(id);
        betEvent.put("game_id", game.path("id").asLong());
        betEvent.put("team1", game.path("team1_name").asText());
        betEvent.put("team2", game.path("team2_name").asText());
        betEvent.put("market_name", marketOfEvent.get(id).path("name").asText());
        betEvent.put("event_name", event.path("name").asText());
        betEvent.put("game_start_date", game.path("start_ts").asLong());
        if (!betEvent.has("coeficient")) {
            betEvent.put("coeficient", event.path("price").asDouble());
        }
        if (!betEvent.has("outcome")) {
            betEvent.put("outcome", 0);
        }
    }
}
