// The account commands of the betting-server stand-in (SwarmServer): session, login and logout,
// registration and verification, passwords, the profile and its updates, consents and terms.
package com.velderio.stubs.swarm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountCommands extends Commands {

    /** Profile fields that update_user does not change: identity and computed values. */
    private static final List<String> FIXED = Arrays.asList("id", "user_id", "unique_id", "username",
            "password", "new_password", "balance", "bonus_balance", "casino_balance", "unread_count",
            "has_free_bets", "auth_token", "security_answer", "operator_id", "hash");
    /** Request fields that update_client_gdpr_terms does not store as consents. */
    private static final List<String> NOT_CONSENTS = Arrays.asList("auth_token", "user_id", "operator_id",
            "hash", "ts", "timestamp", "client_id");

    /** The commands of the steps after login. */
    private static final List<String> STEPS = Arrays.asList("verify_user_age", "payment_services",
            "check_client_for_deposit", "accept_terms_conditions", "terms_and_conditions_version_acceptance",
            "casino_auth");

    private final Random random = new Random();

    AccountCommands(SwarmData data) {
        super(data);
    }

    @Override
    JsonNode answer(String command, Session session, ObjectNode params, JsonNode request) {
        switch (command) {
            case "request_session":
                session.sid = hex(16);
                ObjectNode sid = object();
                sid.put("sid", session.sid);
                return sid;
            case "login":
                return login(session, params);
            case "restore_login":
                return restoreLogin(session, params);
            case "logout":
                return logout(session, params, request);
            case "register_user":
                return register(params);
            case "verify_user":
                return verifyUser(params);
            case "reset_password":
                return resetPassword(params);
            case "update_user_password":
                return changePassword(session, params, request);
            case "update_user":
                return updateUser(user(session, request), params);
            case "update_client_gdpr_terms":
                return consents(user(session, request), params);
            case "send_sms_to_phone_number":
                return sendPhoneCode(session, params, request);
            case "verify_phone":
                return verifyPhone(session, params, request);
            default:
                return STEPS.contains(command) ? steps(command, user(session, request), params) : null;
        }
    }

    /** The {"profile": [P]} of a `get` with source user; what.profile may name the fields. */
    JsonNode profileTree(Session session, ObjectNode params, JsonNode request) {
        ObjectNode tree = object();
        tree.putArray("profile").add(TreeQuery.select(profile(user(session, request)),
                params.path("what").has("profile") ? params.path("what").get("profile") : object().arrayNode()));
        return tree;
    }

    /** The super_bet states: a super bet stays under review; one with a counter offer is answered. */
    static final int UNDER_REVIEW = 0, ANSWERED = 1;

    /**
     * The stored profile with the computed fields: balances, unread messages, free bets, and the
     * super bets by id with their state and the counter offer's stake (0 without).
     */
    ObjectNode profile(ObjectNode user) {
        ObjectNode profile = SwarmData.profile(user).deepCopy();
        profile.put("user_id", profile.path("id").asText());
        double bonus = 0;
        boolean freeBets = false;
        for (JsonNode b : user.path("bonuses")) {
            if ("active".equals(b.path("status").asText()) && "free_bet".equals(b.path("type").asText())) {
                freeBets = true;
            } else if ("active".equals(b.path("status").asText())) {
                bonus += b.path("amount").asDouble();
            }
        }
        int unread = 0;
        for (JsonNode message : user.path("messages").path("inbox")) {
            if (message.path("checked").asInt() == 0) {
                unread++;
            }
        }
        profile.put("bonus_balance", SwarmData.money(bonus));
        profile.put("casino_balance", user.path("product_balances").path("casino").asDouble());
        profile.put("unread_count", unread);
        profile.put("has_free_bets", freeBets);
        ObjectNode superBets = profile.putObject("super_bet");
        for (JsonNode bet : user.path("bets")) {
            if (bet.has("super_bet") || bet.has("counter_offer")) {
                ObjectNode superBet = superBets.putObject(bet.path("id").asText());
                superBet.put("id", bet.path("id").asLong());
                superBet.put("status", bet.path("super_bet").asInt(ANSWERED));
                superBet.put("amount", bet.path("counter_offer").path("amount").asDouble());
            }
        }
        return profile;
    }

    private JsonNode login(Session session, ObjectNode params) {
        ObjectNode user = data.userByLogin(text(params, "username"));
        String password = text(params, "password");
        if (user == null || password == null || !password.equals(user.path("password").asText())) {
            throw new Refusal(WRONG_LOGIN, "Invalid username and/or password");
        }
        String birthDate = text(params, "birth_date");
        String known = text(SwarmData.profile(user), "birth_date");
        if (birthDate != null && known != null && !birthDate.equals(known)) {
            throw new Refusal(WRONG_LOGIN, "The birth date does not match");
        }
        String excluded = text(SwarmData.profile(user), "exclude_date");
        if (excluded != null && excluded.compareTo(SwarmData.dateText(SwarmData.now())) > 0) {
            throw new Refusal(WRONG_LOGIN, "The account is excluded until " + excluded);
        }
        String token = hex(32);
        data.tokens.put(token, SwarmData.profile(user).path("id").asText());
        SwarmData.profile(user).put("last_login_date", SwarmData.dateText(SwarmData.now()));
        return signIn(session, token);
    }

    private JsonNode restoreLogin(Session session, ObjectNode params) {
        String token = required(params, "auth_token");
        String id = data.tokens.get(token);
        String userId = text(params, "user_id");
        if (id == null || (userId != null && !userId.equals(id))) {
            throw new Refusal(WRONG_LOGIN, "The login has expired");
        }
        return signIn(session, token);
    }

    private JsonNode signIn(Session session, String token) {
        session.token = token;
        session.userId = data.tokens.get(token);
        ObjectNode reply = object();
        reply.put("auth_token", token);
        reply.put("user_id", session.userId);
        return reply;
    }

    private JsonNode logout(Session session, ObjectNode params, JsonNode request) {
        String token = text(params, "auth_token");
        if (token == null) {
            token = request.path("auth_token").asText(session.token);
        }
        if (token != null) {
            data.tokens.remove(token);
        }
        if (token == null || token.equals(session.token)) {
            session.token = null;
            session.userId = null;
        }
        return result(0);
    }

    private JsonNode register(ObjectNode params) {
        JsonNode info = params.has("user_info") ? params.get("user_info") : params;
        String email = text(info, "email");
        String username = text(info, "username") != null ? text(info, "username") : email;
        String password = text(info, "password");
        if (username == null || password == null) {
            throw new Refusal(BAD_PARAMETERS, "A username or e-mail and a password are needed");
        }
        if (data.userByLogin(username) != null || data.userByLogin(email) != null) {
            ObjectNode taken = result("-1122");
            taken.put("details", "The username or e-mail is already registered");
            return taken;
        }
        String id = String.valueOf(data.nextId());
        ObjectNode user = object();
        user.put("password", password);
        user.put("reset_code", "RST-" + id);
        user.put("payment_status", "Identified");
        ObjectNode step = user.putObject("deposit_step");
        step.put("StepId", 21);
        step.put("State", 5);
        ObjectNode profile = user.putObject("profile");
        Iterator<Map.Entry<String, JsonNode>> it = info.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> field = it.next();
            if (field.getValue().isValueNode() && !FIXED.contains(field.getKey())) {
                profile.set(field.getKey(), field.getValue());
            }
        }
        profile.put("id", id);
        profile.put("unique_id", String.format("1%06d", Long.parseLong(id) % 1000000));
        profile.put("username", username);
        String currency = text(info, "currency_name") != null ? text(info, "currency_name") : text(params, "currency_id");
        profile.put("currency_name", currency != null ? currency : data.config.path("partner").path("currency").asText());
        profile.put("balance", 0.0);
        profile.put("reg_date", SwarmData.dateText(SwarmData.now()).substring(0, 10));
        profile.put("status", 0);
        profile.put("is_verified", false);
        profile.putNull("active_step");
        ObjectNode products = user.putObject("product_balances");
        products.put("casino", 0.0);
        products.put("poker", 0.0);
        ObjectNode limits = user.putObject("limits");
        for (String limit : new String[] {"max_day_deposit", "max_week_deposit", "max_month_deposit",
                "sport_max_weekly_bet", "balance_limit", "max_single_bet"}) {
            limits.putNull(limit);
        }
        for (String field : new String[] {"bets", "transactions", "documents", "bonuses", "withdrawals", "deposits"}) {
            user.putArray(field);
        }
        ObjectNode messages = user.putObject("messages");
        messages.putArray("sent");
        ObjectNode welcome = messages.putArray("inbox").addObject();
        welcome.put("id", data.nextId());
        welcome.put("subject", "Welcome to Velderio");
        welcome.put("body", "Your account " + username + " is open.");
        welcome.put("date", SwarmData.now());
        welcome.put("checked", 0);
        data.users.put(id, user);
        return result("OK");
    }

    private JsonNode verifyUser(ObjectNode params) {
        ObjectNode user = data.userByLogin(required(params, "username"));
        if (user == null) {
            throw new Refusal(BAD_PARAMETERS, "No such user");
        }
        SwarmData.profile(user).put("is_verified", true);
        return result("0");
    }

    private JsonNode resetPassword(ObjectNode params) {
        String code = required(params, "reset_code");
        for (ObjectNode user : data.users.values()) {
            if (code.equals(user.path("reset_code").asText())) {
                String password = text(params, "password") != null ? text(params, "password") : text(params, "new_password");
                if (password != null) {
                    user.put("password", password);
                }
                return result("0");
            }
        }
        throw new Refusal(BAD_PARAMETERS, "Unknown reset code");
    }

    private JsonNode changePassword(Session session, ObjectNode params, JsonNode request) {
        ObjectNode user = user(session, request);
        if (!user.path("password").asText().equals(text(params, "password"))) {
            throw new Refusal(WRONG_LOGIN, "The current password is wrong");
        }
        user.put("password", required(params, "new_password"));
        String id = SwarmData.profile(user).path("id").asText();
        if (session.token != null) {
            data.tokens.remove(session.token);
        }
        String token = hex(32);
        data.tokens.put(token, id);
        session.token = token;
        ObjectNode reply = object();
        reply.put("auth_token", token);
        return reply;
    }

    /** Stores the profile fields of user_info (or of params); the subscription flags answer 0. */
    private JsonNode updateUser(ObjectNode user, ObjectNode params) {
        JsonNode info = params.has("user_info") ? params.get("user_info") : params;
        String password = text(info, "password");
        if (password != null && !password.equals(user.path("password").asText())) {
            throw new Refusal(WRONG_LOGIN, "The password is wrong");
        }
        boolean subscriptions = false;
        ObjectNode profile = SwarmData.profile(user);
        Iterator<Map.Entry<String, JsonNode>> it = info.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> field = it.next();
            if (field.getValue().isValueNode() && !FIXED.contains(field.getKey())) {
                profile.set(field.getKey(), field.getValue());
                subscriptions |= field.getKey().startsWith("subscribe_to_");
            }
        }
        return subscriptions ? result(0) : result("0");
    }

    private JsonNode consents(ObjectNode user, ObjectNode params) {
        ObjectNode profile = SwarmData.profile(user);
        Iterator<Map.Entry<String, JsonNode>> it = params.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> field = it.next();
            if (field.getValue().isValueNode() && !NOT_CONSENTS.contains(field.getKey())) {
                profile.put(field.getKey(), field.getValue().asBoolean());
            }
        }
        profile.put("is_gdpr_passed", true);
        return result(0);
    }

    /** The code sent for a phone: four digits derived from its number. */
    static String phoneCode(String phone) {
        return String.format("%04d", Math.abs(phone.replaceAll("\\D", "").hashCode() % 10000));
    }

    private JsonNode sendPhoneCode(Session session, ObjectNode params, JsonNode request) {
        String phone = required(params, "phone");
        session.phone = phone;
        session.phoneCode = phoneCode(phone);
        if (session.userId != null) {
            ObjectNode message = inbox(user(session, request)).addObject();
            message.put("id", data.nextId());
            message.put("subject", "Phone verification");
            message.put("body", "Your verification code is " + session.phoneCode);
            message.put("date", SwarmData.now());
            message.put("checked", 0);
        }
        return result("0");
    }

    private JsonNode verifyPhone(Session session, ObjectNode params, JsonNode request) {
        String phone = required(params, "phone");
        if (!phone.equals(session.phone) || !required(params, "code").equals(session.phoneCode)) {
            throw new Refusal(BAD_PARAMETERS, "Wrong verification code");
        }
        if (session.userId != null) {
            ObjectNode profile = SwarmData.profile(user(session, request));
            profile.put("mobile_phone", phone);
            profile.put("is_phone_verified", true);
        }
        session.phoneCode = null;
        return result("0");
    }

    /** The commands of the steps after login: age, payment state, first deposit, terms, casino. */
    private JsonNode steps(String command, ObjectNode user, ObjectNode params) {
        ObjectNode profile = SwarmData.profile(user);
        switch (command) {
            case "verify_user_age":
                if ("20".equals(profile.path("active_step").asText())) {
                    profile.putNull("active_step");
                }
                profile.put("is_age_verified", true);
                return result(0);
            case "payment_services":
                ObjectNode status = object();
                status.put("status", user.path("payment_status").asText("Identified"));
                if ("UnknownCustomer".equals(user.path("payment_status").asText())) {
                    status.put("redirect", "http://127.0.0.1:8091/payment/identify?user=" + profile.path("id").asText());
                }
                return status;
            case "check_client_for_deposit":
                ObjectNode details = object();
                details.set("details", user.path("deposit_step").deepCopy());
                return details;
            case "accept_terms_conditions":
                user.with("deposit_step").put("State", 3);
                profile.put("terms_and_conditions_acceptance_date", SwarmData.dateText(SwarmData.now()));
                return result(0);
            case "terms_and_conditions_version_acceptance":
                profile.put("terms_and_conditions_version", number(params, "version", 0));
                profile.put("terms_and_conditions_acceptance_date", SwarmData.dateText(SwarmData.now()));
                return result(0);
            case "casino_auth":
                String token = hex(24);
                profile.put("c_auth", token);
                ObjectNode casino = object();
                casino.put("token", token);
                casino.put("game_id", (long) number(params, "game_id", 0));
                casino.put("user_id", profile.path("id").asText());
                casino.put("balance", user.path("product_balances").path("casino").asDouble());
                return casino;
            default:
                return null;
        }
    }

    private String hex(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) {
            text.append(Integer.toHexString(random.nextInt(16)));
        }
        return text.toString();
    }

    static ArrayNode inbox(ObjectNode user) {
        return SwarmData.list(user.with("messages"), "inbox");
    }
}
