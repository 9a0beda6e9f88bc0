/*
 * Holds the betting data built from server replies so the screens can read it back, plus a session
 * id and a live flag that are static and so shared by every instance. Most members just store and
 * return what they are given. The rest derive data: the bet-slip events are flattened out of a
 * sports tree, unsettled bets are filtered out of all bets, and cash-out offers and current prices
 * are matched onto bets by id. Price updates then ask ViewController to redraw either the
 * recent-bets list or the all-bets list.
 */
package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.entities.horses.Race;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The betting data that the server sent: the sports lists of the Games screen, the active game,
 * the bet slip's events and the user's bets.
 */
public class AppData {

    /**
     * Null until setSessionId is called; because it is static, every AppData instance sees the
     * same value.
     */
    private static String sessionId;
    /**
     * Whether the Games screen shows the live games, as the user chose.
     */
    private static boolean live;

    /**
     * List fields start empty, so their getters return a usable list before the first reply;
     * setters store the given reference as is, null included.
     */
    private List<SportsTypes> sportList = new ArrayList<>();
    /**
     * These Sport fields stay null until their setters run, so readers must check for null.
     */
    private Sport prematchRegions;
    private Sport prematchCompetition;
    private Sport prematchGameList;
    private Sport quickBetGame;
    private Sport activeGame;
    private List<Competition> competitionSearch = new ArrayList<>();
    private List<Game> gamesSearch = new ArrayList<>();
    private Race horseRace;

    private Sport betSlipList;
    private Sport betSlipSportList;
    private List<Event> betSlipEvents = new ArrayList<>();
    private List<BonuseItem> freeEventsList = new ArrayList<>();
    private List<EventDetails> placeBetResponse = new ArrayList<>();
    private String singleBetMaxValue;
    /**
     * Starts empty, so isVideoProviderEnabled answers false until a provider reply has been read.
     */
    private List<String> availableVideoProviders = new ArrayList<>();

    private List<Bets> recentBetHistory = new ArrayList<>();
    private List<Bets> allBetsList = new ArrayList<>();

    public static void setSessionId(String session) {
        sessionId = session;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static boolean isLive() {
        return live;
    }

    public static void setLive(boolean isLive) {
        live = isLive;
    }

    /**
     * The sport's own game screen, by the betting server's sport id.
     */
    public static SportType getSportTypeById(int sportId) {
        // Checks the enum constants in declaration order and returns the first one whose id
        // matches; an id no constant carries falls through to DEFAULT.
        for (SportType type : SportType.values()) {
            if (type.getSportId() == sportId) {
                return type;
            }
        }
        return SportType.DEFAULT;
    }

    // The Games screen

    public void setSportList(List<SportsTypes> sportList) {
        this.sportList = sportList;
    }

    public List<SportsTypes> getSportList() {
        return sportList;
    }

    public void setPrematchRegions(Sport sport) {
        prematchRegions = sport;
    }

    public Sport getPrematchRegions() {
        return prematchRegions;
    }

    public void setPrematchCompetition(Sport sport) {
        prematchCompetition = sport;
    }

    public Sport getPrematchCompetition() {
        return prematchCompetition;
    }

    public void setPrematchGameList(Sport sport) {
        prematchGameList = sport;
    }

    public Sport getPrematchGameList() {
        return prematchGameList;
    }

    public void setQuickBetGame(Sport sport) {
        quickBetGame = sport;
    }

    public Sport getQuickBetGame() {
        return quickBetGame;
    }

    public void setActiveGame(Sport sport) {
        activeGame = sport;
    }

    public Sport getActiveGame() {
        return activeGame;
    }

    public void setCompetitionSearch(List<Competition> competitionList) {
        competitionSearch = competitionList;
    }

    public List<Competition> getCompetitionSearch() {
        return competitionSearch;
    }

    public void setGamesSearch(List<Game> gameList) {
        gamesSearch = gameList;
    }

    public List<Game> getGamesSearch() {
        return gamesSearch;
    }

    public void setHorseRace(Race race) {
        horseRace = race;
    }

    public Race getHorseRace() {
        return horseRace;
    }

    /**
     * Reads get_enabled_video_providers' {"providers": [...]}.
     */
    public void setAvailableVideoProviders(String data) {
        // Built in a local list so that a reply which fails to parse returns early and leaves the
        // previous providers in place.
        List<String> providers = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(data).optJSONArray("providers");
            // A missing or non-array "providers" gives a null array, so the loop is skipped and
            // the list becomes empty. For example, {"providers":["a","b"]} gives [a, b], while {}
            // gives [].
            for (int i = 0; array != null && i < array.length(); i++) {
                providers.add(array.getString(i));
            }
        } catch (JSONException e) {
            return;
        }
        availableVideoProviders = providers;
    }

