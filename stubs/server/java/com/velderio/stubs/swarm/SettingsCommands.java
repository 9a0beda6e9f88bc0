// The responsible-gaming and mailbox commands of the betting-server stand-in (SwarmServer):
// deposit, bet and balance limits, self-exclusion and time-out, messages, and identity documents.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class SettingsCommands extends Commands {

    private static final String[] DEPOSIT_LIMITS = {"max_day_deposit", "max_week_deposit", "max_month_deposit"};
    /** The self-exclusion periods of exc_type 1 to 5, in days. */
    private static final int[] EXCLUSION_DAYS = {7, 30, 182, 365, 1826};

    SettingsCommands(SwarmData data) {
        super(data);
    }

    @Override
    JsonNode answer(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "get_user_limits":
            case "user_limits":
                return details(copy(limits(user(session, request)), DEPOSIT_LIMITS));
            case "set_user_limits":
                return setDepositLimits(limits(user(session, request)), params);
            case "get_client_sport_bet_limit":
                return details(renamed(limits(user(session, request)), "sport_max_weekly_bet", "SportMaxWeeklyBet"));
            case "set_client_sport_bet_limit": {
                ObjectNode limits = limits(user(session, request));
                limits.put("sport_max_weekly_bet", limit(params, "sport_max_weekly_bet"));
                ObjectNode reply = result(0);
                reply.set("details", renamed(limits, "sport_max_weekly_bet", "SportMaxWeeklyBet"));
                return reply;
            }
            case "get_client_balance_limit":
                return details(renamed(limits(user(session, request)), "balance_limit", "Limit"));
            case "set_balance_limit":
                limits(user(session, request)).put("balance_limit", limit(params, "limit"));
                return result(0);
            case "set_client_self_exclusion":
                return exclude(user(session, request), params);
            case "user_messages":
                return messages(user(session, request), params);
            case "read_user_message":
                return readMessage(user(session, request), params);
            case "add_user_message":
                return sendMessage(user(session, request), params);
            case "get_images":
                return images(user(session, request));
            case "upload_image":
                return upload(user(session, request), params);
            default:
                return null;
        }
    }

    private static ObjectNode limits(ObjectNode user) {
        return user.with("limits");
    }

    private static ObjectNode details(JsonNode details) {
        ObjectNode reply = object();
        reply.set("details", details);
        return reply;
    }

    private static ObjectNode copy(ObjectNode from, String... fields) {
        ObjectNode out = object();
        for (String field : fields) {
            out.set(field, from.has(field) ? from.get(field) : out.nullNode());
        }
        return out;
    }

    private static ObjectNode renamed(ObjectNode from, String field, String name) {
        ObjectNode out = object();
        out.set(name, from.has(field) ? from.get(field) : out.nullNode());
        return out;
    }

    private static double limit(JsonNode params, String field) {
        double value = number(params, field, -1);
        if (value < 0) {
            throw new Refusal(BAD_PARAMETERS, field + " must be 0 or more");
        }
        return SwarmData.money(value);
    }

    /**
     * Either the three limits by name (in params or params.limits): {"result": "OK"}; or a list
     * limits [{deposit_limit, period_type}] with period_type 2 day, 3 week, 4 month: {"result": 0}.
     */
    private JsonNode setDepositLimits(ObjectNode limits, ObjectNode params) {
        JsonNode list = params.path("limits");
        if (list.isArray()) {
            for (JsonNode item : list) {
                int period = item.path("period_type").asInt();
                if (period < 2 || period > 4) {
                    throw new Refusal(BAD_PARAMETERS, "Unknown period_type " + period);
                }
                limits.put(DEPOSIT_LIMITS[period - 2], limit(item, "deposit_limit"));
            }
            return result(0);
        }
        JsonNode source = list.isObject() ? list : params;
        boolean any = false;
        for (String field : DEPOSIT_LIMITS) {
            if (source.has(field)) {
                if (text(source, field) == null) {
                    limits.putNull(field);
                } else {
                    limits.put(field, limit(source, field));
                }
                any = true;
            }
        }
        if (!any) {
            throw new Refusal(BAD_PARAMETERS, "No limit given");
        }
        return result("OK");
    }

    /** exc_type: a self-exclusion, {"result": "OK"}; else a time-out of `seconds`, {"result": "0"}. */
    private JsonNode exclude(ObjectNode user, ObjectNode params) {
        ObjectNode profile = SwarmData.profile(user);
        if (params.has("exc_type")) {
            int type = (int) number(params, "exc_type", 0);
            if (type < 1 || type > EXCLUSION_DAYS.length) {
                throw new Refusal(BAD_PARAMETERS, "Unknown exc_type " + type);
            }
            profile.put("exclude_date", SwarmData.dateText(SwarmData.now() + EXCLUSION_DAYS[type - 1] * 86400L));
            profile.put("exclusion_type", type);
            return result("OK");
        }
        double seconds = number(params, "seconds", number(params, "time", -1));
        if (seconds <= 0) {
            throw new Refusal(BAD_PARAMETERS, "Missing exc_type or seconds");
        }
        profile.put("exclude_date", SwarmData.dateText(SwarmData.now() + (long) seconds));
        profile.put("time_out_seconds", (long) seconds);
        return result("0");
    }

    /** Inbox (type 0) or sent (type 1), newest first. */
    private JsonNode messages(ObjectNode user, ObjectNode params) {
        int type = (int) number(params.path("where"), "type", number(params, "type", 0));
        ArrayNode box = SwarmData.list(user.with("messages"), type == 1 ? "sent" : "inbox");
        ObjectNode reply = object();
        reply.putArray("messages").addAll(newestFirst(box, "date"));
        return reply;
    }

    private JsonNode readMessage(ObjectNode user, ObjectNode params) {
        String id = required(params, "message_id");
        for (JsonNode message : AccountCommands.inbox(user)) {
            if (message.path("id").asText().equals(id)) {
                ((ObjectNode) message).put("checked", 1);
                return result("0");
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No message " + id);
    }

    private JsonNode sendMessage(ObjectNode user, ObjectNode params) {
        ObjectNode message = SwarmData.list(user.with("messages"), "sent").addObject();
        message.put("id", data.nextId());
        message.put("subject", required(params, "subject"));
        message.put("body", required(params, "body"));
        message.put("date", SwarmData.now());
        message.put("checked", 1);
        return result("0");
    }

    private JsonNode images(ObjectNode user) {
        ObjectNode reply = object();
        reply.putArray("images").addAll(newestFirst(SwarmData.list(user, "documents"), "date"));
        return reply;
    }

    /** Stores a document from its base64 data (a "data:..;base64," prefix is allowed), under review. */
    private JsonNode upload(ObjectNode user, ObjectNode params) {
        String base64 = required(params, "image_data");
        base64 = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new Refusal(BAD_PARAMETERS, "image_data is not base64");
        }
        if (bytes.length == 0) {
            throw new Refusal(BAD_PARAMETERS, "image_data is empty");
        }
        ObjectNode document = SwarmData.list(user, "documents").addObject();
        document.put("id", data.nextId());
        document.put("name", text(params, "name") != null ? text(params, "name") : "document");
        document.put("image_type", (int) number(params, "image_type", 0));
        document.put("status", 0);
        document.put("size", bytes.length);
        document.put("date", SwarmData.now());
        return result(0);
    }

    /** Copies of the items, newest first by the time field. */
    static List<JsonNode> newestFirst(ArrayNode items, final String timeField) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode item : items) {
            list.add(item.deepCopy());
        }
        Collections.sort(list, new Comparator<JsonNode>() {
            @Override
            public int compare(JsonNode a, JsonNode b) {
                return Long.compare(b.path(timeField).asLong(), a.path(timeField).asLong());
            }
        });
        return list;
    }
}
