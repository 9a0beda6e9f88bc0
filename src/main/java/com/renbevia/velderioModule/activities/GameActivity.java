/*
 * Shows DataController's current game in one of two fragments, chosen once by its sport: a horse
 * race gets the race fragment, any other game the default one. onCreate subscribes to the game and
 * onDestroy unsubscribes. Every update and every action goes to the bet slip panel and the
 * fragment, and both fragment types are cast to ViewUpdater, so each must implement it. The drawer
 * is set up again on every resume because ViewController is shared with other screens.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.betSlip.BetSlipPanel;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.velderioModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The game screen of the current game, with the drawer: its markets, or a race's runners, in the
 * fragment of its sport, kept up to date by the subscription to the game while the screen lives.
 */
public class GameActivity extends ScreenActivity {

    private Fragment fragment;
    private BetSlipPanel betSlipPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        betSlipPanel = new BetSlipPanel(this);
        Game game = DataController.getInstance().getCurrentGame();
        // A null game counts as no horse race, so the default fragment is shown, with no title and
        // no request.
        boolean horseRace = game != null
                && AppData.getSportTypeById(game.getCompetition().getRegion().getCurrentSport().getId()) == SportType.HORSE_RACING;
        fragment = horseRace ? new GameHorseRaceTypeFragment() : new GameDefaultTypeFragment();
        // commitNow attaches the fragment before onCreate returns, so a game update arriving soon
        // after finds it in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.game_fragment, fragment).commitNow();
        if (game != null) {
            getSupportActionBar().setTitle(game.getCompetition().getName());
            NetworkController.getNetworkController().getActiveGame(game.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController viewController = ViewController.getViewController();
        // Re-binds the shared drawer to this screen and refills it, since another screen may have
        // taken it over.
        viewController.setMainNavigationDrawer((DrawerLayout) findViewById(R.id.game_drawer), this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        betSlipPanel.show();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy, so no more game pushes are sent for this screen.
        NetworkController.getNetworkController().unsubscribeList(RIdValues.ACTIVE_GAME);
        super.onDestroy();
    }

    /**
     * The game's reply or one of its pushes has come: the fragment shows the game again.
     */
    @Override
    public void notifyViewUpdate(boolean showError) {
        ViewController.getViewController().updateNavigationDrawerView();
        ((ViewUpdater) fragment).notifyViewUpdate(showError);
    }

    @Override
    public void performAction(int typeFlag, String message) {
        betSlipPanel.performAction(typeFlag, message);
        // The bet slip panel sees every action first. A horse-race action reaches the race view
        // only when the race fragment is shown; otherwise it falls through to the fragment's own
        // performAction. A bet-slip update redraws the fragment with true, and any other action
        // goes to the fragment as is.
        if (typeFlag == ViewController.ACTION_STOP_GAME_LOADER) {
            findViewById(R.id.game_progress).setVisibility(View.GONE);
        } else if (typeFlag == ViewController.ACTION_HORSE_RACE && fragment instanceof GameHorseRaceTypeFragment) {
            ((GameHorseRaceTypeFragment) fragment).updateHorseView();
        } else if (typeFlag == ViewController.ACTION_UPDATE_BET_SLIP) {
            ((ViewUpdater) fragment).notifyViewUpdate(true);
        } else {
            ((ViewUpdater) fragment).performAction(typeFlag, message);
        }
    }
}
