// The bonus commands of the betting-server stand-in (SwarmServer): the free bets that fit a bet
// slip, the bonus list, and claiming or cancelling a bonus (an active bonus that is not a free
// bet counts in the profile's bonus_balance).
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

final class BonusCommands extends Commands {

    private final BetCommands bets;

    BonusCommands(SwarmData data, BetCommands bets) {
        super(data);
        this.bets = bets;
    }

    @Override
    JsonNode answer(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "get_freebets_for_betslip":
                return freeBetsFor(user(session, request), params);
            case "get_bonus_details":
                return bonuses(user(session, request), params);
            case "claim_bonus":
            case "cancel_bonus":
                return changeBonus(command, user(session, request), params);
            default:
                return null;
        }
    }

    private JsonNode freeBetsFor(ObjectNode user, ObjectNode params) {
        List<Long> ids = BetCommands.eventIds(params.path("bets"));
        double odds = bets.currentOdds(ids);
        int type = (int) number(params, "type", ids.size() > 1 ? BetCommands.MULTIPLE : BetCommands.SINGLE);
        ObjectNode reply = object();
        ArrayNode details = reply.putArray("details");
        for (JsonNode bonus : user.path("bonuses")) {
            if (!ids.isEmpty() && BetCommands.fits(bonus, type, odds)) {
                ObjectNode item = details.addObject();
                item.put("id", bonus.path("id").asLong());
                item.put("amount", bonus.path("amount").asDouble());
                item.put("name", bonus.path("name").asText());
            }
        }
        return reply;
    }

    /** free_bonuses true: the free bets; false: the other bonuses; absent: all. */
    private JsonNode bonuses(ObjectNode user, ObjectNode params) {
        ObjectNode reply = object();
        ArrayNode list = reply.putArray("bonuses");
        for (JsonNode bonus : user.path("bonuses")) {
            boolean free = "free_bet".equals(bonus.path("type").asText());
            if (!params.has("free_bonuses") || params.path("free_bonuses").asBoolean() == free) {
                list.add(bonus.deepCopy());
            }
        }
        return reply;
    }

    /** Claim: available to active. Cancel: available or active to cancelled. */
    private JsonNode changeBonus(String command, ObjectNode user, ObjectNode params) {
        String id = required(params, "bonus_id");
        boolean claim = command.equals("claim_bonus");
        for (JsonNode item : user.path("bonuses")) {
            ObjectNode bonus = (ObjectNode) item;
            String status = bonus.path("status").asText();
            if (bonus.path("id").asText().equals(id)
                    && (status.equals("available") || !claim && status.equals("active"))) {
                bonus.put("status", claim ? "active" : "cancelled");
                return result(0);
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No bonus " + id + " to " + (claim ? "claim" : "cancel"));
    }
}
