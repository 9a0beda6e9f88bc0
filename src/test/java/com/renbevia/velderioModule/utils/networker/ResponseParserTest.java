/*
 * Checks ResponseParser's converters on JSON replies. The JSON is written with single quotes,
 * which json() turns into double quotes, and game() and tree() nest it as sport, region,
 * competition, game. The tests cover the sports tree and its parent links, a live game's sorted
 * and merged markets and how pushed updates change them, and bet history, cash-out, bet slip, bet
 * info and bonus replies. Fields that have no getter are read back through mapper.valueToTree. A
 * minimal app config is set before each test because setting a game's start time formats it with
 * the config's time formats.
 */
package com.renbevia.velderioModule.utils.networker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * The converters on replies shaped as the betting-server stand-in gives them. Values of classes
 * without getters are read back through Jackson.
 */
public class ResponseParserTest {

    private final ResponseParser parser = ResponseParser.getInstance();
    /**
     * Builds the AppConfig before each test and turns parsed objects into trees when a field has
     * no getter.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Before
    public void configureDates() throws Exception {
        // Game.setStartTs formats through the app config's time formats.
        DataController.getInstance().appConfig = mapper.readValue(
                "{\"main\":{\"timeFormat24Hour\":\"dd/MM/yyyy HH:mm\",\"timeFormat12Hour\":\"dd/MM/yyyy h:mm a\"}}",
                AppConfig.class);
    }

    /**
     * Every single quote is replaced, so the JSON written here cannot hold an apostrophe inside a
     * value.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    private JsonNode tree(Object value) {
        return mapper.valueToTree(value);
    }

    /**
     * Every game gets the same start timestamp, state set1 and game time 12, with team names built
     * from the id; for example, id 1001 gives Home1001 and Away1001. markets is spliced into the
     * market array as given.
     */
    private static String game(int id, int type, String markets) {
        return "{'id':" + id + ",'team1_name':'Home" + id + "','team2_name':'Away" + id + "','start_ts':1765500000,"
                + "'type':" + type + ",'info':{'current_game_state':'set1','current_game_time':'12'},'market':[" + markets + "]}";
    }

    /**
     * Wraps games in one sport with a single region (id 10, England) and a single competition (id
     * 100, Premier League); sportId and alias vary so that rules depending on the sport can be
     * tested.
     */
    private static String tree(int sportId, String alias, String games) {
        return "{'sport':[{'id':" + sportId + ",'name':'S','alias':'" + alias + "','order':1,'region':[{'id':10,"
                + "'name':'England','alias':'England','order':1,'competition':[{'id':100,'name':'Premier League',"
                + "'order':1,'game':[" + games + "]}]}]}]}";
    }

    @Test
    public void sportsTreeIsReadAndLinkedToParents() {
        List<SportsTypes> sports = parser.convertSportsTypes(json(
                "{'sport':[{'id':1,'name':'Football','alias':'Soccer','order':1,'game':12},{'id':2,'alias':'Tennis','game':3}]}"));
        assertEquals(2, sports.size());
        assertEquals(1, sports.get(0).getId());
        assertEquals("Tennis", sports.get(1).getAlias());
        // SportsTypes has no getter for game, so the count of 12 is read from the Jackson tree.
        assertEquals(12, tree(sports.get(0)).get("game").asInt());

        Sport regions = parser.convertRegions(json(
                "{'sport':[{'id':1,'alias':'Soccer','region':[{'id':10,'alias':'England','game':4},{'id':11,'alias':'Spain','game':2}]}]}"));
        SportRegion spain = regions.getSports().get(0).getRegion().get(1);
        assertEquals("Spain", spain.getAlias());
        // Each region links back to its parent sport, and that link is the same instance the
        // sports list holds.
        assertSame(regions.getSports().get(0), spain.getCurrentSport());

        List<Competition> competitions = parser.convertCompetitionSearch(json(tree(1, "Soccer", game(1000, 1, ""))));
        assertEquals(1, competitions.size());
        assertEquals("Premier League", competitions.get(0).getName());
        // A competition found by search carries its region and its sport's alias.
        assertEquals("England", competitions.get(0).getRegion().getAlias());
        assertEquals("Soccer", competitions.get(0).getSportsTypesAlias());

        List<Game> football = parser.convertGameSearch(json(tree(1, "Soccer", game(1000, 1, "") + "," + game(1001, 0, ""))));
        assertEquals(2, football.size());
        assertEquals("Home1001", football.get(1).getTeam1Name());
        // Games of one competition share one Competition object; for Soccer, type 1 gives
        // animation and type 0 does not, and a HorseRacing game of type 1 has none either.
        assertSame(football.get(0).getCompetition(), football.get(1).getCompetition());
        assertTrue(football.get(0).isAnimationExist());
        assertFalse(football.get(1).isAnimationExist());
        assertFalse(parser.convertGameSearch(json(tree(4, "HorseRacing", game(2000, 1, "")))).get(0).isAnimationExist());

        // A literal null reply gives an empty sports list, not a null one.
        assertTrue(parser.convertRegions("null").getSports().isEmpty());
    }

