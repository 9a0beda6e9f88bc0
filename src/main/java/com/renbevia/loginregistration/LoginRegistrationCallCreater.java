package com.renbevia.loginregistration;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * Builds the account requests to the betting server: login, registration, profile, balance,
 * history, limits, self-exclusion and messages. Each returns
 * {"command": C, "params": {...}, "rid": "R"}, with the rid as a string. A null argument leaves
 * its key out of the request; so does an empty form field (registration, profile) or optional
 * extra (security answer, hash, codes).
 */
public class LoginRegistrationCallCreater {

    /*
     * The rids of the operator-integration calls, whose callers pass none: those of the plain
     * calls they stand for, the same numbers as the app's RIdValues.
     */
    private static final int TRANSACTION_HISTORY_RID = 9;
    private static final int USER_LOGOUT_RID = 13;
    private static final int DEPOSIT_LIMITS_RID = 19;
    private static final int UPDATE_DEPOSIT_LIMITS_RID = 20;
    private static final int SELF_EXCLUSION_RID = 21;

    // Login

    public static String getLoginCall(String login, String pass, int rid, String productType) {
        return call("login", object("username", login, "password", pass, "product_type", productType), rid);
    }

    public static String getLoginCallWithDate(String userName, String password, String bDate, int rid) {
        return call("login", object("username", userName, "password", password, "birth_date", bDate), rid);
    }

    public static String getOPLoginCall(String login, String pass, int rid, String opID) {
        return call("login", object("username", login, "password", pass, "operator_id", opID), rid);
    }

    /**
     * Signs in again with the token and user id an earlier login gave.
     */
    public static String getRestoreLoginCall(String hash, String tryCode, int refHandler) {
        // tryCode is sent as "user_id", and refHandler is the rid.
        return call("restore_login", object("auth_token", hash, "user_id", tryCode), refHandler);
    }

    public static String userLogout(int rid) {
        // params is sent as an empty object; it is never left out.
        return call("logout", new JSONObject(), rid);
    }

    public static String userLogoutByToken(String token, String opId) {
        return call("logout", object("auth_token", token, "operator_id", opId), USER_LOGOUT_RID);
    }

    // Registration

    /**
     * The full registration form. isCall is the user's consent to be phoned
     * ("subscribe_to_phone_call" of the new profile).
     */
    public static String getRegistrationCall(RegistrationUserProfile localUserProfile, int rid, String securityResponse,
                                             String hash, String resCode, String productType, boolean isCall) {
        JSONObject userInfo = fullUserInfo(localUserProfile, resCode);
        // Set with put rather than putText, so false is sent too and the key is never left out.
        put(userInfo, "subscribe_to_phone_call", isCall);
        JSONObject params = registrationParams(userInfo, securityResponse, hash);
        putText(params, "product_type", productType);
        return call("register_user", params, rid);
    }

    /**
     * The full registration form with a currency picked from the site's list.
     */
    public static String getRegistrationCustomCall(RegistrationUserProfile localUserProfile, int rid, String securityResponse,
                                                   String hash, String resCode, String currencyId) {
        // Unlike getRegistrationCall, this form sends neither subscribe_to_phone_call nor
        // product_type.
        JSONObject params = registrationParams(fullUserInfo(localUserProfile, resCode), securityResponse, hash);
        putText(params, "currency_id", currencyId);
        return call("register_user", params, rid);
    }

    /**
     * The short form: login, password and the ways to reach the user.
     */
    public static String getRegistrationShortCall(RegistrationUserProfile localUserProfile, int rid, String securityResponse,
                                                  String hash, String resCode, String currencyId) {
        // The short form sends no names, birth date, address, document or country code.
        JSONObject userInfo = texts(
                "username", localUserProfile.getUsername(),
                "password", localUserProfile.getPassword(),
                "email", localUserProfile.getEmail(),
                "phone", localUserProfile.getPhone(),
                "currency_name", localUserProfile.getCurrencyName(),
                "promo_code", promoCode(localUserProfile, resCode));
        JSONObject params = registrationParams(userInfo, securityResponse, hash);
        putText(params, "currency_id", currencyId);
        return call("register_user", params, rid);
    }

