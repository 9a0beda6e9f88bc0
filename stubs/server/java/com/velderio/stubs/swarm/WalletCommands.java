// The money commands of the betting-server stand-in (SwarmServer): balance, transaction
// histories, transfers between products and between users, withdrawals to bet shops, deposits,
// and the profit summaries computed from the transactions.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletCommands extends Commands {

    private static final String[] PAYMENT_STATES = {"Pending", "Paid", "Cancelled"};

    WalletCommands(SwarmData data) {
        super(data);
    }

    @Override
    JsonNode answer(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "get_bet_shops": {
                ObjectNode reply = object();
                reply.set("result", data.config.path("bet_shops").deepCopy());
                return reply;
            }
            case "get_balance":
                return balance(user(session, request), params);
            case "balance_history":
                return history(user(session, request), params, "sport");
            case "casino_balance_history":
                return history(user(session, request), params, "casino");
            case "balance_transfer":
                return productTransfer(user(session, request), params);
            case "buddy_to_buddy_transfer":
                return buddyTransfer(user(session, request), params);
            case "withdraw":
                return withdraw(user(session, request), params);
            case "withdraw_cancel":
                return cancelWithdrawal(user(session, request), params);
            case "get_withdrawals":
                return payments(user(session, request), "withdrawals");
            case "get_deposits":
                return payments(user(session, request), "deposits");
            case "get_bet_pl_history":
                return betProfit(user(session, request), params);
            case "get_client_net_deposit_withdraw_history":
                return netDeposit(user(session, request), params);
            case "get_casino_pl_history":
                return casinoProfit(user(session, request), params);
            default:
                return null;
        }
    }

    /** The main balance, or with params.product the balance of that product. */
    private JsonNode balance(ObjectNode user, ObjectNode params) {
        String product = text(params, "product");
        JsonNode products = user.path("product_balances");
        double balance = product != null && products.has(product.toLowerCase())
                ? products.path(product.toLowerCase()).asDouble()
                : SwarmData.profile(user).path("balance").asDouble();
        double bonus = 0;
        for (JsonNode b : user.path("bonuses")) {
            if ("active".equals(b.path("status").asText()) && !"free_bet".equals(b.path("type").asText())) {
                bonus += b.path("amount").asDouble();
            }
        }
        ObjectNode reply = object();
        reply.put("balance", balance);
        reply.put("bonus", plain(bonus));
        return reply;
    }

    /** The transactions of the product (sport or casino) in the date range and of the type. */
    private List<JsonNode> transactions(ObjectNode user, JsonNode params, String product) {
        long[] range = range(params);
        String type = text(params.path("where"), "type") != null ? text(params.path("where"), "type") : text(params, "type");
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode t : SettingsCommands.newestFirst(SwarmData.list(user, "transactions"), "date_time")) {
            long time = t.path("date_time").asLong();
            boolean typeMatches = type == null || type.equals("-1") || type.equals(t.path("type").asText());
            if (product.equals(t.path("product").asText()) && time >= range[0] && time <= range[1] && typeMatches) {
                out.add(t);
            }
        }
        return out;
    }

    private JsonNode history(ObjectNode user, ObjectNode params, String product) {
        ObjectNode reply = object();
        ArrayNode details = reply.putArray("details");
        for (JsonNode t : transactions(user, params, product)) {
            ObjectNode row = (ObjectNode) t;
            row.remove("product");
            details.add(row);
        }
        return reply;
    }

    /** handle_type 0 moves money from the main balance to the product, 1 back from the product. */
    private JsonNode productTransfer(ObjectNode user, ObjectNode params) {
        double amount = amount(params, "amount");
        String product = text(params, "product") == null ? "casino" : text(params, "product").toLowerCase();
        if (!user.path("product_balances").has(product)) {
            throw new Refusal(BAD_PARAMETERS, "Unknown product " + product);
        }
        String handle = text(params, "handle_type") == null ? "0" : text(params, "handle_type");
        boolean toProduct = handle.equals("0") || handle.equalsIgnoreCase("deposit");
        if (!toProduct && !handle.equals("1") && !handle.equalsIgnoreCase("withdraw")) {
            throw new Refusal(BAD_PARAMETERS, "Unknown handle_type " + handle);
        }
        double available = toProduct ? SwarmData.profile(user).path("balance").asDouble()
                : user.path("product_balances").path(product).asDouble();
        if (amount > available) {
            throw new Refusal(NO_BALANCE, "Not enough balance");
        }
        double sign = toProduct ? -1 : 1;
        data.move(user, "sport", sign * amount, SwarmData.TRANSFER, (toProduct ? "To " : "From ") + product);
        data.move(user, product, -sign * amount, SwarmData.TRANSFER, toProduct ? "From sport" : "To sport");
        return result("0");
    }

    private JsonNode buddyTransfer(ObjectNode user, ObjectNode params) {
        ObjectNode to = data.userByLogin(required(params, "to_user"));
        if (to == null || to == user) {
            throw new Refusal(BAD_PARAMETERS, "No other user of that name");
        }
        double amount = amount(params, "amount");
        if (amount > SwarmData.profile(user).path("balance").asDouble()) {
            throw new Refusal(NO_BALANCE, "Not enough balance");
        }
        double received = amount / rate(SwarmData.profile(user)) * rate(SwarmData.profile(to));
        String from = SwarmData.profile(user).path("username").asText();
        data.move(user, "sport", -amount, SwarmData.TRANSFER, "To " + SwarmData.profile(to).path("username").asText());
        data.move(to, "sport", received, SwarmData.TRANSFER, "From " + from);
        return result("0");
    }

    /** The rate of the profile's currency to the partner currency (1 when unknown). */
    private double rate(JsonNode profile) {
        for (JsonNode currency : data.config.path("currencies")) {
            if (currency.path("name").asText().equals(profile.path("currency_name").asText())) {
                return currency.path("rate").asDouble(1);
            }
        }
        return 1;
    }

    private JsonNode withdraw(ObjectNode user, ObjectNode params) {
        double amount = amount(params, "amount");
        String office = text(params.path("payee"), "office_id");
        JsonNode shop = null;
        for (JsonNode candidate : data.config.path("bet_shops")) {
            if (candidate.path("id").asText().equals(office)) {
                shop = candidate;
            }
        }
        if (shop == null) {
            throw new Refusal(BAD_PARAMETERS, "Unknown bet shop " + office);
        }
        if (amount > SwarmData.profile(user).path("balance").asDouble()) {
            throw new Refusal(NO_BALANCE, "Not enough balance");
        }
        ObjectNode withdrawal = SwarmData.list(user, "withdrawals").addObject();
        withdrawal.put("id", data.nextId());
        withdrawal.put("amount", amount);
        withdrawal.put("status", 0);
        withdrawal.put("payment_system", text(params, "service") != null ? text(params, "service") : "cash");
        withdrawal.put("office_id", shop.path("id").asInt());
        withdrawal.put("date", SwarmData.now());
        data.move(user, "sport", -amount, SwarmData.WITHDRAWAL, shop.path("name").asText());
        return result("OK");
    }

    private JsonNode cancelWithdrawal(ObjectNode user, ObjectNode params) {
        String id = required(params, "id");
        for (JsonNode item : SwarmData.list(user, "withdrawals")) {
            ObjectNode withdrawal = (ObjectNode) item;
            if (withdrawal.path("id").asText().equals(id)) {
                if (withdrawal.path("status").asInt() != 0) {
                    throw new Refusal(BAD_PARAMETERS, "The withdrawal is no longer pending");
                }
                withdrawal.put("status", 2);
                data.move(user, "sport", withdrawal.path("amount").asDouble(), SwarmData.WITHDRAWAL_CANCELLED, null);
                return result("0");
            }
        }
        throw new Refusal(BAD_PARAMETERS, "No withdrawal " + id);
    }

    private JsonNode payments(ObjectNode user, String field) {
        ObjectNode reply = object();
        ArrayNode list = reply.putArray(field);
        for (JsonNode item : SettingsCommands.newestFirst(SwarmData.list(user, field), "date")) {
            int status = item.path("status").asInt();
            ((ObjectNode) item).put("status_name", status >= 0 && status < PAYMENT_STATES.length ? PAYMENT_STATES[status] : "");
            list.add(item);
        }
        return reply;
    }

    private static double sum(List<JsonNode> transactions, int... types) {
        double sum = 0;
        for (JsonNode t : transactions) {
            for (int type : types) {
                if (t.path("type").asInt() == type) {
                    sum += t.path("amount").asDouble();
                }
            }
        }
        return SwarmData.money(sum);
    }

    /** Stakes against wins, returned stakes and cash-outs of the sport transactions in the range. */
    private JsonNode betProfit(ObjectNode user, ObjectNode params) {
        List<JsonNode> list = transactions(user, params, "sport");
        double bet = -sum(list, SwarmData.BET);
        double win = sum(list, SwarmData.WIN, SwarmData.RETURNED, SwarmData.CASH_OUT);
        ObjectNode reply = object();
        ObjectNode details = reply.putObject("details");
        details.put("total_bet", bet);
        details.put("total_win", win);
        details.put("profit", SwarmData.money(win - bet));
        return reply;
    }

    private JsonNode netDeposit(ObjectNode user, ObjectNode params) {
        List<JsonNode> list = transactions(user, params, "sport");
        double in = sum(list, SwarmData.DEPOSIT);
        double out = -sum(list, SwarmData.WITHDRAWAL, SwarmData.WITHDRAWAL_CANCELLED);
        ObjectNode reply = object();
        ObjectNode details = reply.putObject("details");
        ObjectNode totals = details.putObject("Totals");
        totals.put("InAmount", in);
        totals.put("OutAmount", out);
        totals.put("NetDeposit", SwarmData.money(in - out));
        ArrayNode objects = details.putArray("Objects");
        for (JsonNode t : list) {
            int type = t.path("type").asInt();
            if (type == SwarmData.DEPOSIT || type == SwarmData.WITHDRAWAL || type == SwarmData.WITHDRAWAL_CANCELLED) {
                ObjectNode row = objects.addObject();
                row.put("Id", t.path("id").asLong());
                row.put("Date", t.path("date_time").asLong());
                row.put("Amount", t.path("amount").asDouble());
                row.put("Type", type);
                row.put("OperationName", t.path("operation_name").asText());
            }
        }
        return reply;
    }

    /** Casino stakes and wins in the range, in total and per game. */
    private JsonNode casinoProfit(ObjectNode user, ObjectNode params) {
        List<JsonNode> list = transactions(user, params, "casino");
        Map<String, double[]> games = new LinkedHashMap<>();
        for (JsonNode t : list) {
            int type = t.path("type").asInt();
            if (type == SwarmData.BET || type == SwarmData.WIN) {
                String game = t.path("game").asText();
                if (!games.containsKey(game)) {
                    games.put(game, new double[2]);
                }
                games.get(game)[type == SwarmData.BET ? 0 : 1] += Math.abs(t.path("amount").asDouble());
            }
        }
        ObjectNode reply = object();
        ObjectNode details = reply.putObject("details");
        details.put("TotalBet", -sum(list, SwarmData.BET));
        details.put("TotalWin", sum(list, SwarmData.WIN));
        ArrayNode rows = details.putArray("Rows");
        for (Map.Entry<String, double[]> game : games.entrySet()) {
            ObjectNode row = rows.addObject();
            row.put("GameName", game.getKey());
            row.put("TotalBet", SwarmData.money(game.getValue()[0]));
            row.put("TotalWin", SwarmData.money(game.getValue()[1]));
            row.put("Profit", SwarmData.money(game.getValue()[1] - game.getValue()[0]));
        }
        return reply;
    }
}
