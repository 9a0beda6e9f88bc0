/*
 * Shows the markets of the current game in an expandable list and hands all view work to a
 * sport-specific manager, which onViewCreated picks from the game's sport id. The fragment keeps
 * two references to that one manager object: managerInterface for interface calls, and manager,
 * cast to SportTypeManager, for that class's fields and methods. Updates arrive through
 * notifyViewUpdate, which calls initInfo to load or refresh the match info, replay the last-event
 * animation and rebuild the list adapter. Pausing stops streaming and animations, and destroying
 * releases the manager's resources. If there is no current game, the fragment opens the welcome
 * screen and finishes its activity.
 */
package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.LastEvent;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.interfaces.ManagerInterface;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.renbevia.velderioModule.managers.BasketballManager;
import com.renbevia.velderioModule.managers.DefaultManager;
import com.renbevia.velderioModule.managers.HorseRacingManager;
import com.renbevia.velderioModule.managers.SoccerManager;
import com.renbevia.velderioModule.managers.SportTypeManager;
import com.renbevia.velderioModule.managers.TennisManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GameDefaultTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {

    private ManagerInterface managerInterface;
    private SportTypeManager manager;
    private List<MarketMarged> mMarketList = new ArrayList<>();
    private Game mCurrentGame;
    /**
     * Passed to expandHeaderRows and replaced by its return value, so the manager decides when the
     * first-time expansion has been done.
     */
    private boolean mFirstTimeExpanding = true;
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mFirstTimeExpanding = manager.expandHeaderRows(mFirstTimeExpanding);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes, but its view does not, so
        // onViewCreated builds a fresh manager for each new view.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_expandable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCurrentGame = DataController.getInstance().getCurrentGame();
        if (mCurrentGame != null) {
            // The chain assumes the game has a competition, region and current sport, and that the
            // id maps to a SportType the switch can read.
            SportType sportType = AppData.getSportTypeById(mCurrentGame.getCompetition().getRegion().getCurrentSport().getId());
            boolean isLive = mCurrentGame.isLive();
            // Each sport type gets its own manager class, with DEFAULT falling back to
            // DefaultManager; the live flag goes into the constructor.
            switch (sportType) {
                case FOOTBALL:
                    managerInterface = new SoccerManager(isLive);
                    break;
                case TENNIS:
                    managerInterface = new TennisManager(isLive);
                    break;
                case BASKETBALL:
                    managerInterface = new BasketballManager(isLive);
                    break;
                case HORSE_RACING:
                    managerInterface = new HorseRacingManager(isLive);
                    break;
                case DEFAULT:
                    managerInterface = new DefaultManager(isLive);
                    break;
            }
            // The cast succeeds only if the chosen manager is a SportTypeManager; after it, both
            // fields name the same object.
            manager = (SportTypeManager) managerInterface;
            manager.setMainView(view);

        } else {
            // Without a game there is nothing to show, so the flow leaves for the welcome screen
            // and closes the host activity.
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a current game onViewCreated set no manager and the screen is closing.
        if (manager != null) {
            manager.checkRadioAnimations();
            // Reapplies the global quick-bet setting on each resume, so a change made elsewhere
            // while this screen was paused is picked up.
            onQuickBetModeChange(DataController.isQuickBetChecked);
            ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(managerInterface!=null) {
            // The playing state is read before onStopStreaming runs, so stopping the stream cannot
            // change the value that is saved.
            manager.wasStreamPlaying=manager.isStreamingPlaying();
            managerInterface.onStopStreaming();
            managerInterface.clearAnimSets();
        }

    }

    @Override
    public void onQuickBetModeChange(boolean checked) {
        manager.onQuickBetModeChange(checked);
    }

    /**
     * With isUpdate false, it takes the first sport, region, competition and game of the active
     * data and sets the main info. Only the sport list's size is checked; the inner lists are
     * assumed non-empty. If there are no sports, the game from onViewCreated is kept. With
     * isUpdate true, the manager refreshes the info it already holds. Both paths then replay the
     * last event and, when markets exist, refill the adapter.
     */
    public void initInfo(boolean isUpdate) {
        if (!isUpdate) {
            if (DataController.getInstance().getAppData().getActiveGame().getSports().size() > 0) {
                SportsTypes sport = DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
                SportRegion region = sport.getRegion().get(0);
                Competition competition = region.getCompetition().get(0);
                mCurrentGame = competition.getGame().get(0);
                mMarketList = mCurrentGame.getMarketMarged();
                manager.setMatchMainInfo(mCurrentGame, competition.getName(), sport.getAlias(), region.getAlias());
            }
        } else {
            manager.updateMatchMainInfo();
        }
        animateLastEvent(false);
        if (mCurrentGame.getMarketMarged() != null) {
            mMarketList = mCurrentGame.getMarketMarged();
            manager.setListViewAdapter(mMarketList, isUpdate);
            if (getActivity() != null) {
                // Skipped when the fragment has no activity; runOnUiThread runs the expansion at
                // once on the UI thread and posts it from any other thread.
                getActivity().runOnUiThread(mRunnable);
            }

        }

    }

    /**
     * Does nothing without an animated layout or with a null event. Once the layout is ready, the
     * animation restarts only for a first event, a changed type or side, no running animation, or
     * a forced game click. For example, the same type and side with an animation running and no
     * click flag are skipped. Before the layout is ready, the event is passed with true only when
     * the score needs a statistics or score update.
     */
    public void setLastEvent(final LastEvent lastEvent, final boolean udpateOnGameClick) {
        if (manager.animatedLayout != null) {
            if (lastEvent != null) {
                if (manager.isAnimatedLayoutReady) {
                    if (managerInterface.getLastEvent() == null || hasLastEventChanged(lastEvent) || managerInterface.isCurrentAnimationNull() || udpateOnGameClick) {
                        managerInterface.onLastEvent(lastEvent, false);
                    }
                }else  if (mCurrentGame.getScore().isNeedUpdateStatistics() ||
                        mCurrentGame.getScore().isNeedUpdateScore()) {

                    managerInterface.onLastEvent(lastEvent, true);
                }
            }
        }
    }

    private boolean hasLastEventChanged(LastEvent lastEvent) {
        // An event counts as changed when its type id or its side differs from the one the manager
        // currently shows.
        return lastEvent.getTypeId() != managerInterface.getCurrentLastEventTypeId() || lastEvent.getSide() != managerInterface.getCurrentLastEventSide();
    }

    public SportTypeManager getManager() {
        return manager;
    }

    public void animateLastEvent(boolean udpateOnGameClick) {
        setLastEvent(mCurrentGame.getLastEvent(), udpateOnGameClick);

    }

    public Game getCurrentGame() {
        return mCurrentGame;
    }

    @Override
    public void performAction(int viewID, String info) {

    }

    @Override
    public void onDestroy() {
        if(manager!=null) {
            manager.releaseResources();
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the private child fragment manager so a re-attached fragment does not reuse a stale one
        try {
            // The field is private to the support Fragment class and is reached by reflection; if
            // it is missing or cannot be written, detaching throws a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {
        initInfo(isUpdate);
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showToast(String message) {
    }
}
