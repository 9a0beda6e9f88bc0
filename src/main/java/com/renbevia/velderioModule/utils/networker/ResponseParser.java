package com.renbevia.velderioModule.utils.networker;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.loginregistration.entity.CurrencyObject;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.add_new_document.UserDocument;
import com.renbevia.velderioModule.controllers.containers.ProfileData;
import com.renbevia.velderioModule.entities.AutoBetInfo;
import com.renbevia.velderioModule.entities.BetStatus;
import com.renbevia.velderioModule.entities.BetTotals;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.CasinoProfitItem;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.ProfitItem;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.entities.horses.Race;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the betting server's replies into the model. Each converter takes the text that
 * MessageReceiver hands it (the whole reply data, or the part named in its Javadoc) and never
 * throws: a reply it cannot read gives an empty list, an empty tree or null.
 */
public class ResponseParser {

    /**
     * Made on the first getInstance call, then kept for the process.
     */
    private static ResponseParser responseParser;

    /**
     * One mapper serves every reply; it is configured only in the constructor.
     */
    private final ObjectMapper mapper;

    public static ResponseParser getInstance() {
        if (responseParser == null) {
            responseParser = new ResponseParser();
        }
        return responseParser;
    }

    private ResponseParser() {
        mapper = new ObjectMapper();
        // Properties the model lacks are skipped instead of failing the whole read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // A single value where the model has a list is read as a list of one.
        mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    // The sports tree. Each of these takes the tree T, the "data" of the reply data.

    public List<SportsTypes> convertSportsTypes(String data) {
        // An unreadable reply passes through an empty Sport, not null.
        return convertTree(data).getSports();
    }

    /**
     * Every competition of the tree, linked to its region and sport.
     */
    public List<Competition> convertCompetitionSearch(String data) {
        List<Competition> competitions = new ArrayList<Competition>();
        // Competitions come from convertTree, so each already links to its region, and through it
        // to its sport.
        for (SportsTypes sport : convertTree(data).getSports()) {
            for (SportRegion region : sport.getRegion()) {
                competitions.addAll(region.getCompetition());
            }
        }
        return competitions;
    }

    /**
     * Every game of the tree, linked to its competition, region and sport.
     */
    public List<Game> convertGameSearch(String data) {
        return collectGames(convertTree(data));
    }

    public Sport convertRegions(String data) {
        return convertTree(data);
    }

    public Sport convertCompetition(String data) {
        return convertTree(data);
    }

    public Sport convertQucikBetGame(String data) {
        return convertTree(data);
    }

    /**
     * The open game; its markets are also merged by name for the game screen.
     */
    public Sport convertActiveGame(String data) {
        Sport sport = convertTree(data);
        for (Game game : collectGames(sport)) {
            // Only games with markets are merged.
            if (game.getMarket() != null) {
                game.margeAllEvents();
            }
        }
        return sport;
    }

    /**
     * The race of the horse-racing feed's XML, whose root element is "Race"; null when unreadable.
     */
    public Race convertHorseRace(String xml) {
        try {
            // org.json turns the XML into JSON, and the "Race" element is read as the model. When
            // that element is missing, a JSONException is thrown and null comes back.
            return mapper.readValue(XML.toJSONObject(xml).getJSONObject("Race").toString(), Race.class);
        } catch (JSONException | IOException e) {
            return null;
        }
    }

    public Sport convertBetSlipList(String data) {
        return convertTree(data);
    }

    public Sport convertBetSlipEventsList(String data) {
        return convertTree(data);
    }

    /**
     * Every event of the tree, linked to its market.
     */
    public List<Event> convertEventList(String data) {
        List<Event> events = new ArrayList<Event>();
        for (Game game : collectGames(convertTree(data))) {
            // A game without markets adds nothing.
            if (game.getMarket() == null) {
                continue;
            }
            for (Market market : game.getMarket()) {
                events.addAll(market.getEvent());
            }
        }
        return events;
    }

    // Bets and cash-out.

    /**
     * From a bet_history reply: {"bets": [..]}.
     */
    public List<Bets> convertBetHistory(String data) {
        // When "bets" is missing, field gives null, and readList then gives an empty list.
        return readList(field(data, "bets"), Bets.class);
    }

    /**
     * From the "details" of a refused do_bet: one entry per refused selection.
     */
    public List<EventDetails> convertBetSlipResponse(String details) {
        return readList(details, EventDetails.class);
    }

    /**
     * From the "details" of a calculate_cashout_amount reply: each bet's id and cash-out amount.
     */
    public List<Bets> convertCashoutCalculatedData(String details) {
        return readList(details, Bets.class);
    }

    /**
     * From a get_bet_auto_cashout reply; null when it has no details.
     */
    public AutoBetInfo convertBetInfo(String data) {
        // Null when "details" is missing, null or not an object.
        return read(field(data, "details"), AutoBetInfo.class);
    }

    public BetTotals convertBetTotal(String data) {
        return read(field(data, "details"), BetTotals.class);
    }

    public BetStatus convertBetStatus(String data) {
        return read(field(data, "details"), BetStatus.class);
    }

    /**
     * From a get_freebets_for_betslip reply: {"details": [..]}.
     */
    public List<BonuseItem> convertFreeBets(String data) {
        return readList(field(data, "details"), BonuseItem.class);
    }

    /**
     * From a get_bonus_details reply: {"bonuses": [..]}.
     */
    public List<BonuseItem> convertFreeBetsHistory(String data) {
        return readList(field(data, "bonuses"), BonuseItem.class);
    }

    // Account data.

    /**
     * From a profile reply, {"data": {"profile": [..]}}; the profiles may also come keyed by id.
     */
    public List<UserProfileGlobal> convertUserProfileGlobal(String data) {
        List<UserProfileGlobal> profiles = new ArrayList<UserProfileGlobal>();
        // A profile that fails to read is skipped; the others are still returned.
        for (JsonNode profile : profileNodes(data)) {
            try {
                profiles.add(mapper.treeToValue(profile, UserProfileGlobal.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return profiles;
    }

    /**
     * The first profile of a profile reply, or null.
     */
    public UserProfileGlobal convertUserProfile(String data) {
        List<UserProfileGlobal> profiles = convertUserProfileGlobal(data);
        // First in the reply's order; for profiles keyed by id, first in the order of the object's
        // keys.
        return profiles.isEmpty() ? null : profiles.get(0);
    }

    /**
     * Writes a profile reply into the stored profiles with the same id: only the fields the reply
     * carries change, and the objects stay the same. A profile not stored yet is added. The super
     * bets answered since are asked for.
     */
    public void updateUserProfileGlobal(String data, List<UserProfileGlobal> userProfileGlobalList) {
        // With no list to write into, nothing is done.
        if (userProfileGlobalList == null) {
            return;
        }
        for (JsonNode profile : profileNodes(data)) {
            // Matched by "id", or by "user_id" when there is no "id". For example, {"user_id": 42}
            // matches a stored profile whose id is "42".
            String id = profile.has("id") ? profile.get("id").asText() : profile.path("user_id").asText(null);
            UserProfileGlobal stored = null;
            for (UserProfileGlobal candidate : userProfileGlobalList) {
                // Stored profiles without an id never match.
                if (candidate.getId() != null && candidate.getId().equals(id)) {
                    stored = candidate;
                    break;
                }
            }
            try {
                if (stored != null) {
                    // The map held before the update is passed along with the one after it.
                    Map<String, SuperBet> superBets = stored.getSuperBet();
                    // Only properties present in the node are written; the others keep their
                    // values.
                    mapper.readerForUpdating(stored).readValue(profile);
                    ProfileData.askSuperBetAnswers(superBets, stored.getSuperBet());
                } else {
                    // A profile with no stored match is appended as a new object.
                    userProfileGlobalList.add(mapper.treeToValue(profile, UserProfileGlobal.class));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From a get_balance reply: {"balance": .., "bonus": ..}.
     */
    public UserCasinoBalance convertUserBalance(String data) {
        return read(data, UserCasinoBalance.class);
    }

    /**
     * From a balance_history or casino_balance_history reply: {"details": [..]}.
     */
    public List<History> convertTransactionHistory(String data) {
        return readList(field(data, "details"), History.class);
    }

    /**
     * From a get_user_limits reply: {"details": {..}}.
     */
    public DepositLimits convertDepositLimits(String data) {
        return read(field(data, "details"), DepositLimits.class);
    }

    /**
     * From a user_messages reply: {"messages": [..]}.
     */
    public List<Message> convertMessages(String data) {
        return readList(field(data, "messages"), Message.class);
    }

    /**
     * From the "data" of a config.currency reply: {"currency": [..]}; the first currency, or null.
     */
    public CurrencyObject convertCurrencyObject(String data) {
        // A single currency object instead of a list also gives that currency.
        List<CurrencyObject> currencies = readList(field(data, "currency"), CurrencyObject.class);
        return currencies.isEmpty() ? null : currencies.get(0);
    }

    /**
     * From a partner.config reply: {"data": {"partner": [..]}}.
     */
    public List<Partner> convertPartnerConfig(String data) {
        // The partner list sits one level deeper, under "data".
        return readList(field(field(data, "data"), "partner"), Partner.class);
    }

    /**
     * From a get_images reply: {"images": [..]}.
     */
    public List<UserDocument> convertDocumentList(String data) {
        return readList(field(data, "images"), UserDocument.class);
    }

    /**
     * From the "Objects" of a get_client_net_deposit_withdraw_history reply.
     */
    public List<ProfitItem> convertProfitItemResponse(String objects) {
        return readList(objects, ProfitItem.class);
    }

    /**
     * From the "Rows" of a get_casino_pl_history reply.
     */
    public List<CasinoProfitItem> convertCasinoProfitItemResponse(String objects) {
        return readList(objects, CasinoProfitItem.class);
    }

    /**
     * From the "result" of a get_bet_shops reply: the bet shops as they came.
     */
    public List<JSONObject> convertBetshops(String data) {
        return jsonObjects(data);
    }

    /**
     * From a get_withdrawals reply: {"withdrawals": [..]}, the requests as they came.
     */
    public List<JSONObject> convertWithdrawStatus(String data) {
        return jsonObjects(field(data, "withdrawals"));
    }

    /**
     * From a get_deposits reply: {"deposits": [..]}, the deposits as they came.
     */
    public List<JSONObject> convertDepositStatus(String data) {
        return jsonObjects(field(data, "deposits"));
    }

    /**
     * Reads a sports tree and links every level to the one above it: region to sport,
     * competition to region, game to competition. Markets link themselves to their game, and
     * their events to themselves, when the game receives them; each game then indexes its markets
     * so that it can take updates.
     */
    private Sport convertTree(String data) {
        // read gives null for text that is not a JSON object.
        Sport sport = read(data, Sport.class);
        if (sport == null) {
            return new Sport();
        }
        // Levels are linked top down, so a game's competition already has its region when the game
        // is linked.
        for (SportsTypes sportsType : sport.getSports()) {
            for (SportRegion region : sportsType.getRegion()) {
                region.setCurrentSport(sportsType);
                for (Competition competition : region.getCompetition()) {
                    competition.setRegion(region);
                    for (Game game : competition.getGame()) {
                        game.setCompetition(competition);
                        // Runs for every game once it is linked to its competition.
                        game.initMap();
                    }
                }
            }
        }
        return sport;
    }

    private List<Game> collectGames(Sport sport) {
        List<Game> games = new ArrayList<Game>();
        for (SportsTypes sportsType : sport.getSports()) {
            for (SportRegion region : sportsType.getRegion()) {
                for (Competition competition : region.getCompetition()) {
                    games.addAll(competition.getGame());
                }
            }
        }
        return games;
    }

    /**
     * The profile objects of a profile reply: under "data" when present, under "profile" as a
     * list or as an object keyed by id.
     */
    private List<JsonNode> profileNodes(String data) {
        List<JsonNode> nodes = new ArrayList<JsonNode>();
        JsonNode root = readTree(data);
        if (root == null) {
            return nodes;
        }
        // Replies with the profiles wrapped in "data" and bare replies are both accepted.
        if (root.has("data")) {
            root = root.get("data");
        }
        // path, not get, so a missing "profile" gives a missing node, which is neither array nor
        // object and yields no profiles.
        JsonNode profiles = root.path("profile");
        if (profiles.isArray()) {
            for (JsonNode profile : profiles) {
                nodes.add(profile);
            }
        } else if (profiles.isObject()) {
            // When profiles are keyed by id, the values are the profiles and the keys are dropped.
            Iterator<JsonNode> values = profiles.elements();
            while (values.hasNext()) {
                nodes.add(values.next());
            }
        }
        return nodes;
    }

    /**
     * The text of one key of a JSON object, or null when the text is no object or lacks the key.
     */
    private String field(String json, String key) {
        JsonNode root = readTree(json);
        // A JSON null counts as absent.
        if (root == null || !root.has(key) || root.get(key).isNull()) {
            return null;
        }
        // Returns JSON text, so a string keeps its quotes: {"a":"x"} with key "a" gives "x" with
        // the quotes included.
        return root.get(key).toString();
    }

    private JsonNode readTree(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed text is printed and gives null.
            return mapper.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T> T read(String json, Class<T> type) {
        JsonNode node = readTree(json);
        // A top-level array or scalar gives null rather than an exception.
        if (node == null || !node.isObject()) {
            return null;
        }
        try {
            return mapper.treeToValue(node, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a JSON array of objects; a single object counts as a list of one.
     */
    private <T> List<T> readList(String json, Class<T> type) {
        JsonNode node = readTree(json);
        // A scalar or a JSON null gives an empty list.
        if (node == null || !(node.isArray() || node.isObject())) {
            return new ArrayList<T>();
        }
        try {
            // An object counts as a list of one: {"id":1} gives a single element.
            if (node.isObject()) {
                List<T> list = new ArrayList<T>();
                list.add(mapper.treeToValue(node, type));
                return list;
            }
            JavaType listType = mapper.getTypeFactory().constructCollectionType(List.class, type);
            // One element that fails to read fails the whole array, which then gives an empty
            // list.
            return mapper.readValue(mapper.treeAsTokens(node), listType);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    private List<JSONObject> jsonObjects(String json) {
        List<JSONObject> objects = new ArrayList<JSONObject>();
        if (json == null) {
            return objects;
        }
        try {
            // Text that is not a JSON array gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    objects.add(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objects;
    }
}
