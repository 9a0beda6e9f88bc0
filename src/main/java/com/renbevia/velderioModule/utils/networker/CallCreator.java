/*
 * Builds the JSON request strings that the betting client sends, one method per request kind, each
 * with a fixed or chosen "rid" value. Betting, bet-history, cashout and several account requests
 * are assembled here by string concatenation. Login, registration, profile, limit and message
 * requests are handed to LoginRegistrationCallCreater together with an RIdValues constant. The
 * pre-match tree requests read the current time period from DataController.appSettings and add a
 * start_ts window when it is not ALL. The instance keeps state between calls: the sport id from
 * the last region request is reused by the games request, and the credentials from the last login
 * call are reused by the update-login calls.
 */
package com.renbevia.velderioModule.utils.networker;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.TimePeriodTypes;

import org.json.JSONObject;

import java.util.List;

/**
 * Keeps per-instance state, so requests that depend on each other (regions then games, login then
 * update login) must be built on the same instance.
 */
public class CallCreator {

    /**
     * Set by every login builder that takes credentials and read back by getUpdateLoginCall,
     * getOPUpdateLoginCall and getUpdateLoginCallWithBDate, so an update login repeats the last
     * credentials given; before any login call both fields are null.
     */
    private String userName;
    private String password;
    /**
     * Written only by the two birth-date login builders and reused by getUpdateLoginCallWithBDate.
     */
    private String bDate;
    /**
     * Sport id from the most recent getPreMatchRegionsBySportId call; getPreMatchGames puts it in
     * its sport filter, so regions must be requested first on this instance or the text null is
     * written into that filter.
     */
    private String regionSportId;


    /**
     * Asks for sports with a game count, limited to game types 0 and 2, while the live builders
     * use type 1. With period ALL there is no time filter; the other branch differs only by a
     * start_ts clause.
     */
    public String getPreMatchSports(){
        if(DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL){
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"32\"}";
        } else {
            // The period value is concatenated unquoted after @lt, so getValue() must print as a
            // JSON number; for a value v the clause reads start_ts @now {@gte 0, @lt v}.
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":"+DataController.appSettings.getCurrentTimePeriodTypes().getValue()+"}}}}},\"rid\":\"32\"}";
        }
    }

    public String getPreMatchRegionsBySportId(String... ids) {
        String id = ids[0];
        // Stored before the request is built so a later getPreMatchGames call can reuse it as its
        // sport filter.
        regionSportId = id;

        if(DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL){
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":{\"@in\":["+id+"]}}}},\"rid\":\"36\"}";
        } else {
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":"+DataController.appSettings.getCurrentTimePeriodTypes().getValue()+"}}},\"sport\":{\"id\":{\"@in\":["+id+"]}}}},\"rid\":\"36\"}";
        }
    }

