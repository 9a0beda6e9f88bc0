package com.renbevia.velderioModule.betSlip;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.networker.CallCreator;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The selections the user means to bet on, and how they are to be placed.
 */
public class BetSlip {

    /**
     * The order matters, since deleteSingleEvent always takes the first selection.
     */
    private final List<BetItem> betList = new ArrayList<>();
    private BetType betType = BetType.SINGLE;
    private boolean superBetEnabled;

    public List<BetItem> getBetList() {
        return betList;
    }

    public BetType getBetType() {
        return betType;
    }

    public void setBetType(BetType betType) {
        this.betType = betType;
    }

    public boolean isSuperBetEnabled() {
        return superBetEnabled;
    }

    public void setSuperBetEnabled(boolean enabled) {
        superBetEnabled = enabled;
    }

    /**
     * A single bet was placed: its selection, the slip's first, leaves the slip.
     */
    public void deleteSingleEvent() {
        if (!betList.isEmpty()) {
            betList.remove(0);
        }
        changed();
    }

    public void clearAll() {
        betList.clear();
        // Clearing the slip also drops the user's free bets.
        DataController.getInstance().getAppData().setFreeEventsList(new ArrayList<BonuseItem>());
        changed();
    }

    /**
     * A tapped price joins the slip, or leaves it when it is on it already; true when it joined.
     */
    public boolean toggleEvent(Event event) {
        for (BetItem item : betList) {
            // Selections are matched by event id, so a second tap on the same price removes it.
            // Returning right after the removal keeps the loop from running on over the changed
            // list.
            if (item.getBetId().equals(event.getId())) {
                betList.remove(item);
                changed();
                return false;
            }
        }
        betList.add(new BetItem(event));
        changed();
        return true;
    }

    public boolean contains(String eventId) {
        for (BetItem item : betList) {
            if (item.getBetId().equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The prices of the slip's events in the tree the subscription sent.
     */
    public void updatePrices(Sport tree) {
        for (Game game : DataController.gamesOf(tree)) {
            for (Market market : game.getMarket()) {
                for (Event event : market.getEvent()) {
                    // Every event of every game in the tree is passed to each selection's event.
                    for (BetItem item : betList) {
                        item.getEvent().update(event);
                    }
                }
            }
        }
    }

    /**
     * The drawer's badge counts the slip's selections, the screen in front shows them, and the
     * subscription follows the selections' prices.
     */
    private void changed() {
        // Every change to the list runs this. The old subscription is dropped before one for the
        // current ids is made, so an emptied slip ends up with none.
        DataController.betBetSlipCount = betList.size();
        ViewController.getViewController().updateBetSlip();
        NetworkController.getNetworkController().unsubscribeList(RIdValues.BET_SLIP);
        betSlipSubscribe();
    }

    /**
     * The free bets that the whole slip can be placed with go on each of its selections.
     */
    public void margeFreeBets() {
        List<BonuseItem> freeBets = DataController.getInstance().getAppData().getFreeEventsList();
        for (BetItem item : betList) {
            item.setFreeBets(freeBets);
        }
    }

    /**
     * The free bets of one selection, by the event it is on.
     */
    public void setFreeBetValues(List<BonuseItem> freeBets, String eventId) {
        for (BetItem item : betList) {
            if (item.getBetId().equals(eventId)) {
                item.setFreeBets(freeBets);
            }
        }
    }

    /**
     * The largest stake the server accepts, on each selection.
     */
    public void updateBetListMaxValue() {
        String maxValue = DataController.getInstance().getAppData().getSingleBetMaxValue();
        for (BetItem item : betList) {
            item.setMaxValue(maxValue);
        }
    }

    /**
     * Subscribes to the slip's events, so that price changes and blocked games reach it.
     */
    public void betSlipSubscribe() {
        // An empty slip subscribes to nothing.
        if (betList.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (BetItem item : betList) {
            // Ids joined by commas, for example "11,12,13".
            ids.append(ids.length() > 0 ? "," : "").append(item.getBetId());
        }
        NetworkController.getNetworkController().send(new CallCreator().getBetSlip("", ids.toString()));
    }
}
