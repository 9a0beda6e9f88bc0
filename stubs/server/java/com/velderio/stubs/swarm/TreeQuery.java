// The `get` of the sports tree for the betting-server stand-in (SwarmServer): keeps the nodes that
// pass `where` (and have kept nodes below them, down to the deepest level asked or filtered),
// returns the levels named in `what` with their fields, and counts games for "game": "@count".
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TreeQuery {

    private static final String[] LEVELS = SwarmData.LEVELS;

    private final JsonNode what;
    private final JsonNode where;
    private final long now;
    /** The deepest level listed in `what`; levels above it not listed carry only their id. */
    private final int deepestListed;
    /** The level counted by "@count", or -1. */
    private final int countLevel;
    /** How deep the walk goes: the deepest level listed, counted or filtered. */
    private final int depth;
    /** Nodes kept so far per level, for "@limit". */
    private final int[] kept = new int[LEVELS.length];

    TreeQuery(JsonNode what, JsonNode where, long now) {
        this.what = what;
        this.where = where;
        this.now = now;
        int listed = 0;
        int counted = -1;
        int filtered = 0;
        for (int level = 0; level < LEVELS.length; level++) {
            JsonNode spec = what.get(LEVELS[level]);
            if (spec != null && spec.isTextual() && spec.asText().equals("@count")) {
                counted = level;
            } else if (spec != null) {
                listed = level;
            }
            if (where.has(LEVELS[level])) {
                filtered = level;
            }
        }
        deepestListed = listed;
        countLevel = counted > listed ? counted : -1;
        depth = Math.max(Math.max(listed, counted), filtered);
    }

    /** The tree {"sport": [..]} of these sports. */
    ObjectNode run(ArrayNode sports) {
        ObjectNode root = Commands.object();
        ArrayNode out = root.putArray(LEVELS[0]);
        for (JsonNode sport : sports) {
            Result result = visit(sport, 0);
            if (result != null) {
                out.add(result.node);
            }
        }
        return root;
    }

    private static final class Result {
        final ObjectNode node;
        final int count;

        Result(ObjectNode node, int count) {
            this.node = node;
            this.count = count;
        }
    }

    /** The node as returned, or null when it is filtered out. */
    private Result visit(JsonNode node, int level) {
        JsonNode condition = where.get(LEVELS[level]);
        if (!matches(node, condition, now) || limitReached(level, condition)) {
            return null;
        }
        int count = 0;
        List<ObjectNode> children = new ArrayList<>();
        if (level < depth) {
            boolean any = false;
            for (JsonNode child : node.path(LEVELS[level + 1])) {
                Result result = visit(child, level + 1);
                if (result != null) {
                    any = true;
                    count += result.count;
                    if (result.node != null) {
                        children.add(result.node);
                    }
                }
            }
            if (!any) {
                return null;
            }
        }
        if (level == countLevel) {
            count = 1;
        }
        kept[level]++;
        if (level > deepestListed) {
            return new Result(null, count);
        }
        ObjectNode out = select(node, what.get(LEVELS[level]));
        if (level < deepestListed) {
            out.putArray(LEVELS[level + 1]).addAll(children);
        } else if (countLevel > level) {
            out.put(LEVELS[countLevel], count);
        }
        return new Result(out, count);
    }

    private boolean limitReached(int level, JsonNode condition) {
        return condition != null && condition.has("@limit") && kept[level] >= condition.get("@limit").asInt();
    }

    /**
     * The node's fields named in spec (nested lists are flattened) and always its id; all its fields
     * but the levels below when spec is an empty list; only its id when spec is not a list.
     */
    static ObjectNode select(JsonNode node, JsonNode spec) {
        ObjectNode out = Commands.object();
        List<String> fields = new ArrayList<>();
        flatten(spec, fields);
        if (spec != null && spec.isArray() && fields.isEmpty()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> field = it.next();
                if (!Arrays.asList(LEVELS).contains(field.getKey())) {
                    out.set(field.getKey(), field.getValue().deepCopy());
                }
            }
            return out;
        }
        if (node.has("id")) {
            out.set("id", node.get("id"));
        }
        for (String field : fields) {
            if (node.has(field) && !Arrays.asList(LEVELS).contains(field)) {
                out.set(field, node.get(field).deepCopy());
            }
        }
        return out;
    }

    private static void flatten(JsonNode spec, List<String> fields) {
        if (spec != null && spec.isArray()) {
            for (JsonNode item : spec) {
                if (item.isArray()) {
                    flatten(item, fields);
                } else {
                    fields.add(item.asText());
                }
            }
        }
    }

    /** Whether the node passes a `where` condition of its level. */
    static boolean matches(JsonNode node, JsonNode condition, long now) {
        if (condition == null || !condition.isObject()) {
            return true;
        }
        Iterator<Map.Entry<String, JsonNode>> it = condition.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> entry = it.next();
            String key = entry.getKey();
            if (key.equals("@limit")) {
                continue;
            }
            if (key.equals("@or") || key.equals("@and")) {
                boolean any = false;
                boolean all = true;
                for (JsonNode part : entry.getValue()) {
                    boolean match = matches(node, part, now);
                    any |= match;
                    all &= match;
                }
                if (key.equals("@or") ? !any : !all) {
                    return false;
                }
            } else if (!test(node.get(key), entry.getValue(), now)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(JsonNode actual, JsonNode expected, long now) {
        if (!expected.isObject()) {
            return equal(actual, expected);
        }
        Iterator<Map.Entry<String, JsonNode>> it = expected.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> entry = it.next();
            JsonNode argument = entry.getValue();
            boolean pass;
            switch (entry.getKey()) {
                case "@in":
                    pass = contains(argument, actual);
                    break;
                case "@nin":
                    pass = !contains(argument, actual);
                    break;
                case "@eq":
                    pass = equal(actual, argument);
                    break;
                case "@ne":
                    pass = !equal(actual, argument);
                    break;
                case "@gt":
                    pass = present(actual) && compare(actual, argument) > 0;
                    break;
                case "@gte":
                    pass = present(actual) && compare(actual, argument) >= 0;
                    break;
                case "@lt":
                    pass = present(actual) && compare(actual, argument) < 0;
                    break;
                case "@lte":
                    pass = present(actual) && compare(actual, argument) <= 0;
                    break;
                case "@like":
                    pass = like(actual, argument);
                    break;
                case "@now":
                    pass = test(actual, shift(argument, now), now);
                    break;
                default:
                    throw new Commands.Refusal(Commands.BAD_PARAMETERS, "Unknown operator " + entry.getKey());
            }
            if (!pass) {
                return false;
            }
        }
        return true;
    }

    /** The operators of an "@now" with the current time added to their seconds. */
    private static JsonNode shift(JsonNode operators, long now) {
        ObjectNode shifted = Commands.object();
        Iterator<Map.Entry<String, JsonNode>> it = operators.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> entry = it.next();
            shifted.put(entry.getKey(), now + entry.getValue().asLong());
        }
        return shifted;
    }

    private static boolean contains(JsonNode list, JsonNode actual) {
        for (JsonNode item : list) {
            if (equal(actual, item)) {
                return true;
            }
        }
        return false;
    }

    private static Double numberOf(JsonNode node) {
        if (node == null || node.isNull() || node.isBoolean()) {
            return null;
        }
        if (node.isNumber()) {
            return node.asDouble();
        }
        try {
            return Double.parseDouble(node.asText().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean equal(JsonNode actual, JsonNode expected) {
        if (actual == null || actual.isNull()) {
            return expected.isNull();
        }
        if (actual.isBoolean() || expected.isBoolean()) {
            return actual.asBoolean() == expected.asBoolean();
        }
        Double a = numberOf(actual);
        Double b = numberOf(expected);
        if (a != null && b != null) {
            return a.doubleValue() == b.doubleValue();
        }
        return actual.asText().equals(expected.asText());
    }

    private static boolean present(JsonNode actual) {
        return actual != null && !actual.isNull();
    }

    /** Negative, zero or positive as actual is below, at or above the value. */
    private static int compare(JsonNode actual, JsonNode value) {
        Double a = numberOf(actual);
        Double b = numberOf(value);
        if (a != null && b != null) {
            return Double.compare(a, b);
        }
        return actual.asText().compareTo(value.asText());
    }

    /** Whether the text holds the pattern, ignoring case; {"eng": "x"} gives a pattern per language. */
    private static boolean like(JsonNode actual, JsonNode pattern) {
        if (actual == null || actual.isNull()) {
            return false;
        }
        String text = actual.asText().toLowerCase();
        List<JsonNode> patterns = new ArrayList<>();
        if (pattern.isObject()) {
            Iterator<JsonNode> it = pattern.elements();
            while (it.hasNext()) {
                patterns.add(it.next());
            }
        } else {
            patterns.add(pattern);
        }
        for (JsonNode p : patterns) {
            if (text.contains(p.asText().replace("%", "").toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