    public String getPreMatchCompetition(String sportId, List<String> regionIdList) {
        String ids = "";
        for(String id:regionIdList){
            ids += id+",";
        }
        // The length check stops substring from being called with end index -1 when the list is
        // empty.
        if(ids.length() > 0){
            ids = ids.substring(0,ids.length()-1);
        }

        if(DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL){
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":"+sportId+"},\"region\":{\"id\":{\"@in\":["+ids+"]}}}},\"rid\":\"38\"}";
        } else {
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\",\"is_itf\"]},\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":"+DataController.appSettings.getCurrentTimePeriodTypes().getValue()+"}}},\"sport\":{\"id\":"+sportId+"},\"region\":{\"id\":{\"@in\":["+ids+"]}}}},\"rid\":\"38\"}";

        }
    }


    /**
     * Requests games by id together with their events and markets, restricted to the P1XP2 and
     * P1P2 market types. Unlike the other pre-match builders, it applies no time-period filter
     * whatever the current setting.
     */
    public String getPreMatchQuickBetGames(List<String> marketIdList) {
        String ids = "";
        for(String id:marketIdList){
            ids += id+",";
        }
        String findIds="";
        if(ids.length() > 0){
            findIds = ids.substring(0,ids.length()-1);
        }
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[],\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"],\"market\":[\"type\",\"express_id\",\"name\"]},\"where\":{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"game\":{\"id\":{\"@in\":["+findIds+"]},\"type\":{\"@in\":[0,2]} }}},\"rid\":\"40\"}";
    }

    /**
     * Joins competition ids the same way as getPreMatchCompetition. The sport filter comes from
     * regionSportId rather than a parameter.
     */
    public String getPreMatchGames(List<String> competitionIdList) {
        String ids = "";
        for(String id:competitionIdList){
            ids += id+",";
        }
        if(ids.length() > 0){
            ids = ids.substring(0,ids.length()-1);
        }

        // The two branches differ only in the start_ts clause; both use rid 49.
        if(DataController.appSettings.getCurrentTimePeriodTypes() == TimePeriodTypes.ALL){
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"competition\":{\"id\":{\"@in\":["+ids+"]}},\"sport\":{\"id\":{\"@in\":["+regionSportId+"]}},\"game\":{\"type\":{\"@in\":[0,2]}}}},\"rid\":\"49\"}";
        } else {
            return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]],\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"competition\":{\"id\":{\"@in\":["+ids+"]}},\"sport\":{\"id\":{\"@in\":["+regionSportId+"]}},\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":"+DataController.appSettings.getCurrentTimePeriodTypes().getValue()+"}}}}},\"rid\":\"49\"}";
        }
    }

    /**
     * Live counterpart of getPreMatchQuickBetGames: it uses game type 1 instead of 0 and 2,
     * filters by one sport id, adds is_feed_available to the game fields and uses rid 44.
     */
    public String getLiveQuickBetList(String sportId) {
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"is_itf\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\", \"is_feed_available\"]],\"region\":[],\"sport\":[],\"competition\":[],\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"],\"market\":[\"type\",\"express_id\",\"name\"]},\"where\":{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"sport\":{\"id\":"+sportId+"},\"game\":{\"type\":1}}},\"rid\":\"44\"}";
    }


    /**
     * The returned request subscribes to one game id and lists game, event, market, sport, region
     * and competition with empty field lists. Its rid text is "42 " with a trailing space, which
     * matters to anything comparing rids as strings.
     */
    public String getActiveGame(String gameId) {
        String cmd1 = "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":"+gameId+",}}},\"rid\":\"42 \"}";
        String cmd = "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":"+gameId+"}}},\"rid\":\"42 \"}";
        System.out.println("CMD: " + cmd1);
        return cmd;
    }


    public String getFavoriteGames(String[] gameIdList) {
        String list = "";
        for(String gameId:gameIdList){
            list += gameId+",";
        }
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"game\":[" +
                "[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\"," +
                "\"tv_type\",\"is_itf\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"" +
                "]]," +
                "\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + (list.length()>0?list.substring(0,list.length()-1):list) + "]}}}},\"rid\":\"55\"}";
    }

    /**
     * Array overload; for the same ids it builds exactly the same string as the List overload
     * below.
     */
    public String getFavoriteGamesCount(String[] gameIdList){
        String list = "";
        for(String gameId:gameIdList){
            list += gameId+",";
        }
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[" +
                "[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\"," +
                "\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"" +
                "]]," +
                "\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + (list.length()>0?list.substring(0,list.length()-1):list) + "]}}}},\"rid\":\"58\"}";
    }

    /**
     * List overload, identical in output to the array version for the same ids.
     */
    public String getFavoriteGamesCount(List<String> gameIdList) {
        String list = "";
        for(String gameId:gameIdList){
            list += gameId+",";
        }

        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{" +
                "\"game\":[" +
                "[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\"," +
                "\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"" +
                "]]," +
                "\"region\":[],\"sport\":[],\"competition\":[]},\"where\":{\"game\":{\"id\":{\"@in\":[" + (list.length()>0?list.substring(0,list.length()-1):list) + "]}}}},\"rid\":\"58\"}";
    }

    /**
     * The request body is always the same, and only the rid depends on lastMotifyAmount. Exactly 0
     * gives rid "97"; any other value, such as 12.5f, gives "101".
     */
    public String getBetHistoryForSuperBet(int betId, float lastMotifyAmount) {
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"bet_id\":"+betId+",\"outcome\":0}},\"rid\":\"" + (lastMotifyAmount == 0 ? "97":"101") + "\"}";
    }

    /**
     * betType and dates must be JSON member fragments that end in commas. They are concatenated
     * and one final comma is removed, so X, plus Y, becomes X,Y, which then sits before the
     * outcome and is_date_ts members.
     */
    public String getRecentBetsByFilter(String betType, String dates) {
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false,"+removeLastChar(betType + dates)+",\"outcome\":0,\"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    public String getBetHistory(String outcome, String poolBets, String dates) {
        String bethistory = "bet_history";
        String rid = "50";
        // The three fragments are joined before one trailing comma is removed. Only the last
        // fragment's comma is cut, so the earlier ones must carry their own separating commas.
        String filter = removeLastChar(outcome + poolBets + dates);
        // When every fragment is empty, the filter is left out, so the where object holds only
        // is_date_ts and no leading comma is written.
        if (!filter.equals("")) {
            return "{"+"\"command\":\"" + bethistory + "\",\"params\":{\"where\":{" + filter + ",\"is_date_ts\": 1}},\"rid\":\"" + rid + "\"}";
        } else {
            return "{"+"\"command\":\"" + bethistory + "\",\"params\":{\"where\":{" + "\"is_date_ts\": 1" + "}},\"rid\":\"" + rid + "\"}";
        }
    }

    /**
     * body becomes the inner text of the params object after one trailing comma is removed.
     */
    public String getBetHistoryTotalsData(String body){
        return "{\"command\":\"get_bet_pl_history\",\"params\":{"+removeLastChar(body)+"},\"rid\":\"105\"}";
    }

    /**
     * m_hash is the Utils.getMd5 value of the site id. The barcode goes in between quotes without
     * escaping as ticket_number.
     */
    public String getTicketBetStatusData(String siteId,String barcod){
        return "{\"command\":\"check_bet_status\",\"params\":{\"m_hash\":\""+ com.renbevia.loginregistration.utils.Utils.getMd5(siteId)+"\",\"ticket_number\":\""+barcod+"\"},\"rid\":\"106\"}";
    }

    /**
     * Removes at most one trailing comma and leaves other strings unchanged. An empty string is
     * returned as is, because the length test runs before charAt.
     */
    private String removeLastChar(String str) {
        if(str.length() > 0 && str.charAt(str.length() - 1) == ','){
            str = str.substring(0,str.length()-1);
        }
        return str;
    }


    /**
     * When either value is empty, the id is sent as a quoted string with no provider member, and
     * the request is printed. Otherwise both values are written unquoted, so they must already be
     * valid JSON values such as numbers. Both branches use rid 47.
     */
    public String getVideoUrl(String videoID, String videoProvider){
        if(videoProvider.equals("") || videoID.equals("")) {
            System.out.println("VideoURL: " + "{\"command\":\"video_url\",\"params\":{\"video_id\":\"" + videoID + "\",\"use_hls\":true},\"rid\":\"47\"}");
            return "{\"command\":\"video_url\",\"params\":{\"video_id\":\"" + videoID + "\",\"use_hls\":true},\"rid\":\"47\"}";
        } else {
            return "{\"command\":\"video_url\",\"params\":{\"video_id\":" + videoID + ",\"provider\":" + videoProvider + ",\"use_hls\":true},\"rid\":\"47\"}";
        }
    }

    public String searchCompetitionsCall(String search, String mode){
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\", \"info\", \"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]},\"where\":{\"competition\":{\"name\":{\"@like\":{\"" + mode + "\":" + JSONObject.quote(search) + "}}},\"game\":{\"@limit\":15}}},\"rid\":\"34\"}";
    }

    public String searchGameCall(String search, String mode) {
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\",\"info\",\"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"is_itf\"],\"sport\":[]},\"where\":{\"game\":{\"@limit\":10,\"@or\":[{\"team1_name\":{\"@like\":{\"" + mode + "\":" + JSONObject.quote(search) + "}}},{\"team2_name\":{\"@like\":{\"" + mode + "\":" + JSONObject.quote(search) + "}}}]}}},\"rid\":\"35\"}";
    }

    public String getBetSlip(String eventId, String betId){
        System.out.println("getBetSlip call");
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[\"is_blocked\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + betId + "]}}},\"subscribe\":true},\"rid\":\"52\"}";
    }

    /**
     * Non-subscribing variant for the same event ids that also returns team, market, competition,
     * region and sport names, under rid 90.
     */
    public String getBetSlipAll(String betId){
        return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"game\":[\"team1_name\",\"team2_name\",\"is_blocked\"],\"market\":[\"name\"],\"competition\":[\"name\"],\"region\":[\"alias\"],\"sport\":[\"alias\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + betId + "]}}},\"subscribe\":false},\"rid\":\"90\"}";
    }

    /**
     * Collects one id from each event of each selected bet. When the main config's isServerSpring
     * flag is true, an event contributes getSelectionId(); otherwise it contributes getId(). The
     * flag is read once, before the loop.
     */
    public String getCashout(List<Bets> selectedBets, boolean isLive) {
        String eventIds = "";
        boolean serverSpring = DataController.getInstance().getAppConfig().getMain().isServerSpring();
        for (Bets bet : selectedBets) {
            List<BetEvents> events = bet.getEvents();
            for (BetEvents event : events) {
                eventIds += serverSpring ? event.getSelectionId() + "," : event.getId() + ",";
            }
        }
        // Cuts the final comma; with no bets or no events the id list stays empty and the @in list
        // is empty.
        if (!eventIds.equals("")) {
            eventIds = eventIds.substring(0, eventIds.length() - 1);
        }
        // The live and non-live requests are identical apart from rid 70 and rid 73.
        if (isLive) {
            return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventIds + "]}}},\"subscribe\":true},\"rid\":\"70\"}";
        } else {
            return "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventIds + "]}}},\"subscribe\":true},\"rid\":\"73\"}";
        }
    }


    /**
     * Same body as placeBet plus a sys_bet member holding system. placeBet, placeBetSystem and
     * placeFreeBet all use rid 54, while placeQuickBet uses 57. isEachWay prints as true or false,
     * and getBetsString fills the bets array as given.
     */
    public String placeBetSystem(BetBlank betBlank, int system) {
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + betBlank.getType() + ",\"source\":\"" + betBlank.getSource() +
                "\",\"amount\":" + betBlank.getAmount() + ",\"mode\":" + betBlank.getMode() + ",\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "],\"sys_bet\": " + system + "},\"rid\":\"54\"}";

    }

    public String placeBet(BetBlank betBlank) {
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + betBlank.getType() + ",\"source\":\"" + betBlank.getSource() +
                "\",\"amount\":" + betBlank.getAmount() + ",\"mode\":" + betBlank.getMode() + ",\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]},\"rid\":\"54\"}";
    }

    /**
     * Adds bonus_id with betGroupNumber written unquoted, so it must be a JSON number or another
     * literal.
     */
    public String placeFreeBet(BetBlank betBlank, String betGroupNumber) {
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + betBlank.getType() + ",\"source\":\"" + betBlank.getSource() +
                "\",\"amount\":" + betBlank.getAmount() + ",\"mode\":" + betBlank.getMode() + ",\"each_way\":" + betBlank.isEachWay() + ",\"bonus_id\":"+betGroupNumber+"," +
                "\"bets\":[" + betBlank.getBetsString() + "]},\"rid\":\"54\"}";
    }

    public String claimBonus(int bonusId) {
        return "{\"command\":\"claim_bonus\",\"params\":{\"bonus_id\":"+bonusId+"},\"rid\":\"91\"}";
    }

    public String cancelBonus(int bonusId) {
        return "{\"command\":\"cancel_bonus\",\"params\":{\"bonus_id\":"+bonusId+"},\"rid\":\"92\"}";
    }

    /**
     * betId and amount are written unquoted. amount uses Java's double formatting, so 10 is sent
     * as 10.0.
     */
    public String betCashout(String betId, double amount) {
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":"+amount+"},\"rid\":\"72\"}";
    }

    /**
     * Sets min_amount as the automatic cashout threshold. betPartialAutoCashOut uses the same
     * command and rid 94 and adds partial_amount.
     */
    public String betAutoCashOut(String betId, double amount){
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":"+amount+"},\"rid\":\"94\"}";
    }

    /**
     * The base64 data and the name are placed between quotes without escaping, so neither may
     * contain a quote or a backslash. rid is 103.
     */
    public String addNewPhoto(String base64String, String name, int imageType) {
        return "{\"command\":\"upload_image\",\"params\":{\"image_data\":\""+base64String+"\",\"name\":\""+name+"\",\"image_type\":"+imageType+"},\"rid\":\"103\"}";
    }

    public String betPartialAutoCashOut(String betId, double amount, double partialPrice){
        return "{\"command\":\"set_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + ",\"min_amount\":"+amount+",\"partial_amount\":"+partialPrice+"},\"rid\":\"94\"}";
    }

    /**
     * Unlike betCashout, the price here is a String written unquoted, followed by partial_price as
     * a double. Both builders use the cashout command and rid 72.
     */
    public String betPartishalCashout(String betId, String amount, double partialPrice){
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":"+amount+",\"partial_price\":"+partialPrice+"},\"rid\":\"72\"}";
    }

    /**
     * The auto cashout builders use rid 94 to set, 95 to read and 96 to cancel, and the read and
     * cancel requests are keyed only by bet id.
     */
    public String cancelCashOut(String betId){
        return "{\"command\":\"cancel_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"96\"}";
    }

    public String getBetcashOut(String betId){
        return "{\"command\":\"get_bet_auto_cashout\",\"params\":{\"bet_id\":" + betId + "},\"rid\":\"95\"}";
    }

    /**
     * accept is written as the JSON literal true or false, under rid 102.
     */
    public String accessOrDeclineCounterOffer(String betId, boolean accept) {
        return "{\"command\":\"super_bet_answer\",\"params\":{\"bet_id\":"+betId+ ",\"accept\":"+accept+"},\"rid\":\"102\"}";
    }

    /**
     * type is 1 for a single item and 2 for more than one. is_live stays true only when every item
     * is live, so an empty list reports true.
     */
    public String getFreeBetsForBetslip(List<BetItem> list) {
        int type = (list.size() > 1 ? 2:1);
        String bets = " ";
        boolean isLive = true;
        for (BetItem item : list) {
            bets += "{\"event_id\":"+item.getBetId()+",\"price\":"+item.getCurrentPrice()+"},";
            if (!item.isLive()) {
                isLive = false;
            }
        }
        // bets starts as a single space, so this cut always removes one character. With items it
        // drops the last comma; with an empty list it drops the space, leaving an empty bets
        // array.
        bets = bets.substring(0, bets.length() - 1);
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":["+bets+"],\"is_live\":"+isLive+"},\"rid\":\"67\"}";
    }

    /**
     * Single-item version with type fixed at 1. The rid is built by string concatenation, so 67 is
     * appended as text after the bet id: bet id 123 gives rid "12367".
     */
    public String getFreeBetsForBetslip(BetItem item){
        boolean islive = item.isLive();
        String stringBets = "{\"event_id\":"+item.getBetId()+",\"price\":"+item.getCurrentPrice()+"}";
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": 1,\"source\":\""+DataController.getInstance().getAppConfig().getMain().getSource()+"\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":["+stringBets+"],\"is_live\":"+islive+"},\"rid\":\"" + item.getBetId() + 67 + "\"}";
    }

    /**
     * Stores the credentials for the update-login builders and delegates with USER_LOGIN_RID and
     * the product type from the network constants.
     */
    public String getLoginCall(String login, String pass) {
        userName = login;
        password = pass;
        return LoginRegistrationCallCreater.getLoginCall(login, pass, RIdValues.USER_LOGIN_RID, DataController.getInstance().getNetworkConstants().getProductType());
    }

    /**
     * Stores the credentials the same way but passes the operator id where getLoginCall passes the
     * product type.
     */
    public String getOPLoginCall(String login, String pass, String opID) {
        userName = login;
        password = pass;
        return LoginRegistrationCallCreater.getOPLoginCall(login, pass, RIdValues.USER_LOGIN_RID, opID);
    }

    /**
     * Also stores the birth date, which getUpdateLoginCallWithBDate needs later.
     */
    public String getLoginCallWidthBirthDate(String login, String pass, String birthDate) {
        userName = login;
        password = pass;
        bDate = birthDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, RIdValues.USER_LOGIN_RID);
    }

    /**
     * Delegates directly and leaves the stored credentials untouched.
     */
    public String getRestoreCall(String hash, String tryCode, int refHandler) {
        return LoginRegistrationCallCreater.getRestoreLoginCall(hash, tryCode, refHandler);
    }

    /**
     * Differs from getLoginCall only by USER_AUTO_LOGIN_RID; it also overwrites the stored
     * credentials.
     */
    public String getAutoLoginCall(String login, String pass) {
        userName = login;
        password = pass;
        return LoginRegistrationCallCreater.getLoginCall(userName, password, RIdValues.USER_AUTO_LOGIN_RID, DataController.getInstance().getNetworkConstants().getProductType());
    }


    /**
     * Reuses the stored userName and password, so a login builder must have run on this instance
     * first; uses USER_UPDATE_LOGIN_RID.
     */
    public String getUpdateLoginCall() {
        return LoginRegistrationCallCreater.getLoginCall(userName, password, RIdValues.USER_UPDATE_LOGIN_RID, DataController.getInstance().getNetworkConstants().getProductType());
    }

    /**
     * Operator counterpart of getUpdateLoginCall, with the operator id supplied per call while the
     * credentials come from the fields.
     */
    public String getOPUpdateLoginCall(String opId) {
        return LoginRegistrationCallCreater.getOPLoginCall(userName, password, RIdValues.USER_UPDATE_LOGIN_RID, opId);
    }

    /**
     * Needs bDate from a birth-date login on this instance; otherwise null is forwarded for the
     * date.
     */
    public String getUpdateLoginCallWithBDate() {
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, RIdValues.USER_UPDATE_LOGIN_RID);
    }

    /**
     * Forwards the full profile and verification values with REGISTRATION_RID; productType and
     * isCall are passed through unchanged.
     */
    public String getRegistrationCall(RegistrationUserProfile localUserProfile, String securityResponse, String hash, String resCode, String productType, boolean isCall) {
        return LoginRegistrationCallCreater.getRegistrationCall(localUserProfile, RIdValues.REGISTRATION_RID, securityResponse, hash, resCode, productType, isCall);
    }

    /**
     * Forwards to registrationCall, so params must be a complete JSON object text.
     */
    public String getRegistrationCall(String params) {
        return registrationCall(params);
    }

    public String getRegistrationCustomCall(RegistrationUserProfile localUserProfile, String securityResponse, String hash, String resCode, String currencyId) {
        return LoginRegistrationCallCreater.getRegistrationCustomCall(localUserProfile, RIdValues.REGISTRATION_CUSTOM_RID, securityResponse, hash, resCode, currencyId);
    }

    public String getShortRegistrationCall(RegistrationUserProfile localUserProfile, String securityResponse, String hash, String resCode, String currencyId) {
        return LoginRegistrationCallCreater.getRegistrationShortCall(localUserProfile, RIdValues.REGISTRATION_SHORT_RID, securityResponse, hash, resCode, currencyId);
    }

    /**
     * Uses REGISTRATION_SHORT_RID, the same constant as getShortRegistrationCall, so both
     * registrations share one rid.
     */
    public String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile localUserProfile, String securityResponse, String hash, String resCode, String currencyId) {
        return LoginRegistrationCallCreater.getRegistrationCallByPhoneOrEmail(localUserProfile, RIdValues.REGISTRATION_SHORT_RID, securityResponse, hash, resCode, currencyId);
    }

    public String getVerifyUserCall(String username) {
        return LoginRegistrationCallCreater.getVerifyUserCall(username, RIdValues.USER_VERIFY_RID);
    }

    public String getUserProfileCall() {
        return LoginRegistrationCallCreater.getUserProfileCall(true, RIdValues.USER_PROFILE_RID);
    }

    /**
     * params becomes the params value without any checking, and rid is written as the bare number
     * 117 instead of a quoted string as in most requests here.
     */
    public String registrationCall(String params) {
        return "{\"command\": \"register_user\", \"params\":" + params + ",\"rid\":117}";
    }

    public String getUserProfileSettingsCall() {
        return LoginRegistrationCallCreater.getUserProfileSettingsCall(RIdValues.USER_PROFILE_SETTINGS_RID);
    }

    /**
     * The delegate takes the operator id, then the rid constant, then the user id.
     */
    public String getUserProfileSettingsCallOP(String opId, String userId) {
        return LoginRegistrationCallCreater.getUserProfileCallOP(opId, RIdValues.USER_PROFILE_SETTINGS_RID, userId);
    }

    public String updateProfileCall(UserProfileGlobal userProfile, String securityResponse) {
        return LoginRegistrationCallCreater.updateProfileCall(userProfile, securityResponse, RIdValues.UPDATE_PROFILE_RID);
    }

    public String updateProfileCallOP(UserProfileGlobal userProfile, String securityResponse, String opId, String userId) {
        return LoginRegistrationCallCreater.updateProfileCallOP(userProfile, securityResponse, opId, RIdValues.UPDATE_PROFILE_RID, userId);
    }

    public String changePasswordCall(String oldPassword, String newPassword) {
        return LoginRegistrationCallCreater.changePasswordCall(oldPassword, newPassword, RIdValues.CHANGE_PASSWORD_RID);
    }

    public String resetUserPasswordCall(String string, String pin_code) {
        return LoginRegistrationCallCreater.resetUserPasswordCall(pin_code, RIdValues.RESET_PASSWORD_RID);
    }

    /**
     * getUserBalanceCall and getUserBalanceCallMain call the same delegate and differ only in the
     * rid constant, USER_BALANCE_RID versus USER_BALANCE_MAIN_RID.
     */
    public String getUserBalanceCall() {
        return LoginRegistrationCallCreater.getUserBalanceCall(RIdValues.USER_BALANCE_RID);
    }

    public String getUserBalancePokerCall() {
        return LoginRegistrationCallCreater.getUserBalancePokerCall(RIdValues.USER_BALANCE_POKER_RID);
    }

    public String getUserBalanceCallMain() {
        return LoginRegistrationCallCreater.getUserBalanceCall(RIdValues.USER_BALANCE_MAIN_RID);
    }

    public String userLogout() {
        return LoginRegistrationCallCreater.userLogout(RIdValues.USER_LOGOUT);
    }

    /**
     * Passes no RIdValues constant; only the token and operator id are forwarded.
     */
    public String userLogoutByTocken(String token, String opId) {
        return LoginRegistrationCallCreater.userLogoutByToken(token, opId);
    }

    public String getTransactionHistoryCall(String params) {
        return LoginRegistrationCallCreater.getTransactionsHistory(params, RIdValues.TRANSACTION_HISTORY_RID);
    }

    public String getCasinoTransactionHistoryCall(String params) {
        return LoginRegistrationCallCreater.getCasinoTransactionsHistory(params, RIdValues.CASINO_TRANSACTIONS_HISTORY_RID);
    }

    /**
     * The operator history builder takes the client id, token and timestamp and passes no rid
     * constant, as does getDepositLimitsCallOP.
     */
    public String getTransactionHistoryCallOP(String clientId, String token, String timeStamp) {
        return LoginRegistrationCallCreater.getTransactionsHistoryOP(clientId, token, timeStamp);
    }

    public String getBalanceTransferCall(float balance, String productID, String handleType) {
        return LoginRegistrationCallCreater.initBalanceTransfer(balance, productID, handleType, RIdValues.BALANCE_TRANSFER_RID);
    }

    public String getDepositLimitsCall() {
        return LoginRegistrationCallCreater.getDepositLimiitsCall(RIdValues.DEPOSIT_LIMITS_RID);
    }

    public String getDepositLimitsCallOP(String masterClientID, String timeStamp) {
        return LoginRegistrationCallCreater.getDepositLimiitsCallOP(masterClientID, timeStamp);
    }

    /**
     * setDepositLimitsCall and setClientDepositLimits both use UPDATE_DEPOSIT_LIMITS_RID but call
     * different delegates.
     */
    public String setDepositLimitsCall(DepositLimits limits) {
        return LoginRegistrationCallCreater.setDepositLimitsCall(limits, RIdValues.UPDATE_DEPOSIT_LIMITS_RID);
    }

    /**
     * setSelfExclusion and setClientSelfExclusion share SELF_EXCLUSION_RID; the client variant
     * passes the rid before the value.
     */
    public String setSelfExclusion(String exclusion) {
        return LoginRegistrationCallCreater.setSelfExclusion(exclusion, RIdValues.SELF_EXCLUSION_RID);
    }

    public String setClientSelfExclusion(String selfExclusionValue) {
        return LoginRegistrationCallCreater.setClientSelfExclusion(RIdValues.SELF_EXCLUSION_RID, selfExclusionValue);
    }

    public String setClientSelfExclusionOP(String selfExclusionValue, String clientId, String timeStamp) {
        return LoginRegistrationCallCreater.setClientSelfExclusionOP(selfExclusionValue, clientId, timeStamp);
    }

    /**
     * The timeout is forwarded as a string after TIME_OUT_RID.
     */
    public String setClientTimeOut(String seconds) {
        return LoginRegistrationCallCreater.setClientTimeOut(RIdValues.TIME_OUT_RID, seconds);
    }

    public String setClientDepositLimits(DepositLimits depositLimits) {
        return LoginRegistrationCallCreater.setUserLimitsCall(depositLimits, RIdValues.UPDATE_DEPOSIT_LIMITS_RID);
    }


    // INBOX Messages
    public String getInboxMessages() {
        return LoginRegistrationCallCreater.getInboxMessages(RIdValues.INBOX_MESSAGES);
    }

    public String getSentMessages() {
        return LoginRegistrationCallCreater.getSentMessages(RIdValues.SENT_MESSAGES);
    }

    public String readNewMessage(String id) {
        return LoginRegistrationCallCreater.readNewMessage(id, RIdValues.READ_USER_MESSAGE);
    }

    /**
     * Header and body are forwarded as given under NEW_MESSAGE; the inbox, sent and read builders
     * each use their own RIdValues constant.
     */
    public String sendNewMessage(String header, String body) {
        return LoginRegistrationCallCreater.sendNewMessage(header, body, RIdValues.NEW_MESSAGE);
    }

    public String verifyUserByPhone(String phone, String code) {
        return LoginRegistrationCallCreater.verifyUserByPhone(phone, code, RIdValues.VERIFY_USER_BY_PHONE_RID);
    }

    public String getUserPhoneVerificationCode(String phone) {
        return LoginRegistrationCallCreater.getUserPhoneVerificationCode(phone, RIdValues.GET_USER_PHONE_VERIFICATION_CODE_RID);
    }

    /**
     * Same body as placeBet but with rid 57, so quick-bet placements are sent under a different
     * rid from regular ones.
     */
    public String placeQuickBet(BetBlank betBlank) {
        return "{\"command\":\"do_bet\",\"params\":{\"type\":" + betBlank.getType() + ",\"source\":\"" + betBlank.getSource() +
                "\",\"amount\":" + betBlank.getAmount() + ",\"mode\":" + betBlank.getMode() + ",\"each_way\":" + betBlank.isEachWay() + "," +
                "\"bets\":[" + betBlank.getBetsString() + "]},\"rid\":\"57\"}";
    }

    /**
     * amount and officeID are written unquoted, while service cash and forProduct sport are fixed;
     * rid is 60.
     */
    public String withdrawToBranch(String officeID, String amount) {
        return "{\"command\":\"withdraw\",\"params\":{\"amount\":" + amount + ",\"service\":\"cash\",\"payee\":{\"forProduct\":\"sport\",\"office_id\":" + officeID + "}},\"rid\":\"60\"}";
    }

    /**
     * Reads the profile from source user under the bare numeric rid 64 and prints the request
     * before returning it.
     */
    public String getUserActiveStep() {
        String json = "{\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}";
        System.out.println("Get step: " + json);
        return json;
    }

    public String sendSkypeInfo(String opID, String username) {
        return LoginRegistrationCallCreater.sendSkypeInfo(opID, username, RIdValues.SEND_SKYPE_INFO);
    }

    /**
     * currencyName is placed between quotes without escaping in the name filter; rid is 75.
     */
    public String getUserCurrencyData(String currencyName) {
        return "{\"command\":\"get\",\"params\":{\"source\":\"config.currency\",\"what\":{\"currency\":[]},\"where\":{\"currency\":{\"name\":\"" + currencyName + "\"}}},\"rid\":\"75\"}";
    }

    /**
     * ids must already be a comma-separated list. The branches differ only in rid: 77 for cashout
     * bets and 76 otherwise.
     */
    public String getMaxBet(String ids, boolean cashOutBets) {
        if (cashOutBets) {
            return "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + ids + "]},\"rid\":\"77\"}";
        } else {
            return "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + ids + "]},\"rid\":\"76\"}";
        }
    }

    /**
     * rid is the socketReq number written unquoted. Language and site id are quoted, tree_mode is
     * fixed to list, and source comes from the app config.
     */
    public String getRequestSession(String lang, String siteId, int productType, int socketReq) {
        return "{\"command\":\"request_session\",\"params\":{\"language\":\"" + lang + "\",\"site_id\":\"" + siteId + "\",\"product\":" + productType + ",\"tree_mode\":\"list\", \"source\":\""+DataController.getInstance().getAppConfig().getMain().getSource()+"\"}, \"rid\": "+socketReq +"}";
    }

    /**
     * The hash is the Utils.getMd5 value of the command name followed by casinoClientId; for
     * client 42 the input is get_client_net_deposit_withdraw_history42. auth_token sits beside
     * command, and to is the inner text of params without braces.
     */
    public String getProfitMainCallOP(String to, String authToken, String casinoClientId) {
        return "{\"command\":\"get_client_net_deposit_withdraw_history\",\"hash\":\""+com.renbevia.loginregistration.utils.Utils.getMd5("get_client_net_deposit_withdraw_history" + casinoClientId) +"\", \"auth_token\":\"" + authToken + "\",\"params\":{"+to+"},\"rid\":\"115\"}";
    }

    /**
     * Same hashing scheme as getProfitMainCallOP, with the get_casino_pl_history command prefixed
     * to clientID and rid 116.
     */
    public String getProfitCasinoCallOP(String to, String authToken, String clientID) {
        return "{\"command\":\"get_casino_pl_history\",\"hash\":\"" + com.renbevia.loginregistration.utils.Utils.getMd5("get_casino_pl_history" + clientID) + "\", \"auth_token\":\"" + authToken + "\",\"params\":{" + to + "},\"rid\":\"116\"}";
    }

    /**
     * Stores credentials and birth date like getLoginCallWidthBirthDate but uses
     * USER_AUTO_LOGIN_RID.
     */
    public String getAutoLoginCallWithBDate(String login, String pass, String birthDate) {
        userName = login;
        password = pass;
        bDate = birthDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate, RIdValues.USER_AUTO_LOGIN_RID);
    }

    /**
     * The recipient is quoted and escaped with JSONObject.quote, while the amount is wrapped in
     * plain quotes as a string; rid is the bare number 84.
     */
    public String getBuddyToBuddyTransfer(String toUserName, String amount) {
        return "{\"command\":\"buddy_to_buddy_transfer\",\"params\":{\"to_user\":" + JSONObject.quote(toUserName) + ",\"amount\":\"" + amount + "\"},\"rid\":84}";
    }

    /**
     * id is sent as a quoted string under the bare numeric rid 86.
     */
    public String getWithdrawCancel(String id) {

        return "{\"command\":\"withdraw_cancel\",\"params\":{\"id\":\""+id+"\"},\"rid\":86}";
    }

    /**
     * Live requests return early with rid 88; all others fall through to rid 89 with the same
     * body.
     */
    public String calculateCashoutAmount(String betIds, boolean isLive) {
        if(isLive){
            return "{\"command\":\"calculate_cashout_amount\",\"params\":{\"bet_ids\":["+betIds+"]},\"rid\":88}";
        }
        return "{\"command\":\"calculate_cashout_amount\",\"params\":{\"bet_ids\":["+betIds+"]},\"rid\":89}";
    }

    /**
     * The five consent flags are forwarded in the same order to every GDPR and subscription
     * delegate.
     */
    public String updateClientGdprTerms(boolean internalMessage, boolean email, boolean sms, boolean pushNotification, boolean phoneCall) {
        return LoginRegistrationCallCreater.updateClientGdprTerms(internalMessage,email,sms,pushNotification,phoneCall,RIdValues.UPDATE_CLIENT_GDPR_TERMS_RID);
    }

    public String updateProfileSubscribtionCall(String securityResponse, boolean internalMessage, boolean email, boolean sms, boolean pushNotification, boolean phoneCall) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCall(securityResponse,internalMessage,email,sms,pushNotification,phoneCall,RIdValues.UPDATE_PROFILE_SUBSCRIBTION_RID);
    }

    /**
     * Operator variant that adds id and ts but shares UPDATE_CLIENT_GDPR_TERMS_RID with
     * updateClientGdprTerms.
     */
    public String updateClientGdprTermsOP(String id, String ts, boolean internalMessage, boolean email, boolean sms, boolean pushNotification,boolean phoneCall) {
        return LoginRegistrationCallCreater.updateClientGdprTermsOP(id,ts,internalMessage,email,sms,pushNotification,phoneCall,RIdValues.UPDATE_CLIENT_GDPR_TERMS_RID);
    }

    public String updateProfileSubscribtionCallOP(String securityResponse, String opId, String userId, boolean internalMessage, boolean email, boolean sms,boolean pushNotification, boolean phoneCall) {
        return LoginRegistrationCallCreater.updateProfileSubscribtionCallOP(securityResponse,opId,userId,internalMessage,email,sms,pushNotification,phoneCall,RIdValues.UPDATE_PROFILE_SUBSCRIBTION_RID);
    }

    /**
     * The delegate receives the timestamp before the client id, the reverse of this method's
     * parameter order; no rid constant is passed.
     */
    public String setClientDepositLimitsOP(DepositLimits limits, String clientId, String timeStamp) {
        return LoginRegistrationCallCreater.setUserLimitsCallOP(limits,timeStamp,clientId);
    }

    /**
     * maxBet is written unquoted as sport_max_weekly_bet, so it must be a JSON number; rid is 111.
     */
    public String setClientBetLimits(String maxBet) {
        return "{\"command\":\"set_client_sport_bet_limit\",\"params\":{\"sport_max_weekly_bet\":"+maxBet+"},\"rid\":\"111\"}";
    }

    /**
     * Sends one deposit limit with fixed period_type 3 and period 1; maxBet is written unquoted.
     * rid is 110.
     */
    public String setUserLimits(String maxBet) {
        return "{\"command\":\"set_user_limits\",\"params\":{\"type\":\"deposit\",\"limits\":[{\"deposit_limit\":" + maxBet + ",\"period_type\":3,\"period\":1}]},\"rid\":\"110\"}";
    }


    public String setBalanceLimits(String limit) {
        return"{\"command\":\"set_balance_limit\",\"params\":{\"limit\":"+limit+"},\"rid\":\"112\"}";
    }

    /**
     * This overload has no rid member. The no-argument termsAndConditionAcceptance sends a
     * different command under rid 114.
     */
    public String termsAndConditionAcceptance(float versionCode) {
        return "{\"command\":\"terms_and_conditions_version_acceptance\",\"params\":{\"version\":"+ versionCode +"}}";
    }

    /**
     * No params member is sent, and rid is the bare number 78.
     */
    public String availableVideoProviders() {
        return "{\"command\":\"get_enabled_video_providers\",\"rid\":78}";
    }

    public String documentList() {

        return "{\"command\":\"get_images\",\"params\":{},\"rid\":\"100\"}";
    }

    public String freeBetHistory() {
        return "{\"command\":\"get_bonus_details\",\"params\":{\"free_bonuses\":true},\"rid\":\"68\"}";
    }

    /**
     * The fixed no-argument requests from here on take no input; their rids mix quoted strings,
     * such as "109" here, and bare numbers, such as 104 in getDepositStatus.
     */
    public String getBalanceLimits() {
        return "{\"command\":\"get_client_balance_limit\",\"params\":{},\"rid\":\"109\"}";
    }

    public String getBetShops() {
        return "{\"command\":\"get_bet_shops\",\"params\":{},\"rid\":\"59\"}";
    }

    public String getClientBetLimits() {
        return "{\"command\":\"get_client_sport_bet_limit\",\"params\":{},\"rid\":\"107\"}";
    }

    public String getDepositStatus() {
        return "{\"command\":\"get_deposits\",\"params\":{},\"rid\":104}";
    }

    /**
     * Live counterpart of getPreMatchSports: it uses game type 1, rid 31 and no time filter.
     */
    public String getLiveSports() {
        return "{\"command\":\"get\",\"params\":{\"subscribe\":true,\"source\":\"betting\",\"what\":{\"sport\":[],\"game\":\"@count\"},\"where\":{\"game\":{\"type\":1}}},\"rid\":\"31\"}";
    }


    /**
     * Subscribes to the partner configuration from source partner.config under rid 93.
     */
    public String getPartnerConfig() {
        return "{\"command\":\"get\",\"params\":{\"source\":\"partner.config\",\"what\":{\"partner\":[]},\"subscribe\":true},\"rid\":\"93\"}";
    }

    /**
     * Same request as getRecentBetsByFilter with no filter fragments, sharing rid 46.
     */
    public String getRecentBets() {
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false,\"outcome\":0, \"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    /**
     * Sends a fixed game_id of 116 under the bare numeric rid 15.
     */
    public String getUserCasinoData() {
        return "{\"command\": \"casino_auth\", \"params\": {\"game_id\": 116},\"rid\":15}";
    }

    public String getUserLimits() {
        return "{\"command\":\"user_limits\",\"params\":{\"type\":\"deposit\"},\"rid\":\"108\"}";
    }

    public String getUserOver18() {
        return "{\"command\":\"verify_user_age\",\"params\":{},\"rid\":65}";
    }

    public String getUserStatus() {
        return "{\"command\":\"payment_services\",\"params\":{},\"rid\":\"61\"}";
    }

    public String getWithdrawStatus() {
        return "{\"command\":\"get_withdrawals\",\"params\":{},\"rid\":85}";
    }

    public String isFirstDeposit() {
        return "{\"command\":\"check_client_for_deposit\",\"params\":{},\"rid\":\"113\"}";
    }


    /**
     * Uses the accept_terms_conditions command with rid 114, unlike the float overload, which
     * sends a version and no rid.
     */
    public String termsAndConditionAcceptance() {
        return "{\"command\":\"accept_terms_conditions\",\"rid\":\"114\"}";
    }
}
