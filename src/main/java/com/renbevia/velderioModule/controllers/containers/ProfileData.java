package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user's profiles, as the profile replies give them; the first is the user's own.
 */
public class ProfileData {

    private List<UserProfileGlobal> userProfileGlobalList;
    private UserProfileGlobal userProfileGlobal;

    public UserProfileGlobal getUserProfileGlobal() {
        return userProfileGlobal;
    }

    public void setUserProfileGlobal(UserProfileGlobal userProfileGlobal) {
        this.userProfileGlobal = userProfileGlobal;
    }

    public List<UserProfileGlobal> getUserProfileGlobalList() {
        return userProfileGlobalList;
    }

    public void setUserProfileGlobalList(List<UserProfileGlobal> userProfileGlobalList) {
        this.userProfileGlobalList = userProfileGlobalList;
        // A null or empty list clears the current profile; otherwise the first entry becomes it.
        userProfileGlobal = userProfileGlobalList == null || userProfileGlobalList.isEmpty() ? null : userProfileGlobalList.get(0);
        if (userProfileGlobal != null) {
            // With no earlier map every super bet counts as new, so each answered one is asked for
            // again whenever a list arrives.
            askSuperBetAnswers(null, userProfileGlobal.getSuperBet());
        }
    }

    /**
     * Asks for the super bets of the profile's "super_bet" that the bookmaker answered since the
     * profile last told of them; a counter offer only where the app config takes them.
     */
    public static void askSuperBetAnswers(Map<String, SuperBet> before, Map<String, SuperBet> now) {
        // No current map means nothing to ask; a null before means every entry is treated as new.
        if (now == null) {
            return;
        }
        boolean offers = DataController.getInstance().getAppConfig().getMain().isConterOfferEnabled();
        for (Map.Entry<String, SuperBet> entry : now.entrySet()) {
            SuperBet bet = entry.getValue();
            SuperBet told = before == null ? null : before.get(entry.getKey());
            // Asked for only when past review, with no amount or with counter offers enabled, and
            // new or changed in status or amount. E.g. amount 5 with offers off is always skipped.
            if (bet.getStatus() != SuperBet.UNDER_REVIEW && (bet.getAmount() == 0 || offers)
                    && (told == null || told.getStatus() != bet.getStatus() || told.getAmount() != bet.getAmount())) {
                NetworkController.getNetworkController().getBetHistoryForSuperBet(bet.getId(), bet.getAmount());
            }
        }
    }

    /**
     * Tells the screens that show the balance that it changed.
     */
    public void updateProfileViews() {
        ViewController viewController = ViewController.getViewController();
        viewController.setNavigationDrawerData();
        viewController.setBetSlipSwipeBalance();
        viewController.tellScreen(RIdValues.USER_BALANCE_RID, null);
    }

    /**
     * Forgets the user on sign-out.
     */
    public void clear() {
        userProfileGlobalList = null;
        userProfileGlobal = null;
        // the super bet answers not shown yet go with the user
        ViewController.getViewController().takeSuperBets();
        ViewController.getViewController().takeOfferBets();
    }
}
