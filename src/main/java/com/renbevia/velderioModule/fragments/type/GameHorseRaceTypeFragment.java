/*
 * Shows a horse race's runners in a list through a HorseRacingManager that is created once in
 * onCreate and kept with the retained fragment. Data arrives in two steps: initInfo(false),
 * through notifyViewUpdate, picks the first game, initialises horse racing from its horse XML and
 * requests the video. updateHorseView then stores the race from app data if none is held yet, and
 * refreshes with initInfo(true). The adapter is built once both an event list and a race are
 * present, and each refresh posts an adapter notification to the UI thread. Streaming stops on
 * pause and restarts on resume when the manager's wasStreamPlaying flag is set.
 */
package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.VelderioController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.horses.Race;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.renbevia.velderioModule.managers.HorseRacingManager;

import java.util.ArrayList;
import java.util.List;

public class GameHorseRaceTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {

    private HorseRacingManager manager;
    private List<Event> mEventList = new ArrayList<>();
    private Race mRace;
    private Game mCurrentGame;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            manager.notifyAdapter();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // The live flag comes from AppData rather than from a game, because no game is loaded yet
        // at this point.
        manager = new HorseRacingManager(AppData.isLive());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView view = (ListView) inflater.inflate(R.layout.types_listview, container, false);
        view.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        // setDividerHeight takes pixels, so each divider is one pixel high.
        view.setDividerHeight(1);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained manager is kept across recreation, so each newly created view is attached
        // to it here.
        manager.setMainView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stream restarts only if the manager recorded that it was playing before the pause.
        if (manager.wasStreamPlaying) {
            manager.onStartStreaming();
        }
        onQuickBetModeChange(DataController.isQuickBetChecked);
        ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
    }

    @Override
    public void onPause() {
        super.onPause();
        manager.onStopStreaming();

    }

    public HorseRacingManager getManager() {
        return manager;
    }

    @Override
    public void onQuickBetModeChange(boolean checked) {
        manager.onQuickBetModeChange(checked);
    }

    /**
     * isUpdate false loads the first game of the active data and starts the horse data and video
     * request. true reuses mCurrentGame. Any failure, such as an empty list or a null game, is
     * printed and ignored.
     */
    public void initInfo(final boolean isUpdate) {
        try {
            if (!isUpdate) {
                mCurrentGame = DataController.getInstance().getAppData().getActiveGame().getSports().get(0).getRegion().get(0)
                        .getCompetition().get(0).getGame().get(0);
                VelderioController.getInstance().initHorseRacing(mCurrentGame.getInfo().getHorseXml().getHorceBXml());
                manager.requestVideoUri(mCurrentGame);
            }
            // Only the first market is used: its events become the list rows and its each-way data
            // the secondary info. An empty list keeps the previous events, and a null list throws,
            // which the catch below swallows.
            List<MarketMarged> marketList = mCurrentGame.getMarketMarged();
            if (marketList.size() > 0) {
                mEventList = marketList.get(0).getEvent();
                manager.setRaceSecondaryInfo(marketList.get(0).getEachWayData());
            }
            if (mEventList != null) {
                // The adapter is created once, and only after updateHorseView has supplied a race;
                // until then nothing is notified.
                if (manager.getAdapter() == null && mRace != null) {
                    if (getActivity() != null) {
                        manager.setAdapter(new GameHorseRaceTypeAdapter(getContext(), mEventList, mRace));
                    }
                }
                if (getActivity() != null && manager.getAdapter() != null) {
                    getActivity().runOnUiThread(mRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateHorseView() {
        // The race is fetched and its main info set only on the first call; later calls only
        // refresh the list.
        if (mRace == null) {
            mRace = DataController.getInstance().getAppData().getHorseRace();
            manager.setRaceMainInfo(mRace);
        }
        initInfo(true);
    }

    @Override
    public void performAction(int viewID, String info) {
    }

    @Override
    public void onDestroy() {
        manager.releaseResources();
        super.onDestroy();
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
