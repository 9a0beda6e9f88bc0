package com.renbevia.velderioModule.controllers;

import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.betSlip.BetSlip;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BetSlipController {

    /**
     * The one bet slip of the app; every placing below reads its type, selections and super-bet
     * switch.
     */
    private static final BetSlip BET_SLIP = new BetSlip();

    /**
     * The kind of the bet last placed, so that its reply clears what it placed.
     */
    public static BetType placedBetType = BetType.SINGLE;

    /**
     * Set while a bet waits for its reply, so that a second tap does not place it again.
     */
    public static boolean sIsBetBlocked;

    public static BetSlip getBetSlip() {
        return BET_SLIP;
    }

    /**
     * Why the signed-in user cannot place these stakes, or null: each is at least the partner's
     * smallest stake in the user's currency, and together they are at most the balance.
     */
    public static String checkStakes(List<Double> stakes) {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        Partner partner = DataController.getInstance().getPartnerConfig();
        // With no partner config, or no entry for the user's currency, there is no minimum and
        // only the check for a positive stake applies. The profile is read without a null check,
        // so a user must be signed in.
        Double minimum = partner == null ? null : partner.getMinBetStakes().get(profile.getCurrencyName());
        double total = 0;
        for (double stake : stakes) {
            // A stake of zero or less is refused even when there is no minimum; the message then
            // shows 0 as the minimum.
            if (stake <= 0 || minimum != null && stake < minimum) {
                return DataController.getResources().getString(R.string.stake_below_minimum, minimum == null ? 0 : minimum, profile.getCurrencyName());
            }
            total += stake;
        }
        // A total equal to the balance passes: stakes 5 and 5 with a balance of 10 are taken, 5
        // and 5.01 are not.
        return total > profile.getBalance() ? DataController.getResources().getString(R.string.stake_above_balance) : null;
    }

    /**
     * Places the slip: each single on its own with its stake, or the selections as one multiple,
     * or one system bet that wins with all selections but one.
     */
    public static void placeBet(List<Double> stakes) {
        placedBetType = BET_SLIP.getBetType();
        sIsBetBlocked = true;
        // A copy, so that the blanks hold lists of their own and do not follow later changes to
        // the slip.
        List<BetItem> items = new ArrayList<>(BET_SLIP.getBetList());
        if (placedBetType == BetType.SINGLE) {
            for (int i = 0; i < items.size(); i++) {
                // Stakes are matched to selections by position, so there must be at least as many
                // stakes as selections.
                NetworkController.getNetworkController().placeBet(blank(stakes.get(i), Collections.singletonList(items.get(i))), placedBetType, 0);
            }
        } else {
            // The system size is one less than the selections, e.g. 3 of 4; it is used only for a
            // system bet.
            NetworkController.getNetworkController().placeBet(blank(stakes.get(0), items), placedBetType, items.size() - 1);
        }
    }

    /**
     * Places the slip with a free bet, whose amount is the stake; a single is on the first
     * selection alone.
     */
    public static void placeFreeBet(BonuseItem freeBet) {
        placedBetType = BET_SLIP.getBetType();
        sIsBetBlocked = true;
        List<BetItem> items = BET_SLIP.getBetList();
        NetworkController.getNetworkController().placeFreeBet(blank(freeBet.getAmount(),
                new ArrayList<>(placedBetType == BetType.SINGLE ? items.subList(0, 1) : items)), freeBet.getId());
    }

    /**
     * Quick-bet mode: a single bet on the event at once.
     */
    public static void placeQuickBet(Event event, double stake) {
        // placedBetType is left as it was; the blank of one selection goes as a single anyway.
        sIsBetBlocked = true;
        NetworkController.getNetworkController().placeQuickBet(blank(stake, Collections.singletonList(new BetItem(event))));
    }

    /**
     * A super bet goes with mode -1, for the bookmaker to review.
     */
    private static BetBlank blank(double stake, List<BetItem> items) {
        // One selection always goes as a single, whatever the slip's type. The type code is the
        // enum's position plus one, so reordering BetType changes what is sent.
        BetType type = items.size() == 1 ? BetType.SINGLE : placedBetType;
        return new BetBlank(type.ordinal() + 1, DataController.getInstance().getAppConfig().getMain().getSource(), stake,
                BET_SLIP.isSuperBetEnabled() ? -1 : 0, false, items);
    }
}
