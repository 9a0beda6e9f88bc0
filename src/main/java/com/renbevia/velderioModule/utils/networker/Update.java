package com.renbevia.velderioModule.utils.networker;

/**
 * The subscription ids ("subid") of the subscribed betting and profile requests, each from the
 * latest reply of its request: pushes carry the subid of the tree they replace, and unsubscribe
 * takes it.
 */
public class Update {

    /**
     * Null until its request first replies. Each field holds a single subid, so a later reply to
     * the same request replaces the earlier one.
     */
    public static String SPORT_LIST_SUID;
    public static String REGION_LIST_SUID;
    public static String PREMATCH_COMPETITION_LIST_SUID;
    public static String PREMATCH_GAME_LIST_SUID;
    public static String QUICKBET_GAME_LIST_SUID;
    public static String ACTIVE_GAME_SUID;
    public static String FAVORIT_GAMES_SUID;
    public static String BET_SLIP_SUID;
    public static String BETS_CHASHOUT_RECENT_SUID;
    public static String BETS_CHASHOUT_ALL_BETS_SUID;
    public static String BALANCE_SUID;
}
