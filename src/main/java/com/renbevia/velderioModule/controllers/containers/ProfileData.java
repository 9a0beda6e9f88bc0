package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.List;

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
        userProfileGlobal = userProfileGlobalList == null || userProfileGlobalList.isEmpty() ? null : userProfileGlobalList.get(0);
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
    }
}