    @Test
    public void activeGameHasLinkedMergedMarketsAndUpdates() {
        // Three markets listed out of order: two share the name Total Goals and type OverUnder
        // with bases 2.5 and 3.5, and Match Result's events are out of order too.
        String markets = "{'id':5001,'name':'Total Goals','type':'OverUnder','order':2,'express_id':3,'event':["
                + "{'id':50010,'name':'Over','type':'Over','price':2.1,'order':1,'base':2.5},"
                + "{'id':50011,'name':'Under','type':'Under','price':1.7,'order':2,'base':2.5}]},"
                + "{'id':5000,'name':'Match Result','type':'P1XP2','order':1,'express_id':1,'event':["
                + "{'id':50000,'name':'W1','type':'P1','price':1.85,'order':1},"
                + "{'id':50002,'name':'W2','type':'P2','price':4,'order':3},"
                + "{'id':50001,'name':'X','type':'X','price':3.4,'order':2}]},"
                + "{'id':5002,'name':'Total Goals','type':'OverUnder','order':2,'event':["
                + "{'id':50020,'name':'Over','type':'Over','price':3.5,'order':1,'base':3.5}]}";
        Sport active = parser.convertActiveGame(json(tree(1, "Soccer", game(1000, 1, markets))));
        Game game = active.getSports().get(0).getRegion().get(0).getCompetition().get(0).getGame().get(0);

        // The numeric id is kept as a string; type 1 makes the game live, and the live time shows
        // 12 followed by a separator.
        assertEquals("1000", game.getId());
        assertTrue(game.isLive());
        assertEquals("12 | ", game.getInfo().getLiveTimeString());
        List<Market> sorted = game.getMarket();
        // Markets sort by order, so Match Result (order 1) comes first although it was listed
        // second; its events sort by order too, putting X (order 2) at index 1, and prices print
        // with two decimals, so 3.4 shows as 3.40.
        assertEquals("5000", sorted.get(0).getId());
        Event draw = sorted.get(0).getEvent().get(1);
        assertEquals("X", draw.getName());
        assertEquals("3.40", draw.getEventPriceString());
        // Each event links back to the market that holds it.
        assertSame(sorted.get(0), draw.getCurrentMarket());

        List<MarketMarged> merged = game.getMarketMarged();
        // Merging groups markets by name and type: Match Result alone gives 3 events, and the two
        // Total Goals lines give 2 + 1 = 3, with the base 3.5 Over second.
        assertEquals(2, merged.size());
        assertEquals(3, merged.get(0).getEvent().size());
        assertEquals(3, merged.get(1).getEvent().size());
        assertEquals(3.5f, merged.get(1).getEvent().get(1).getBase(), 0f);

        // A pushed copy: W1's price moves, a new event joins Match Result, the second Total Goals line goes.
        Game push = parser.convertGameSearch(json(tree(1, "Soccer", game(1000, 1,
                "{'id':5000,'name':'Match Result','order':1,'event':[{'id':50000,'price':1.6,'order':1},"
                        + "{'id':50003,'name':'1X','price':1.2,'order':4}]},{'id':5002,'deleted':true}")))).get(0);
        // The push is merged into the existing objects: W1 reads 1.60 in the list fetched earlier,
        // the new 1X event (order 4) joins as the fourth event with its market link set, and the
        // market marked deleted goes, leaving 2 markets and 2 events in the merged Total Goals.
        game.update(push);
        assertEquals("1.60", sorted.get(0).getEvent().get(0).getEventPriceString());
        assertEquals(4, sorted.get(0).getEvent().size());
        assertSame(sorted.get(0), sorted.get(0).getEvent().get(3).getCurrentMarket());
        assertEquals(2, game.getMarket().size());
        assertEquals(2, game.getMarketMarged().get(1).getEvent().size());

        // Events from the tree come back as one flat list, each still linked to its market.
        List<Event> events = parser.convertEventList(json(tree(1, "Soccer", game(1000, 1,
                "{'id':5000,'event':[{'id':50000,'price':1.5},{'id':50001,'price':3}]}"))));
        assertEquals(2, events.size());
        assertEquals("50001", events.get(1).getId());
        assertEquals(3f, events.get(1).getPrice(), 0f);
        assertEquals("5000", events.get(0).getCurrentMarket().getId());
    }

