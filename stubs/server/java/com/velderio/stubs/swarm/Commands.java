// The base of the command handlers of the betting-server stand-in (SwarmServer): the signed-in
// user of a request, reading numbers and dates from params, and the refusal of a request.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

abstract class Commands {

    static final int UNKNOWN_COMMAND = 2;
    static final int NOT_SIGNED_IN = 5;
    static final int WRONG_LOGIN = 12;
    static final int BAD_PARAMETERS = 20;
    static final int NO_BALANCE = 21;

    final SwarmData data;

    Commands(SwarmData data) {
        this.data = data;
    }

    /** The reply data of the command, or null when the command is not one of this handler's. */
    abstract JsonNode answer(String command, Session session, ObjectNode params, JsonNode request);

    /** A refused request: the reply {"code": code, "rid": .., "msg": message}. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The session's user, or for operator calls the user of the request's own auth_token. */
    ObjectNode user(Session session, JsonNode request) {
        String id = session.userId;
        if (id == null) {
            String token = request.path("auth_token").asText(request.path("params").path("auth_token").asText(""));
            id = data.tokens.get(token);
        }
        ObjectNode user = id == null ? null : data.users.get(id);
        if (user == null) {
            throw new Refusal(NOT_SIGNED_IN, "Not signed in");
        }
        return user;
    }

    static ObjectNode object() {
        return SwarmData.MAPPER.createObjectNode();
    }

    static ObjectNode result(String value) {
        ObjectNode result = object();
        result.put("result", value);
        return result;
    }

    static ObjectNode result(int value) {
        ObjectNode result = object();
        result.put("result", value);
        return result;
    }

    /** A text param, null when missing, null or blank. */
    static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        if (value == null || value.isNull() || value.asText().trim().isEmpty()) {
            return null;
        }
        return value.asText().trim();
    }

    static String required(JsonNode node, String field) {
        String value = text(node, field);
        if (value == null) {
            throw new Refusal(BAD_PARAMETERS, "Missing " + field);
        }
        return value;
    }

    /** A number param (a JSON number or a numeric text), or the default when missing. */
    static double number(JsonNode node, String field, double otherwise) {
        String value = text(node, field);
        if (value == null) {
            return otherwise;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_PARAMETERS, field + " is not a number: " + value);
        }
    }

    /** A positive amount of money, rounded to cents. */
    static double amount(JsonNode node, String field) {
        double amount = SwarmData.money(number(node, field, 0));
        if (amount <= 0) {
            throw new Refusal(BAD_PARAMETERS, field + " must be above 0");
        }
        return amount;
    }

    /** A money value as text without trailing zeros: 12.5 → "12.5", 100.0 → "100". */
    static String plain(double value) {
        return BigDecimal.valueOf(SwarmData.money(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * The first of these fields present in params or params.where, as seconds: a number of seconds
     * or a date "yyyy-MM-dd" (its start, or its end when endOfDay) or "yyyy-MM-dd HH:mm:ss", UTC.
     */
    static long time(JsonNode params, long otherwise, boolean endOfDay, String... fields) {
        for (JsonNode holder : new JsonNode[] {params, params.path("where")}) {
            for (String field : fields) {
                String value = text(holder, field);
                if (value != null) {
                    return parseTime(value, endOfDay);
                }
            }
        }
        return otherwise;
    }

    /** The from and to of a history request, as seconds; to is inclusive. */
    static long[] range(JsonNode params) {
        return new long[] {
            time(params, Long.MIN_VALUE, false, "from_date", "from", "start_date", "date_from"),
            time(params, Long.MAX_VALUE, true, "to_date", "to", "end_date", "date_to")
        };
    }

    private static long parseTime(String value, boolean endOfDay) {
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return (long) Double.parseDouble(value);
        }
        String pattern = value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long seconds = format.parse(value).getTime() / 1000;
            return value.length() > 10 || !endOfDay ? seconds : seconds + 86399;
        } catch (ParseException e) {
            throw new Refusal(BAD_PARAMETERS, "Not a date: " + value);
        }
    }
}