    /**
     * Whether the server plays the videos of games of this tv type.
     */
    public boolean isVideoProviderEnabled(String tvType) {
        // The match is exact and case-sensitive, as List.contains uses equals.
        return availableVideoProviders.contains(tvType);
    }

    // The bet slip

    public void setBetSlipList(Sport sport) {
        betSlipList = sport;
    }

    public Sport getBetSlipList() {
        return betSlipList;
    }

    public void setBetSlipSportList(Sport sport) {
        betSlipSportList = sport;
    }

    /**
     * The events of the bet slip, from its sports tree, each knowing its market and game.
     */
    public void initEventListFromCompetition() {
        List<Event> events = new ArrayList<>();
        // With no sports tree set, the bet slip's event list becomes empty.
        if (betSlipSportList != null) {
            for (SportsTypes sport : betSlipSportList.getSports()) {
                for (SportRegion region : sport.getRegion()) {
                    for (Competition competition : region.getCompetition()) {
                        for (Game game : competition.getGame()) {
                            // Only a game's market list is allowed to be null and is then treated
                            // as empty; the sports, regions, competitions and events are iterated
                            // directly, so none of them may be null.
                            for (Market market : game.getMarket() == null ? new ArrayList<Market>() : game.getMarket()) {
                                for (Event event : market.getEvent()) {
                                    // Writes the market and game onto the event objects of the
                                    // tree itself, so the same objects in the tree change too.
                                    event.setCurrentMarket(market);
                                    event.setSingleMarketGame(game);
                                    events.add(event);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Replaces the whole list rather than adding to it, so events left over from an earlier
        // tree are dropped.
        betSlipEvents = events;
    }

    public void setFreeEventsList(List<BonuseItem> freeEvents) {
        freeEventsList = freeEvents;
    }

    public List<BonuseItem> getFreeEventsList() {
        return freeEventsList;
    }

    public void setPlaceBetResponse(List<EventDetails> placeBetResponse) {
        this.placeBetResponse = placeBetResponse;
    }

    public void setSingleBetMaxValue(String singleBetMaxValue) {
        this.singleBetMaxValue = singleBetMaxValue;
    }

    public String getSingleBetMaxValue() {
        return singleBetMaxValue;
    }

    // The user's bets

    public void setRecentBetHistory(List<Bets> betsListRecent) {
        recentBetHistory = betsListRecent;
    }

    public List<Bets> getRecentBetHistory() {
        return recentBetHistory;
    }

    public void setAllBetsList(List<Bets> betsList) {
        allBetsList = betsList;
    }

    public List<Bets> getAllBetsList() {
        return allBetsList;
    }

    /**
     * The bets whose outcome is not known yet.
     */
    public List<Bets> getAllUnsettledBetsList() {
        List<Bets> unsettled = new ArrayList<>();
        for (Bets bet : allBetsList) {
            // An outcome of 0 counts as not yet known; for example, bets with outcomes 0, 1 and 0
            // yield the first and third.
            if (bet.getOutcome() == 0) {
                unsettled.add(bet);
            }
        }
        return unsettled;
    }

    /**
     * Puts the cash-out offers of calculate_cashout_amount on the bets they are for.
     */
    public void setCashoutValue(List<Bets> bets, List<Bets> cashoutData) {
        // Offers are indexed by bet id so each bet is looked up once; if two offers share an id,
        // the later one wins.
        Map<String, Bets> offers = new HashMap<>();
        for (Bets offer : cashoutData) {
            offers.put(offer.getId(), offer);
        }
        for (Bets bet : bets) {
            Bets offer = offers.get(bet.getId());
            // A bet with no matching offer keeps whatever cash-out value it had before.
            if (offer != null) {
                bet.setCashOut(offer.getCashOut());
            }
        }
    }

    /**
     * Puts the current prices of the subscribed events on the bets' selections, and tells the
     * list that shows them.
     */
    public void updateEventChashouts(List<Bets> bets, List<Event> events, boolean isRecent) {
        // Events are indexed by id; if two events share an id, the later one wins.
        Map<String, Event> byId = new HashMap<>();
        for (Event event : events) {
            byId.put(event.getId(), event);
        }
        for (Bets bet : bets) {
            for (BetEvents betEvent : bet.getEvents()) {
                // A bet selection is matched to the event whose id equals its selection id, and
                // selections with no match keep their old price.
                Event event = byId.get(betEvent.getSelectionId());
                if (event != null) {
                    betEvent.setCurrentPrice(event.getPrice());
                }
            }
        }
        // The bets are changed in place first, so the refreshed list shows the new prices; the
        // recent list is redrawn with false, and any other list redraws the all-bets view.
        if (isRecent) {
            ViewController.getViewController().updateRecentBetsList(false);
        } else {
            ViewController.getViewController().updateAllBetsList();
        }
    }
}