    @Test
    public void updatesAddMarketsToABareGameAndDropAddedOnesAndStatsReadWithNoGameOpen() {
        // Stats are parsed with no current game set in DataController.
        DataController.getInstance().setCurrentGame(null);
        List<Game> bare = parser.convertGameSearch(json(tree(2, "Tennis",
                "{'id':2002,'type':1,'stats':{'score_set1':{'team1_value':6,'team2_value':4}}}")));
        // The game arrives with stats and no market array; an update that brings the Corners
        // market adds it, for one market.
        assertEquals(1, bare.size());
        String corners = "{'id':5003,'name':'Corners','type':'OverUnder','order':3,'event':[{'id':50030,'name':'Over','price':1.9,'order':1}]}";
        bare.get(0).update(parser.convertGameSearch(json(tree(2, "Tennis", game(2002, 1, corners)))).get(0));
        assertEquals(1, bare.get(0).getMarket().size());

        Game game = parser.convertActiveGame(json(tree(1, "Soccer", game(1000, 1,
                "{'id':5000,'name':'Match Result','order':1,'event':[{'id':50000,'price':1.85,'order':1}]}"))))
                .getSports().get(0).getRegion().get(0).getCompetition().get(0).getGame().get(0);
        // On a game that already has markets, an added market makes a second merged group, and a
        // push marking that market deleted brings the count back to one.
        game.update(parser.convertGameSearch(json(tree(1, "Soccer", game(1000, 1, corners)))).get(0));
        assertEquals(2, game.getMarketMarged().size());
        game.update(parser.convertGameSearch(json(tree(1, "Soccer", game(1000, 1, "{'id':5003,'deleted':true}")))).get(0));
        assertEquals(1, game.getMarketMarged().size());
    }

    @Test
    public void betsCashOutAndBonusesAreRead() {
        // Bet and event ids arrive as numbers and are read as strings; possible_win has no getter,
        // so it is read through the tree.
        List<Bets> bets = parser.convertBetHistory(json("{'bets':[{'id':77,'type':1,'amount':10,'k':1.85,'outcome':0,"
                + "'date_time':1765500000,'cash_out':8.2,'possible_win':18.5,'events':[{'id':7,'selection_id':50000,"
                + "'game_id':1000,'team1':'Home','market_name':'Match Result','event_name':'W1','coeficient':1.85}]}]}"));
        assertEquals(1, bets.size());
        assertEquals("50000", bets.get(0).getEvents().get(0).getSelectionId());
        assertEquals("7", bets.get(0).getEvents().get(0).getId());
        assertEquals(18.5, tree(bets.get(0)).get("possible_win").asDouble(), 0);

        // Cash-out data is a bare array; cash_out_amount lands on the bet's cash_out field, and an
        // amount of zero still gives an entry.
        List<Bets> cashOut = parser.convertCashoutCalculatedData(json("[{'id':77,'cash_out_amount':7.5},{'id':78,'cash_out_amount':0}]"));
        assertEquals(2, cashOut.size());
        assertEquals("77", tree(cashOut.get(0)).get("id").asText());
        assertEquals(7.5, tree(cashOut.get(0)).get("cash_out").asDouble(), 0);

        // A refused bet-slip entry keeps its event id and the new price.
        JsonNode refused = tree(parser.convertBetSlipResponse(json("[{'event_id':50000,'status':'price changed','price':1.9}]")).get(0));
        assertEquals("50000", refused.get("event_id").asText());
        assertEquals(1.9, refused.get("price").asDouble(), 0);

        assertEquals(5.5, parser.convertBetInfo(json(
                "{'result':'OK','details':{'bet_id':77,'min_amount':20,'partial_amount':5.5}}")).getPartialAmount(), 0);
        assertEquals(-4.5, tree(parser.convertBetTotal(json(
                "{'details':{'total_bet':30,'total_win':25.5,'profit':-4.5}}"))).get("profit").asDouble(), 0);
        assertEquals(3, parser.convertBetStatus(json("{'details':{'id':77,'status':3,'amount':10,'payout':18.5}}")).getStatus());
        assertEquals("Welcome bet", tree(parser.convertFreeBets(json(
                "{'details':[{'id':3,'amount':5,'name':'Welcome bet'}]}")).get(0)).get("name").asText());
        assertEquals(2, parser.convertFreeBetsHistory(json("{'bonuses':[{'id':3},{'id':4}]}")).size());
        // As with regions, a null reply gives an empty list.
        assertTrue(parser.convertBetSlipResponse("null").isEmpty());
    }
}
