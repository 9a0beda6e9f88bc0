/*
 * Declares integer codes, one per named operation, that other code refers to by name. Every value
 * is distinct. They run from 1 to 117 with 18 unused, plus the lone negative PARSE_ERORR and a
 * separate 190. Many operations are paired with an _UNSUBSCRIBE entry, but the order within a pair
 * is not fixed, so one code cannot be worked out from the other.
 */
package com.renbevia.velderioModule.utils.networker;

/**
 * Holds only static int constants and has no behaviour. A new entry needs a value not already
 * taken, such as 18, anything from 118 to 189, or anything above 190, because code that tells
 * entries apart by value would treat two entries sharing a number as the same.
 */
public class RIdValues {
    /**
     * This is the only negative value, so it cannot clash with any other entry here.
     */
    public static final int PARSE_ERORR = -1;
    public static final int USER_LOGIN_RID = 1;
    public static final int REGISTRATION_RID = 2;
    public static final int USER_PROFILE_RID = 3;
    public static final int USER_PROFILE_SETTINGS_RID = 4;
    public static final int UPDATE_PROFILE_RID = 5;
    public static final int CHANGE_PASSWORD_RID = 6;
    public static final int RESET_PASSWORD_RID = 7;
    public static final int USER_BALANCE_RID = 8;
    public static final int TRANSACTION_HISTORY_RID = 9;
    public static final int REQUEST_SESSION_RID = 10;
    public static final int CASINO_TRANSACTIONS_HISTORY_RID = 11;
    public static final int BALANCE_TRANSFER_RID = 12;
    public static final int USER_LOGOUT = 13;
    public static final int USER_AUTO_LOGIN_RID = 14;
    public static final int USER_CASINO_DATA_RID = 15;
    public static final int USER_BALANCE_MAIN_RID = 16;
    public static final int USER_BALANCE_POKER_RID = 17;
    /**
     * The value 18 is skipped between USER_BALANCE_POKER_RID and this entry.
     */
    public static final int DEPOSIT_LIMITS_RID = 19;
    public static final int UPDATE_DEPOSIT_LIMITS_RID = 20;
    public static final int SELF_EXCLUSION_RID = 21;
    public static final int INBOX_MESSAGES = 22;
    public static final int SENT_MESSAGES = 23;
    public static final int READ_USER_MESSAGE = 24;
    public static final int NEW_MESSAGE = 25;
    public static final int VERIFY_USER_BY_PHONE_RID = 26;
    public static final int GET_USER_PHONE_VERIFICATION_CODE_RID = 27;
    public static final int REQUEST_SESSION_RECCONECT_RID = 28;
    public static final int USER_UPDATE_LOGIN_RID = 29;
    /**
     * Sits in the same number sequence as the other entries; those after it begin with the sport,
     * region, competition and game lists.
     */
    public static final int GAME_CALLS_START_INDEX = 30;
    public static final int LIVE_SPORT_LIST = 31;
    public static final int PREMATCH_SPORT_LIST = 32;
    /**
     * One unsubscribe code follows both sport list entries, 31 and 32, rather than one for each
     * list.
     */
    public static final int SPORT_LIST_UNSUBSCRIBE = 33;
    public static final int SEARCH_COMPETITIONS = 34;
    public static final int SEARCH_GAMES = 35;
    public static final int PREMATCH_REGION_LIST = 36;
    public static final int REGION_LIST_UNSUBSCRIBE = 37;
    public static final int PREMATCH_COMPETITION_LIST = 38;
    public static final int COMPETITION_LIST_UNSUBSCRIBE = 39;
    public static final int PREMATCH_QUICKBET_GAME_LIST = 40;
    public static final int QUICKBET_LIST_UNSUBSCRIBE = 41;
    /**
     * Here the unsubscribe code is one above its subscription, as with the region, competition and
     * quickbet lists before it.
     */
    public static final int ACTIVE_GAME = 42;
    public static final int ACTIVE_GAME_UNSUBSCRIBE = 43;
    public static final int LIVE_QUICKBET_LIST = 44;
    public static final int LIVE_QUICKBET_LIST_UNSUBSCRIBE = 45;
    public static final int RECENT_BETS = 46;
    public static final int VIDEO_URL = 47;
    /**
     * Here the order flips: the unsubscribe entry, 48, is one below PREMATCH_GAME_LIST, 49, and
     * BET_SLIP_UNSUBSCRIBE, 51, sits below BET_SLIP, 52.
     */
    public static final int PREMATCH_GAME_LIST_UNSUBSCRIBE = 48;
    public static final int PREMATCH_GAME_LIST = 49;
    public static final int ALL_BETS = 50;
    public static final int BET_SLIP_UNSUBSCRIBE = 51;
    public static final int BET_SLIP = 52;
    public static final int PREMATCH_REGION_LIST_FOR_EVENTS = 53;
    public static final int PLACE_BET_RID = 54;
    public static final int FAVORITE_GAMES = 55;
    public static final int FAVORIT_GAMES_UNSUBSCRIBE = 56;
    public static final int PLACE_QUICK_BET_RID = 57;
    public static final int FAVORITE_GAMES_COUNT = 58;
    public static final int BET_SHOPS_LIST_RID = 59;
    public static final int WITHDRAW_TO_BETSHOP = 60;
    public static final int USER_STATUS = 61;
    public static final int REGISTRATION_SHORT_RID = 62;
    public static final int USER_VERIFY_RID = 63;
    public static final int USER_ACTIVE_STEP = 64;
    public static final int USER_OVER_18 = 65;
    public static final int SEND_SKYPE_INFO = 66;
    public static final int GET_FREE_BETS = 67;
    public static final int FREE_BET_HISTORY = 68;
    public static final int REGISTRATION_CUSTOM_RID = 69;
    /**
     * The recent and all-bets cashout lists each pair with an unsubscribe entry one above: 70 with
     * 71, and 73 with 74.
     */
    public static final int BETS_CHASHOUT_RECENT = 70;
    public static final int BETS_CHASHOUT_RECENT_UNSUBSCRIBE = 71;
    public static final int BET_CASHOUT = 72;
    public static final int BETS_CHASHOUT_ALL_BETS = 73;
    public static final int BETS_CHASHOUT_ALL_BETS_UNSUBSCRIBE = 74;
    public static final int USER_CURRENCY_DATA = 75;
    public static final int GET_MAX_BET = 76;
    public static final int GET_MAX_SINGLE_BET = 77;
    public static final int ENABLED_VIDEO_PROVIDERS = 78;
    public static final int USER_LOGIN_OP_RID = 79;
    public static final int USER_AUTO_LOGIN_OP_RID = 80;
    public static final int RESTOR_AUTO_LOGIN_RID = 81;
    public static final int USER_UPDATE_OP_LOGIN_RID = 82;
    public static final int VIVARO_REGISTRATION_RID = 83;
    public static final int BUDDY_TO_BUDDY_TRANSFER_RID = 84;
    public static final int WITHDRAW_STATUS_RID = 85;
    public static final int WITHDRAW_CANCEL_RID = 86;
    public static final int TIME_OUT_RID = 87;
    public static final int CALCULATE_CASHOUT_OPEN_RID = 88;
    public static final int CALCULATE_CASHOUT_RID = 89;
    public static final int BET_SLIP_CHANGE_LANGUGE = 90;
    public static final int CLAIM_BONUS_RID = 91;
    public static final int CANCEL_BONUS_RID = 92;
    public static final int PARTNER_CONFIG_RID = 93;
    public static final int AUTO_CASH_OUT = 94;
    public static final int GET_CASH_OUT = 95;
    public static final int CANCEL_CASH_OUT = 96;
    public static final int SUPER_BET_HISTORY = 97;
    public static final int UPDATE_CLIENT_GDPR_TERMS_RID = 98;
    public static final int UPDATE_PROFILE_SUBSCRIBTION_RID = 99;
    public static final int DOCUMENT_LIST = 100;
    public static final int COUNTER_OFFER_BET_HISTORY = 101;
    public static final int NEW_OFFER_ANSWER = 102;
    public static final int ADD_NEW_IMAGE = 103;
    public static final int DEPOSIT_STATUS_RID = 104;
    public static final int BET_HISTORY_TOTALS_RID = 105;
    public static final int BET_STATUS_RID = 106;
    public static final int GET_CLIENT_BET_LIMITS_RID = 107;
    public static final int GET_USER_LIMITS_RID = 108;
    public static final int GET_BALANCE_LIMITS_RID = 109;
    public static final int SET_USER_LIMITS_RID = 110;
    public static final int SET_CLIENT_BET_LIMITS_RID = 111;
    public static final int SET_BALANCE_LIMITS_RID = 112;
    public static final int FIRST_DEPOSIT_RID = 113;
    public static final int FIRST_DEPOSIT_ACCEPTANCE = 114;
    public static final int PROFIT_MAIN_RID = 115;
    public static final int PROFIT_CASINO_RID = 116;
    public static final int DYNAMIC_REGISTRATION_RID = 117;
    /**
     * Stands apart from the run that ends at 117, so the values 118 to 189 are unassigned.
     */
    public static final int BALANCE_SUID_UNSUBSCRIBE = 190;
}