    /**
     * The form where the user signs up with a phone number or an email address. Without a
     * username, the email (or else the phone) is sent as the username, since it is what the user
     * will log in with.
     */
    public static String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile localUserProfile, int rid, String securityResponse,
                                                           String hash, String resCode, String currencyId) {
        String username = localUserProfile.getUsername();
        if (isBlank(username)) {
            // The email is preferred over the phone. If all three are blank, the username stays
            // blank and is left out of user_info.
            username = isBlank(localUserProfile.getEmail()) ? localUserProfile.getPhone() : localUserProfile.getEmail();
        }
        JSONObject userInfo = texts(
                "username", username,
                "password", localUserProfile.getPassword(),
                "email", localUserProfile.getEmail(),
                "phone", localUserProfile.getPhone(),
                "country_code", localUserProfile.getCountryCode(),
                "currency_name", localUserProfile.getCurrencyName(),
                "promo_code", promoCode(localUserProfile, resCode));
        JSONObject params = registrationParams(userInfo, securityResponse, hash);
        putText(params, "currency_id", currencyId);
        return call("register_user", params, rid);
    }

    /**
     * Asks the server to activate the account of a newly registered user.
     */
    public static String getVerifyUserCall(String username, int rid) {
        return call("verify_user", object("username", username), rid);
    }

    // Profile

    public static String getUserProfileCall(boolean subscribe, int rid) {
        return call("get", profileQuery(subscribe), rid);
    }

    public static String getUserProfileSettingsCall(int rid) {
        // Gives the same request as getUserProfileCall(false, rid).
        return call("get", profileQuery(false), rid);
    }

    public static String getUserProfileCallOP(String opId, int rid, String userId) {
        // put, not putText: an empty opId or userId is sent as "". Only null drops the key.
        JSONObject params = profileQuery(false);
        put(params, "operator_id", opId);
        put(params, "user_id", userId);
        return call("get", params, rid);
    }

    /**
     * Sends the fields of the profile the user can edit; as in registration, an empty field is
     * left out, so a profile whose email the server never gave does not send an invalid "".
     */
    public static String updateProfileCall(UserProfileGlobal userProfile, String securityResponse, int rid) {
        // user_info is always sent, even as an empty object when every editable field is blank.
        JSONObject params = object("user_info", editableUserInfo(userProfile));
        putText(params, "security_answer", securityResponse);
        return call("update_user", params, rid);
    }

    public static String updateProfileCallOP(UserProfileGlobal userProfile, String securityResponse, String opId, int rid,
                                             String userId) {
        // Here a blank opId or userId is still sent, as "". Only null drops them.
        JSONObject params = object("user_info", editableUserInfo(userProfile), "operator_id", opId, "user_id", userId);
        putText(params, "security_answer", securityResponse);
        return call("update_user", params, rid);
    }

    public static String sendSkypeInfo(String opID, String username, int rid) {
        // user_info carries skype alone, so no other profile field goes with it.
        return call("update_user", object("user_info", object("skype", username), "operator_id", opID), rid);
    }

    public static String changePasswordCall(String oldPassword, String newPassword, int rid) {
        return call("update_user_password", object("password", oldPassword, "new_password", newPassword), rid);
    }

    /**
     * Sets a new password with the code the user was sent.
     */
    public static String resetUserPasswordCall(String pinCode, int rid) {
        return call("reset_password", object("reset_code", pinCode), rid);
    }

    // Consents and subscriptions: the five flags are the profile's subscribe_to_* keys.

    public static String updateClientGdprTerms(boolean internalMessage, boolean email, boolean sms,
                                               boolean pushNotification, boolean phoneCall, int rid) {
        // All five flags go at the top level of params and are always sent, false included.
        return call("update_client_gdpr_terms", subscriptions(internalMessage, email, sms, pushNotification, phoneCall), rid);
    }

    public static String updateClientGdprTermsOP(String clientId, String ts, boolean internalMessage, boolean email,
                                                 boolean sms, boolean pushNotification, boolean phoneCall, int rid) {
        JSONObject params = subscriptions(internalMessage, email, sms, pushNotification, phoneCall);
        put(params, "client_id", clientId);
        put(params, "ts", ts);
        return call("update_client_gdpr_terms", params, rid);
    }

    public static String updateProfileSubscribtionCall(String securityResponse, boolean internalMessage, boolean email,
                                                       boolean sms, boolean pushNotification, boolean phoneCall, int rid) {
        // Here the same five flags go under user_info, not at the top level as in
        // update_client_gdpr_terms.
        JSONObject params = object("user_info", subscriptions(internalMessage, email, sms, pushNotification, phoneCall));
        putText(params, "security_answer", securityResponse);
        return call("update_user", params, rid);
    }

    public static String updateProfileSubscribtionCallOP(String securityResponse, String opId, String userId,
                                                         boolean internalMessage, boolean email, boolean sms,
                                                         boolean pushNotification, boolean phoneCall, int rid) {
        JSONObject params = object("user_info", subscriptions(internalMessage, email, sms, pushNotification, phoneCall),
                "operator_id", opId, "user_id", userId);
        putText(params, "security_answer", securityResponse);
        return call("update_user", params, rid);
    }

    // Balance and history

    public static String getUserBalanceCall(int rid) {
        return call("get_balance", new JSONObject(), rid);
    }

    public static String getUserBalancePokerCall(int rid) {
        return call("get_balance", object("product", "poker"), rid);
    }

    /**
     * Moves money between the user's sport account and another product's.
     */
    public static String initBalanceTransfer(float balance, String productID, String handleType, int rid) {
        // A NaN or infinite balance throws before the request is built. For example, 12.5f is sent
        // as 12.5.
        return call("balance_transfer", object("amount", decimal(balance), "product", productID, "handle_type", handleType), rid);
    }

    /**
     * params is the inside of the "where" object without its braces, as the history screen
     * writes it: "from_date":1700000000,"to_date":1700086400 and maybe ,"type":3.
     */
    public static String getTransactionsHistory(String params, int rid) {
        return call("balance_history", object("where", where(params)), rid);
    }

    public static String getCasinoTransactionsHistory(String params, int rid) {
        return call("casino_balance_history", object("where", where(params)), rid);
    }

    public static String getTransactionsHistoryOP(String clientId, String token, String timeStamp) {
        return call("balance_history", object("client_id", clientId, "auth_token", token, "ts", timeStamp),
                TRANSACTION_HISTORY_RID);
    }

    // Limits and self-exclusion

    public static String getDepositLimiitsCall(int rid) {
        return call("get_user_limits", object("type", "deposit"), rid);
    }

    public static String getDepositLimiitsCallOP(String masterClientID, String timeStamp) {
        return call("get_user_limits", object("type", "deposit", "client_id", masterClientID, "ts", timeStamp),
                DEPOSIT_LIMITS_RID);
    }

    /**
     * limits must not be null. "type" is always "deposit", and each empty limit is left out.
     */
    public static String setDepositLimitsCall(DepositLimits limits, int rid) {
        return call("set_user_limits", depositLimits(limits), rid);
    }

    public static String setUserLimitsCall(DepositLimits depositLimits, int rid) {
        return setDepositLimitsCall(depositLimits, rid);
    }

    /**
     * Takes the time stamp before the client id: CallCreator.setClientDepositLimitsOP(limits,
     * clientId, timeStamp) hands its last two arguments over swapped.
     */
    public static String setUserLimitsCallOP(DepositLimits limits, String timeStamp, String clientId) {
        JSONObject params = depositLimits(limits);
        put(params, "client_id", clientId);
        put(params, "ts", timeStamp);
        return call("set_user_limits", params, UPDATE_DEPOSIT_LIMITS_RID);
    }

    public static String setSelfExclusion(String exclusion, int rid) {
        // A blank exclusion leaves exc_type out, so params goes as {}. "3" is sent as the number
        // 3.
        return call("set_client_self_exclusion", object("exc_type", numberOrText(exclusion)), rid);
    }

    public static String setClientSelfExclusion(int rid, String selfExclusionValue) {
        // Same request as setSelfExclusion; only the order of the arguments differs.
        return setSelfExclusion(selfExclusionValue, rid);
    }

    public static String setClientSelfExclusionOP(String selfExclusionValue, String clientId, String timeStamp) {
        return call("set_client_self_exclusion",
                object("exc_type", numberOrText(selfExclusionValue), "client_id", clientId, "ts", timeStamp),
                SELF_EXCLUSION_RID);
    }

    /**
     * Shuts the user out for the given number of seconds.
     */
    public static String setClientTimeOut(int rid, String seconds) {
        // "3600" goes as the number 3600. A blank value sends params as {}.
        return call("set_client_self_exclusion", object("seconds", numberOrText(seconds)), rid);
    }

    // Messages and phone verification

    public static String getInboxMessages(int rid) {
        // The type number picks the box: 0 here for the inbox, 1 in getSentMessages for the sent
        // box.
        return call("user_messages", object("where", object("type", 0)), rid);
    }

    public static String getSentMessages(int rid) {
        return call("user_messages", object("where", object("type", 1)), rid);
    }

    public static String readNewMessage(String id, int rid) {
        return call("read_user_message", object("message_id", id), rid);
    }

    public static String sendNewMessage(String header, String body, int rid) {
        return call("add_user_message", object("subject", header, "body", body), rid);
    }

    public static String verifyUserByPhone(String phone, String code, int rid) {
        return call("verify_phone", object("phone", phone, "code", code), rid);
    }

    public static String getUserPhoneVerificationCode(String phone, int rid) {
        return call("send_sms_to_phone_number", object("phone", phone), rid);
    }

    // Parts of the requests

    private static String call(String command, JSONObject params, int rid) {
        // Every request gets the same three keys. The rid always goes out as text, so rid 9 is
        // sent as "9" and not as the number 9.
        return object("command", command, "params", params, "rid", String.valueOf(rid)).toString();
    }

    /**
     * A JSON object of the given keys and values, alternating: object("a", 1, "b", "x").
     */
    private static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        // Keys and values must come in pairs. An odd count fails on keysAndValues[i + 1], and a
        // key that is not a String fails the cast.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Values are put as they are: a Boolean, a BigDecimal or a nested JSONObject keeps its
            // JSON type. Only null drops the key.
            put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /**
     * A null value leaves the key out.
     */
    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // Only a number that is NaN or infinite gets here.
            throw new IllegalArgumentException("\"" + key + "\" cannot be sent as " + value, e);
        }
    }

    /**
     * A JSON object of form fields, keys and texts alternating; a field left empty is left out.
     */
    private static JSONObject texts(String... keysAndTexts) {
        JSONObject object = new JSONObject();
        // As in object(), the arguments must come in key/text pairs.
        for (int i = 0; i < keysAndTexts.length; i += 2) {
            putText(object, keysAndTexts[i], keysAndTexts[i + 1]);
        }
        return object;
    }

    /**
     * Leaves the key out when the text is null or blank, as a form field left empty.
     */
    private static void putText(JSONObject object, String key, String text) {
        // The blank test trims, but a text that passes is sent untrimmed, so " bob " goes out with
        // its spaces.
        if (!isBlank(text)) {
            put(object, key, text);
        }
    }

    private static boolean isBlank(String text) {
        // trim() strips spaces and control characters, so a field of only spaces or tabs counts as
        // empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * An amount typed as text goes out as a JSON number when it reads as one ("100" as 100) and
     * as the text otherwise, for the server to refuse; blank text gives null, so it is left out.
     */
    private static Object numberOrText(String text) {
        // A blank amount becomes null, so the caller's put drops the key; the server then gets no
        // limit at all, not 0.
        if (isBlank(text)) {
            return null;
        }
        try {
            // The text is trimmed before parsing, so " 100 " is sent as 100. Exponents are
            // accepted, so "1e3" counts as a number too.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The float as its shortest decimal form (0.1f as 0.1, not 0.10000000149011612).
     */
    private static BigDecimal decimal(float value) {
        // Float.toString gives "NaN" or "Infinity", which BigDecimal cannot parse. This check
        // turns that into a clear error before any request is built.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException("Not an amount: " + value);
        }
        // new BigDecimal(double) would carry the float's binary error into the request. Going
        // through the text keeps what the user saw.
        return new BigDecimal(Float.toString(value));
    }

    private static JSONObject where(String fields) {
        try {
            // The braces are added here. A null gives "{}", so "where" is then sent as an empty
            // object rather than left out. A text that is not valid object fields fails here,
            // before anything is sent.
            return new JSONObject("{" + (fields == null ? "" : fields) + "}");
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not the fields of a JSON object: " + fields, e);
        }
    }

    private static JSONObject profileQuery(boolean subscribe) {
        // "subscribe" is always sent, false included, because a boolean is never null.
        return object("source", "user", "what", object("profile", new JSONArray()), "subscribe", subscribe);
    }

    private static JSONObject registrationParams(JSONObject userInfo, String securityResponse, String hash) {
        // The security answer and the hash sit beside user_info, not inside it.
        JSONObject params = object("user_info", userInfo);
        putText(params, "security_answer", securityResponse);
        putText(params, "hash", hash);
        return params;
    }

    private static JSONObject fullUserInfo(RegistrationUserProfile profile, String resCode) {
        return texts(
                "username", profile.getUsername(),
                "password", profile.getPassword(),
                "email", profile.getEmail(),
                "first_name", profile.getFirstName(),
                "last_name", profile.getLastName(),
                "birth_date", profile.getBirthDate(),
                "gender", profile.getGender(),
                "phone", profile.getPhone(),
                "country_code", profile.getCountryCode(),
                "city", profile.getCity(),
                "address", profile.getAddress(),
                "currency_name", profile.getCurrencyName(),
                "doc_number", profile.getDocNumber(),
                "promo_code", promoCode(profile, resCode));
    }

    /**
     * resCode is a promo code that came from outside the form (a referral link, say); when there
     * is one it is sent instead of the form's.
     */
    private static String promoCode(RegistrationUserProfile profile, String resCode) {
        // A blank resCode falls back to the form's code. If that is blank too, texts() leaves
        // promo_code out.
        return isBlank(resCode) ? profile.getPromoCode() : resCode;
    }

    private static JSONObject editableUserInfo(UserProfileGlobal profile) {
        return texts(
                "first_name", profile.getFirstName(),
                "last_name", profile.getLastName(),
                "second_name", profile.getSecondName(),
                "nickname", profile.getNickname(),
                "gender", profile.getGender(),
                "birth_date", profile.getBirthDate(),
                "email", profile.getEmail(),
                "phone", profile.getPhone(),
                "country_code", profile.getCountryCode(),
                "province", profile.getProvince(),
                "city", profile.getCity(),
                "address", profile.getAddress(),
                "additional_address", profile.getAdditionalAddress(),
                "zip_code", profile.getZipCode(),
                "birth_department", profile.getBirthDepartment(),
                "personal_id", profile.getPersonalId(),
                "doc_number", profile.getDocNumber(),
                "doc_issue_code", profile.getDocIssueCode(),
                "doc_issue_date", profile.getDocIssueDate(),
                "doc_issued_by", profile.getDocIssuedBy(),
                "iban", profile.getIban(),
                "swift_code", profile.getSwift());
    }

    private static JSONObject subscriptions(boolean internalMessage, boolean email, boolean sms, boolean pushNotification,
                                            boolean phoneCall) {
        return object(
                "subscribe_to_internal_message", internalMessage,
                "subscribe_to_email", email,
                "subscribe_to_sms", sms,
                "subscribe_to_push_notification", pushNotification,
                "subscribe_to_phone_call", phoneCall);
    }

    /**
     * A limit left empty is not sent.
     */
    private static JSONObject depositLimits(DepositLimits limits) {
        return object(
                "type", "deposit",
                "max_day_deposit", numberOrText(limits.getMaxDayDeposit()),
                "max_week_deposit", numberOrText(limits.getMaxWeekDeposit()),
                "max_month_deposit", numberOrText(limits.getMaxMonthDeposit()));
    }
}
