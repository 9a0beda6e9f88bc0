package com.renbevia.velderioModule.betSlip;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The bet slip sliding up from the bottom of the Games and game screens (layout bet_slip): its
 * selections with their prices, the kinds of bet that the app config offers, the stake of each
 * bet with the largest one the server takes or a free bet of the user's, the balance, and placing
 * the bet, as a super bet for the bookmaker to review where the app config and the user allow it;
 * and the bookmaker's answers to super bets. The stake also serves the quick bets.
 */
public class BetSlipPanel {

    private final FragmentActivity activity;
    private final SlidingUpPanelLayout panel;
    private final TextView title;
    private final TextView balance;
    private final LinearLayout rows;
    private final EditText stake;
    private final CheckBox freeBet;
    private final CheckBox superBet;
    /**
     * The panel works on the controller's one slip, so every screen shows the same selections.
     */
    private final BetSlip betSlip = BetSlipController.getBetSlip();

    public BetSlipPanel(FragmentActivity screen) {
        activity = screen;
        panel = (SlidingUpPanelLayout) activity.findViewById(R.id.bet_slip_swipe);
        title = (TextView) activity.findViewById(R.id.bet_slip_title);
        balance = (TextView) activity.findViewById(R.id.bet_slip_balance);
        rows = (LinearLayout) activity.findViewById(R.id.bet_slip_events);
        stake = (EditText) activity.findViewById(R.id.bet_slip_stake);
        freeBet = (CheckBox) activity.findViewById(R.id.bet_slip_free_bet);
        superBet = (CheckBox) activity.findViewById(R.id.bet_slip_super_bet);
        superBet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                betSlip.setSuperBetEnabled(isChecked);
            }
        });
        AppConfig.BettingConfig betting = DataController.getInstance().getAppConfig().getBetting();
        // Kinds of bet the app config lacks have no button.
        activity.findViewById(R.id.bet_single).setVisibility(betting.isSingleBetExist() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.bet_multiple).setVisibility(betting.isMultibetExist() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.bet_system).setVisibility(betting.isSystemExist() ? View.VISIBLE : View.GONE);
        RadioGroup types = (RadioGroup) activity.findViewById(R.id.bet_slip_type);
        // Any other type, CHAIN included, checks the single button.
        types.check(betSlip.getBetType() == BetType.MULTIPLE ? R.id.bet_multiple
                : betSlip.getBetType() == BetType.SYSTEM ? R.id.bet_system : R.id.bet_single);
        // Set after the first check, so that check does not write back to the slip.
        types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                betSlip.setBetType(checkedId == R.id.bet_multiple ? BetType.MULTIPLE
                        : checkedId == R.id.bet_system ? BetType.SYSTEM : BetType.SINGLE);
            }
        });
        // The answer arrives in performAction as GET_MAX_BET and fills the stake.
        activity.findViewById(R.id.bet_slip_max).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                for (BetItem item : betSlip.getBetList()) {
                    ids.append(ids.length() > 0 ? "," : "").append(item.getBetId());
                }
                NetworkController.getNetworkController().getMaxBet(ids.toString());
            }
        });
        activity.findViewById(R.id.bet_slip_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                place();
            }
        });
    }

    /**
     * The screen came to the front: the drawer's bet slip item opens this panel; the super bet
     * answers not shown yet show.
     */
    public void show() {
        // Registering the panel is what lets the drawer's bet slip item open it.
        ViewController.getViewController().setBetSlipSwipe(panel);
        List<BetItem> items = betSlip.getBetList();
        title.setText(activity.getString(R.string.bet_slip_title, items.size()));
        String currency = ViewController.getViewController().getStakeCurrency();
        // Without a stake currency the hint reads just "stake".
        stake.setHint(currency == null ? activity.getString(R.string.stake) : activity.getString(R.string.stake_in, currency));
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // A signed-out user sees no balance.
        balance.setText(profile == null ? "" : profile.getBalance() + " " + profile.getCurrencyName());
        // The free bet offered is the first one of the first selection; an empty slip offers none,
        // and the box hides.
        List<BonuseItem> freeBets = items.isEmpty() ? new ArrayList<BonuseItem>() : items.get(0).getFreeBets();
        freeBet.setVisibility(freeBets.isEmpty() ? View.GONE : View.VISIBLE);
        freeBet.setText(freeBets.isEmpty() ? "" : activity.getString(R.string.use_free_bet, freeBets.get(0).getName()));
        boolean superBets = DataController.getInstance().getAppConfig().getMain().isSuperBetEnabled();
        superBet.setVisibility(superBets && profile != null && profile.isSuperBetAvailable() ? View.VISIBLE : View.GONE);
        // A hidden box is never checked. Unchecking it fires the listener, so the slip's super bet
        // flag is cleared as well.
        superBet.setChecked(superBet.getVisibility() == View.VISIBLE && betSlip.isSuperBetEnabled());
        rows.removeAllViews();
        for (BetItem item : items) {
            Event event = item.getEvent();
            // Each row is built anew, reading "game title", then "market: event" below it.
            rows.addView(ViewUtils.getPriceRow(null, rows, ViewUtils.getGameTitle(event.getCurrentMarket().getGame())
                    + "\n" + event.getCurrentMarket().getName() + ": " + event.getName(), event));
        }
        showSuperBetAnswers();
    }

    /**
     * What the screen is told of the slip: its events and their prices, the balance, the largest
     * stake.
     */
    public void performAction(int typeFlag, String message) {
        // A null answer leaves the typed stake as it is.
        if (typeFlag == RIdValues.GET_MAX_BET && message != null) {
            stake.setText(message);
        } else if (typeFlag == ViewController.ACTION_BET_SLIP_EVENTS) {
            // The prices are updated before redrawing, so the rows show the new ones.
            betSlip.updatePrices(DataController.getInstance().getAppData().getBetSlipList());
            show();
        } else if (typeFlag == ViewController.ACTION_UPDATE_BET_SLIP || typeFlag == ViewController.ACTION_BET_SLIP_BALANCE) {
            show();
        } else if (typeFlag == RIdValues.SUPER_BET_HISTORY || typeFlag == RIdValues.COUNTER_OFFER_BET_HISTORY) {
            showSuperBetAnswers();
        }
    }

    /**
     * The bookmaker's answers to super bets that came since they last showed, also those that came
     * while another screen was in front.
     */
    private void showSuperBetAnswers() {
        // A null list counts as none. Each answer gets a dialog of its own.
        List<Bets> answers = ViewController.getViewController().takeSuperBets();
        for (Bets bet : answers == null ? Collections.<Bets>emptyList() : answers) {
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.super_bet_accepted, bet.getId(), bet.getAmount()))
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        List<Bets> offers = ViewController.getViewController().takeOfferBets();
        for (Bets bet : offers == null ? Collections.<Bets>emptyList() : offers) {
            showCounterOffer(bet);
        }
    }

    /**
     * The bookmaker's stake for the super bet, which the user takes (the rest of the stake comes
     * back) or declines (all of it comes back).
     */
    private void showCounterOffer(final Bets bet) {
        // Needs a signed-in profile holding a super bet under this bet's id.
        float offer = DataController.getInstance().getProfileData().getUserProfileGlobal().getSuperBet().get(bet.getId()).getAmount();
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener: the positive one accepts and the negative one
                // declines.
                NetworkController.getNetworkController().accessOrDeclineCounterOffer(bet.getId(), which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.counter_offer, bet.getId(), bet.getAmount(), offer))
                .setPositiveButton(R.string.accept, answer).setNegativeButton(R.string.decline, answer).show();
    }

    /**
     * Places the slip with the stake on each single, or on the multiple or system bet.
     */
    private void place() {
        List<BetItem> items = betSlip.getBetList();
        // A signed-out user is sent to login, and nothing is placed for an empty slip or while
        // betting is blocked.
        if (!checkSignedIn(activity) || items.isEmpty() || BetSlipController.sIsBetBlocked) {
            return;
        }
        // isShown also needs the box to be visible on screen. The first selection's free bet is
        // then placed instead of a stake.
        if (freeBet.isShown() && freeBet.isChecked()) {
            BetSlipController.placeFreeBet(items.get(0).getFreeBets().get(0));
            return;
        }
        // One stake per selection for singles, else one in all. Three singles at 5 give [5, 5, 5];
        // a multiple gives [5].
        List<Double> stakes = Collections.nCopies(betSlip.getBetType() == BetType.SINGLE ? items.size() : 1, stakeOf(activity));
        String error = BetSlipController.checkStakes(stakes);
        if (error != null) {
            DialogUtils.showErrorDialog(activity, error, false);
        } else {
            BetSlipController.placeBet(stakes);
        }
    }

    /**
     * Quick-bet mode: the tapped price is bet on at once with the slip's stake.
     */
    public static void placeQuickBet(View price, Event event) {
        // The price's context must be a FragmentActivity that contains the slip's stake field.
        FragmentActivity screen = (FragmentActivity) price.getContext();
        if (!checkSignedIn(screen) || BetSlipController.sIsBetBlocked) {
            return;
        }
        // An unreadable stake becomes 0, and checkStakes decides about it.
        double amount = stakeOf(screen);
        String error = BetSlipController.checkStakes(Collections.singletonList(amount));
        if (error != null) {
            DialogUtils.showErrorDialog(screen, error, false);
        } else {
            BetSlipController.placeQuickBet(event, amount);
        }
    }

    /**
     * Sends a signed-out user to login; false tells the caller to stop.
     */
    private static boolean checkSignedIn(FragmentActivity screen) {
        if (!DataController.getInstance().isSignIn()) {
            ViewController.getViewController().goToLogin();
        }
        return DataController.getInstance().isSignIn();
    }

    private static double stakeOf(FragmentActivity screen) {
        try {
            // The stake is read from the screen's slip field, so quick bets use whatever is typed
            // there.
            return Double.parseDouble(((EditText) screen.findViewById(R.id.bet_slip_stake)).getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
