// The betting commands of the betting-server stand-in (SwarmServer): placing single, multiple,
// system and free bets at the tree's current prices, bet history, cash-out (full, partial and
// automatic) priced from the current prices, max bet, ticket check, super bets (kept under review)
// and counter offers.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class BetCommands extends Commands {

    /** Bet and bet-event outcomes. */
    static final int OPEN = 0, LOST = 1, RETURNED = 2, WON = 3, CASHED_OUT = 5;
    static final int SINGLE = 1, MULTIPLE = 2, SYSTEM = 3;
    /** The result of a do_bet refused for its events. */
    private static final int EVENTS_REFUSED = 1800;
    /** The do_bet mode of a super bet, which the bookmaker reviews (the stand-in keeps it under review). */
    private static final int SUPER_BET = -1;

    BetCommands(SwarmData data) {
        super(data);
        for (ObjectNode user : data.users.values()) {
            for (JsonNode bet : user.path("bets")) {
                price((ObjectNode) bet);
            }
        }
    }

    @Override
    JsonNode answer(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "check_bet_status":
                return checkTicket(params);
            case "do_bet":
                return placeBet(user(session, request), params);
            case "bet_history":
                return history(user(session, request), params.path("where"));
            case "cashout":
                return cashOut(user(session, request), params);
            case "calculate_cashout_amount":
                return offers(user(session, request), params);
            case "set_bet_auto_cashout":
            case "get_bet_auto_cashout":
            case "cancel_bet_auto_cashout":
                return autoCashOut(command, user(session, request), params);
            case "get_max_bet": {
                String max = plain(maxBet(user(session, request), eventIds(params.path("events"))));
                ObjectNode reply = result(max);
                reply.putObject("details").put("amount", max);
                return reply;
            }
            case "super_bet_answer":
                return counterOfferAnswer(user(session, request), params);
            default:
                return null;
        }
    }

    // ---- odds and cash-out value ----

    /** The index lists of the bet's combinations: one of all events, or each k of n for a system. */
    private static List<int[]> combinations(JsonNode bet) {
        int n = bet.path("events").size();
        int k = bet.path("type").asInt() == SYSTEM ? bet.path("sys_bet").asInt() : n;
        List<int[]> out = new ArrayList<>();
        int[] pick = new int[k];
        for (int i = 0; i < k; i++) {
            pick[i] = i;
        }
        while (k > 0) {
            out.add(pick.clone());
            int i = k - 1;
            while (i >= 0 && pick[i] == n - k + i) {
                i--;
            }
            if (i < 0) {
                break;
            }
            pick[i]++;
            for (int j = i + 1; j < k; j++) {
                pick[j] = pick[j - 1] + 1;
            }
        }
        return out;
    }

    /** Sets k and possible_win from the placed prices; a returned event counts at 1. */
    private static void price(ObjectNode bet) {
        List<int[]> combos = combinations(bet);
        double stake = bet.path("amount").asDouble() / combos.size();
        double win = 0;
        for (int[] combo : combos) {
            double odds = 1;
            for (int i : combo) {
                JsonNode event = bet.path("events").get(i);
                odds *= event.path("outcome").asInt() == RETURNED ? 1 : event.path("coeficient").asDouble();
            }
            win += stake * odds;
        }
        bet.put("possible_win", SwarmData.money(win));
        bet.put("k", bet.path("amount").asDouble() > 0
                ? Math.round(win / bet.path("amount").asDouble() * 1000) / 1000.0 : 0);
        if (!bet.has("payout")) {
            bet.put("payout", 0);
        }
    }

    /**
     * What the open bet is worth now: per combination, its stake times its placed odds times the
     * chance of its open events at their current prices, less the margin; null when an open event
     * cannot be priced (gone from the tree or its game blocked).
     */
    Double offer(JsonNode bet) {
        if (bet.path("outcome").asInt() != OPEN) {
            return null;
        }
        List<int[]> combos = combinations(bet);
        double stake = bet.path("amount").asDouble() / combos.size();
        double value = 0;
        for (int[] combo : combos) {
            double worth = stake;
            for (int i : combo) {
                JsonNode betEvent = bet.path("events").get(i);
                int outcome = betEvent.path("outcome").asInt();
                if (outcome == LOST) {
                    worth = 0;
                } else if (outcome == WON) {
                    worth *= betEvent.path("coeficient").asDouble();
                } else if (outcome == OPEN) {
                    long id = betEvent.path("id").asLong();
                    ObjectNode event = data.event(id);
                    if (event == null || data.gameOfEvent(id).path("is_blocked").asInt() != 0) {
                        return null;
                    }
                    worth *= betEvent.path("coeficient").asDouble() / event.path("price").asDouble();
                }
            }
            value += worth;
        }
        return SwarmData.money(value * data.config.path("partner").path("cashout_margin").asDouble(1));
    }

    // ---- placing ----

    static List<Long> eventIds(JsonNode list) {
        if (!list.isArray()) {
            throw new Refusal(BAD_PARAMETERS, "A list of events is needed");
        }
        List<Long> ids = new ArrayList<>();
        for (JsonNode item : list) {
            ids.add(item.isObject() ? item.path("event_id").asLong() : item.asLong());
        }
        return ids;
    }

    /** The odds of these events together at their current prices. */
    double currentOdds(List<Long> ids) {
        double odds = 1;
        for (long id : ids) {
            ObjectNode event = data.event(id);
            if (event == null) {
                throw new Refusal(BAD_PARAMETERS, "No event " + id);
            }
            odds *= event.path("price").asDouble();
        }
        return odds;
    }

    /**
     * The largest stake: balance, the single-bet limit, the weekly limit less the week's stakes
     * (free bets aside), and the partner's max win at these events' odds.
     */
    double maxBet(ObjectNode user, List<Long> ids) {
        double odds = currentOdds(ids);
        double max = SwarmData.profile(user).path("balance").asDouble();
        JsonNode limits = user.path("limits");
        if (limits.path("max_single_bet").isNumber()) {
            max = Math.min(max, limits.path("max_single_bet").asDouble());
        }
        if (limits.path("sport_max_weekly_bet").isNumber()) {
            double staked = 0;
            for (JsonNode bet : user.path("bets")) {
                if (bet.path("date_time").asLong() >= SwarmData.now() - 7 * 86400L && !bet.has("bonus_id")) {
                    staked += bet.path("amount").asDouble();
                }
            }
            max = Math.min(max, limits.path("sport_max_weekly_bet").asDouble() - staked);
        }
        double maxWin = data.config.path("partner").path("max_win").asDouble(0);
        if (maxWin > 0) {
            max = Math.min(max, maxWin / odds);
        }
        return Math.max(0, Math.floor(max * 100) / 100);
    }

    private JsonNode placeBet(ObjectNode user, ObjectNode params) {
        int type = (int) number(params, "type", SINGLE);
        double amount = amount(params, "amount");
        int mode = (int) number(params, "mode", 0);
        JsonNode selections = params.path("bets");
        eventIds(selections);
        int n = selections.size();
        int system = (int) number(params, "sys_bet", 0);
        if (type == SINGLE && n != 1 || type == MULTIPLE && n < 2 || type == SYSTEM && (system < 2 || system >= n)
                || type < SINGLE || type > SYSTEM) {
            throw new Refusal(BAD_PARAMETERS, "Type " + type + " does not take " + n + " events");
        }
        ArrayNode problems = object().arrayNode();
        boolean refused = false;
        Set<Long> games = new HashSet<>();
        for (JsonNode selection : selections) {
            long id = selection.path("event_id").asLong();
            double asked = number(selection, "price", 0);
            ObjectNode event = data.event(id);
            String status = "OK";
            if (event == null) {
                status = "EventNotFound";
            } else if (data.gameOfEvent(id).path("is_blocked").asInt() != 0) {
                status = "EventBlocked";
            } else if (!games.add(data.gameOfEvent(id).path("id").asLong())) {
                status = "SameGame";
            } else {
                double price = event.path("price").asDouble();
                if (mode <= 0 && price != asked || mode == 1 && price < asked) {
                    status = "PriceChanged";
                }
            }
            refused |= !status.equals("OK");
            ObjectNode problem = problems.addObject();
            problem.put("event_id", id);
            problem.put("status", status);
            problem.put("price", event == null ? 0 : event.path("price").asDouble());
        }
        if (refused) {
            ObjectNode reply = result(EVENTS_REFUSED);
            reply.set("details", problems);
            return reply;
        }
        ObjectNode bet = object();
        bet.put("id", data.nextId());
        bet.put("type", type);
        bet.put("amount", amount);
        bet.put("outcome", OPEN);
        bet.put("date_time", SwarmData.now());
        if (mode == SUPER_BET) {
            bet.put("super_bet", AccountCommands.UNDER_REVIEW);
        }
        if (type == SYSTEM) {
            bet.put("sys_bet", system);
        }
        ArrayNode events = bet.putArray("events");
        for (JsonNode selection : selections) {
            ObjectNode betEvent = events.addObject();
            betEvent.put("id", selection.path("event_id").asLong());
            data.completeBetEvent(betEvent);
        }
        price(bet);
        ObjectNode freeBet = freeBet(user, params, bet);
        if (freeBet == null) {
            if (amount > SwarmData.profile(user).path("balance").asDouble()) {
                throw new Refusal(NO_BALANCE, "Not enough balance");
            }
            double min = data.config.path("partner").path("min_bet_stakes")
                    .path(SwarmData.profile(user).path("currency_name").asText()).asDouble(0);
            double max = maxBet(user, eventIds(selections));
            if (amount < min || amount > max) {
                throw new Refusal(BAD_PARAMETERS, "The stake must be from " + plain(min) + " to " + plain(max));
            }
            data.move(user, "sport", -amount, SwarmData.BET, label(bet));
        } else {
            freeBet.put("status", "used");
            bet.put("bonus_id", freeBet.path("id").asLong());
        }
        SwarmData.list(user, "bets").add(bet);
        ObjectNode reply = result("OK");
        ObjectNode details = reply.putObject("details");
        details.put("bet_id", bet.path("id").asLong());
        details.put("amount", amount);
        details.put("k", bet.path("k").asDouble());
        return reply;
    }

    /** The active free bet of params.bonus_id that fits the bet, null without a bonus_id. */
    private ObjectNode freeBet(ObjectNode user, ObjectNode params, ObjectNode bet) {
        String id = text(params, "bonus_id");
        if (id == null || id.equals("0")) {
            return null;
        }
        for (JsonNode item : user.path("bonuses")) {
            ObjectNode bonus = (ObjectNode) item;
            if (bonus.path("id").asText().equals(id) && fits(bonus, bet.path("type").asInt(), bet.path("k").asDouble())) {
                if (bet.path("amount").asDouble() > bonus.path("amount").asDouble()) {
                    throw new Refusal(BAD_PARAMETERS, "The stake is above the free bet");
                }
                return bonus;
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No usable free bet " + id);
    }

    /** Whether the free bet is active and takes a bet of this type at these odds. */
    static boolean fits(JsonNode bonus, int type, double odds) {
        return "free_bet".equals(bonus.path("type").asText()) && "active".equals(bonus.path("status").asText())
                && (bonus.path("bet_type").asInt() == 0 || bonus.path("bet_type").asInt() == type)
                && odds >= bonus.path("min_odds").asDouble();
    }

    private static String label(JsonNode bet) {
        int n = bet.path("events").size();
        if (bet.path("type").asInt() == SYSTEM) {
            return "System " + bet.path("sys_bet").asInt() + "/" + n;
        }
        if (n > 1) {
            return "Multiple (" + n + ")";
        }
        JsonNode event = bet.path("events").get(0);
        return event.path("team2").asText().isEmpty() ? event.path("team1").asText()
                : event.path("team1").asText() + " - " + event.path("team2").asText();
    }

    // ---- history and cash-out ----

    private ObjectNode bet(ObjectNode user, JsonNode id) {
        for (JsonNode bet : user.path("bets")) {
            if (bet.path("id").asText().equals(id.asText())) {
                return (ObjectNode) bet;
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No bet " + id.asText());
    }

    /** A bet as bet_history gives it, with cash_out its current offer (open) or cashed amount. */
    private ObjectNode shown(JsonNode bet) {
        ObjectNode out = bet.deepCopy();
        Double offer = offer(bet);
        out.put("cash_out", offer != null ? offer
                : bet.path("outcome").asInt() == CASHED_OUT ? bet.path("payout").asDouble() : 0);
        return out;
    }

    /** Bets by bet_id, outcome, bet type, game, event and from_date/to_date, newest first. */
    private JsonNode history(ObjectNode user, JsonNode where) {
        long[] range = range(where);
        ObjectNode reply = object();
        ArrayNode bets = reply.putArray("bets");
        for (JsonNode bet : SettingsCommands.newestFirst(SwarmData.list(user, "bets"), "date_time")) {
            long time = bet.path("date_time").asLong();
            if (time < range[0] || time > range[1] || !same(where, "bet_id", bet.path("id"))
                    || !same(where, "outcome", bet.path("outcome")) || !same(where, "bet_type", bet.path("type"))
                    || !hasEvent(bet, where, "event_id", "id") || !hasEvent(bet, where, "game_id", "game_id")) {
                continue;
            }
            bets.add(shown(bet));
        }
        return reply;
    }

    private static boolean same(JsonNode where, String field, JsonNode value) {
        return text(where, field) == null || text(where, field).equals(value.asText());
    }

    private static boolean hasEvent(JsonNode bet, JsonNode where, String field, String eventField) {
        if (text(where, field) == null) {
            return true;
        }
        for (JsonNode event : bet.path("events")) {
            if (event.path(eventField).asText().equals(text(where, field))) {
                return true;
            }
        }
        return false;
    }

    /** Pays the offer (or partial_price of it) if the asked price is not above the offer. */
    private JsonNode cashOut(ObjectNode user, ObjectNode params) {
        ObjectNode bet = bet(user, params.path("bet_id"));
        Double offer = offer(bet);
        ObjectNode reply;
        if (offer == null || offer <= 0) {
            reply = result("NotAvailable");
        } else if (number(params, "price", offer) > offer + 0.005) {
            reply = result("PriceChanged");
        } else {
            reply = result("Ok");
            double partial = SwarmData.money(number(params, "partial_price", 0));
            double paid = pay(user, bet, offer, partial > 0 && partial < offer ? partial : offer);
            reply.putObject("details").put("cash_out_price", paid);
            return reply;
        }
        reply.putObject("details").put("cash_out_price", offer == null ? 0 : offer);
        return reply;
    }

    /** Pays part or all of the offer; a part keeps the rest of the bet open at a smaller stake. */
    private double pay(ObjectNode user, ObjectNode bet, double offer, double paid) {
        if (paid < offer) {
            double keep = 1 - paid / offer;
            bet.put("amount", SwarmData.money(bet.path("amount").asDouble() * keep));
            bet.put("payout", SwarmData.money(bet.path("payout").asDouble() + paid));
            price(bet);
        } else {
            bet.put("outcome", CASHED_OUT);
            bet.put("payout", SwarmData.money(bet.path("payout").asDouble() + paid));
            bet.remove("auto_cashout");
        }
        data.move(user, "sport", paid, SwarmData.CASH_OUT, label(bet));
        return paid;
    }

    private JsonNode offers(ObjectNode user, ObjectNode params) {
        ObjectNode reply = object();
        ArrayNode details = reply.putArray("details");
        for (JsonNode id : params.path("bet_ids")) {
            for (JsonNode bet : user.path("bets")) {
                Double offer = bet.path("id").asText().equals(id.asText()) ? offer(bet) : null;
                if (offer != null) {
                    ObjectNode item = details.addObject();
                    item.put("id", bet.path("id").asLong());
                    item.put("cash_out_amount", offer);
                }
            }
        }
        return reply;
    }

    private JsonNode autoCashOut(String command, ObjectNode user, ObjectNode params) {
        ObjectNode bet = bet(user, params.path("bet_id"));
        if (command.equals("set_bet_auto_cashout")) {
            if (bet.path("outcome").asInt() != OPEN) {
                throw new Refusal(BAD_PARAMETERS, "The bet is settled");
            }
            ObjectNode auto = bet.putObject("auto_cashout");
            auto.put("min_amount", amount(params, "min_amount"));
            auto.put("partial_amount", SwarmData.money(number(params, "partial_amount", 0)));
        }
        JsonNode auto = bet.get("auto_cashout");
        if (auto == null) {
            throw new Refusal(BAD_PARAMETERS, "No auto cash-out on bet " + bet.path("id").asText());
        }
        if (command.equals("cancel_bet_auto_cashout")) {
            bet.remove("auto_cashout");
        }
        ObjectNode reply = result("OK");
        ObjectNode details = reply.putObject("details");
        details.put("bet_id", bet.path("id").asLong());
        details.set("min_amount", auto.get("min_amount"));
        details.set("partial_amount", auto.get("partial_amount"));
        return reply;
    }

    /** Cashes out the open bets whose offer reached their auto cash-out amount. */
    void runAutoCashOuts() {
        for (ObjectNode user : data.users.values()) {
            for (JsonNode item : user.path("bets")) {
                ObjectNode bet = (ObjectNode) item;
                JsonNode auto = bet.get("auto_cashout");
                Double offer = auto == null ? null : offer(bet);
                if (offer != null && offer > 0 && offer >= auto.path("min_amount").asDouble()) {
                    double partial = auto.path("partial_amount").asDouble();
                    bet.remove("auto_cashout");
                    pay(user, bet, offer, partial > 0 && partial < offer ? partial : offer);
                }
            }
        }
    }

    private JsonNode checkTicket(ObjectNode params) {
        String ticket = required(params, "ticket_number");
        for (ObjectNode user : data.users.values()) {
            for (JsonNode bet : user.path("bets")) {
                if (bet.path("id").asText().equals(ticket)) {
                    ObjectNode reply = object();
                    ObjectNode details = reply.putObject("details");
                    details.put("id", bet.path("id").asLong());
                    details.put("status", bet.path("outcome").asInt());
                    details.put("amount", bet.path("amount").asDouble());
                    details.put("payout", bet.path("payout").asDouble());
                    details.put("possible_win", bet.path("possible_win").asDouble());
                    return reply;
                }
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No ticket " + ticket);
    }

    /** Accept: the bet stands at the offered stake, the rest is returned. Decline: all is returned. */
    private JsonNode counterOfferAnswer(ObjectNode user, ObjectNode params) {
        ObjectNode bet = bet(user, params.path("bet_id"));
        JsonNode counter = bet.get("counter_offer");
        if (counter == null || bet.path("outcome").asInt() != OPEN) {
            throw new Refusal(BAD_PARAMETERS, "No counter offer on bet " + bet.path("id").asText());
        }
        double amount = bet.path("amount").asDouble();
        double refund;
        if (params.path("accept").asBoolean()) {
            refund = amount - counter.path("amount").asDouble();
            bet.put("amount", counter.path("amount").asDouble());
            price(bet);
        } else {
            refund = amount;
            bet.put("outcome", RETURNED);
            bet.put("payout", amount);
        }
        bet.remove("counter_offer");
        if (refund > 0) {
            data.move(user, "sport", refund, SwarmData.RETURNED, label(bet));
        }
        return result("OK");
    }
}
