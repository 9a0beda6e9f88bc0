/*
 * Keeps two stacks of equal length, the reply ids in levels and the titles, and the top entry of
 * each is the list on screen. Tapping a row pushes a level, empties the list, shows the spinner
 * and sends the request for the next level. When performAction gets a reply id equal to the top
 * level, it hides the spinner and showRows rebuilds the rows from what DataController holds for
 * that id. Back redraws the level below from stored data without a new request, and tapping a game
 * stores it in DataController and opens GameActivity.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.GamesListAdapter;
import com.renbevia.velderioModule.betSlip.BetSlipPanel;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The Games screen: the live or prematch sports, a sport's regions, a region's competitions and a
 * competition's games (the live games, and in quick-bet mode a competition's games, with the prices
 * of their main market), and the competitions and games that a search finds. Each level is kept by
 * the reply id that shows it; Back climbs one level and stops that level's pushes.
 */
public class MainActivity extends ScreenActivity {

    private ListView sportsList;
    private ProgressBar progress;
    private TextView noData;
    private EditText search;
    /**
     * Reply ids of the open levels, oldest first; the last one is shown, and only its replies
     * refresh the list.
     */
    private final List<Integer> levels = new ArrayList<>();
    /**
     * Action-bar title of each level, index for index with levels, so Back can restore the title
     * of the level below.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Its rows are replaced whole by push and showRows, and the type of a row decides what open
     * does with it.
     */
    private final GamesListAdapter adapter = new GamesListAdapter();
    private BetSlipPanel betSlipPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sportsList = (ListView) findViewById(R.id.sports_list);
        progress = (ProgressBar) findViewById(R.id.games_progress);
        noData = (TextView) findViewById(R.id.no_data);
        search = (EditText) findViewById(R.id.games_search);
        sportsList.setAdapter(adapter);
        sportsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position maps straight to the adapter's row.
                open(adapter.getItem(position));
            }
        });
        CheckBox live = (CheckBox) findViewById(R.id.games_live);
        // Checked before the listener is attached, so this does not fire showSports; onCreate
        // calls showSports once, at its end.
        live.setChecked(AppData.isLive());
        live.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppData.setLive(isChecked);
                // Switching mode rebuilds the stack from the sports level and drops whatever level
                // was open.
                showSports();
            }
        });
        CheckBox quickBet = (CheckBox) findViewById(R.id.games_quick_bet);
        quickBet.setChecked(DataController.isQuickBetChecked);
        quickBet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only read when a competition is opened, so this changes nothing now on screen.
                DataController.isQuickBetChecked = isChecked;
            }
        });
        findViewById(R.id.games_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = search.getText().toString().trim();
                // Input that is blank or only spaces sends nothing; a search goes on top of the
                // open level, so Back returns to it.
                if (!text.isEmpty()) {
                    push(ViewController.ACTION_SEARCH, text);
                    NetworkController.getNetworkController().searchGames(text);
                }
            }
        });
        betSlipPanel = new BetSlipPanel(this);
        showSports();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController viewController = ViewController.getViewController();
        // ViewController is a single shared instance, so it is pointed back at this screen's
        // drawer each time the screen comes forward.
        viewController.setMainNavigationDrawer((DrawerLayout) findViewById(R.id.main_drawer), this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        betSlipPanel.show();
        // Redraws from stored data, which may have changed while another screen, such as
        // GameActivity, was on top.
        showRows();
    }

    /**
     * The sports, live or prematch as chosen; the levels shown before stop their pushes.
     */
    private void showSports() {
        // Unsubscribes every open level, top first, so no earlier list keeps taking updates.
        while (!levels.isEmpty()) {
            pop();
        }
        // The sports level uses this id in both modes, so showRows reads getSportList whichever
        // request fills it.
        push(RIdValues.PREMATCH_SPORT_LIST, getString(R.string.games_title));
        if (AppData.isLive()) {
            NetworkController.getNetworkController().getLiveSports();
        } else {
            NetworkController.getNetworkController().getPreMatchSports();
        }
    }

    /**
     * A new level, shown by the reply with this id, empty until it comes.
     */
    private void push(int level, String title) {
        levels.add(level);
        titles.add(title);
        getSupportActionBar().setTitle(title);
        // Clears the old level's rows at once, so they can't be tapped while the reply is awaited;
        // push sends no request, and each caller sends the one answered by this id.
        adapter.rows = new ArrayList<>();
        adapter.notifyDataSetChanged();
        noData.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    private void pop() {
        // Needs at least one level, because remove(-1) would throw; after onCreate there is always
        // one until Back takes the last.
        NetworkController.getNetworkController().unsubscribeList(levels.remove(levels.size() - 1));
        titles.remove(titles.size() - 1);
    }

    @Override
    public void onBackPressed() {
        pop();
        // Popping the last level, the sports list, leaves the screen through the default Back.
        if (levels.isEmpty()) {
            super.onBackPressed();
        } else {
            getSupportActionBar().setTitle(titles.get(titles.size() - 1));
            showRows();
        }
    }

    private void open(Object row) {
        NetworkController network = NetworkController.getNetworkController();
        if (row instanceof SportsTypes) {
            SportsTypes sport = (SportsTypes) row;
            if (AppData.isLive()) {
                // In live mode a sport opens its games at once, under the quick-bet level id, so
                // showRows reads them from getQuickBetGame; prematch goes through regions and
                // competitions first.
                push(RIdValues.PREMATCH_QUICKBET_GAME_LIST, sport.getName());
                network.getLiveGames(sport.getId());
            } else {
                push(RIdValues.PREMATCH_REGION_LIST, sport.getName());
                network.getPreMatchRegions(sport.getId());
            }
        } else if (row instanceof SportRegion) {
            SportRegion region = (SportRegion) row;
            push(RIdValues.PREMATCH_COMPETITION_LIST, region.getName());
            // The region carries its sport, whose id the competitions call needs next to the
            // region's.
            network.getPreMatchCompetitions(region.getCurrentSport().getId(), region.getId());
        } else if (row instanceof Competition) {
            Competition competition = (Competition) row;
            // Quick bet asks only for the games the competition already lists, by id; otherwise
            // the full game list is asked for by sport and competition.
            if (DataController.isQuickBetChecked) {
                List<String> gameIds = new ArrayList<>();
                for (Game game : competition.getGame()) {
                    gameIds.add(game.getId());
                }
                push(RIdValues.PREMATCH_QUICKBET_GAME_LIST, competition.getName());
                network.getPreMatchQuickBetGames(gameIds);
            } else {
                push(RIdValues.PREMATCH_GAME_LIST, competition.getName());
                network.getPreMatchGames(competition.getRegion().getCurrentSport().getId(), competition.getId());
            }
        } else {
            // Every other row is cast to Game; showRows builds its rows from sports, regions,
            // competitions and games.
            DataController.getInstance().setCurrentGame((Game) row);
            startActivity(new Intent(this, GameActivity.class));
        }
    }

    /**
     * The rows of the level shown, from what the server last sent for it.
     */
    private void showRows() {
        // Before the first push there is nothing to show.
        if (levels.isEmpty()) {
            return;
        }
        AppData data = DataController.getInstance().getAppData();
        List<Object> rows = new ArrayList<>();
        // Only the top level is read; the data of lower levels stays in AppData until a reply
        // replaces it.
        int level = levels.get(levels.size() - 1);
        if (level == RIdValues.PREMATCH_SPORT_LIST) {
            rows.addAll(data.getSportList());
        } else if (level == RIdValues.PREMATCH_REGION_LIST) {
            // Flattens the reply's tree into the regions of each sport it holds, in order.
            for (SportsTypes sport : sportsOf(data.getPrematchRegions())) {
                rows.addAll(sport.getRegion());
            }
        } else if (level == RIdValues.PREMATCH_COMPETITION_LIST) {
            for (SportsTypes sport : sportsOf(data.getPrematchCompetition())) {
                for (SportRegion region : sport.getRegion()) {
                    rows.addAll(region.getCompetition());
                }
            }
        } else if (level == RIdValues.PREMATCH_GAME_LIST) {
            rows.addAll(DataController.gamesOf(data.getPrematchGameList()));
        } else if (level == ViewController.ACTION_SEARCH) {
            // In the search results, competitions come before games.
            rows.addAll(data.getCompetitionSearch());
            rows.addAll(data.getGamesSearch());
        } else {
            // Only PREMATCH_QUICKBET_GAME_LIST is left here, the id for both a sport's live games
            // and a competition's quick-bet games.
            rows.addAll(DataController.gamesOf(data.getQuickBetGame()));
        }
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        // The no-data text shows only for an empty search; other empty levels show a blank list.
        noData.setVisibility(rows.isEmpty() && level == ViewController.ACTION_SEARCH ? View.VISIBLE : View.GONE);
    }

    private static List<SportsTypes> sportsOf(Sport tree) {
        // A tree not yet received counts as no sports, so the loops above add nothing.
        return tree == null ? new ArrayList<SportsTypes>() : tree.getSports();
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // Only the drawer reacts here; the list redraws on reply ids in performAction.
        ViewController.getViewController().updateNavigationDrawerView();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // Every action goes to the bet slip panel first, whatever this screen then does with it.
        betSlipPanel.performAction(typeFlag, message);
        if (typeFlag == ViewController.ACTION_STOP_GAME_LOADER) {
            progress.setVisibility(View.GONE);
        } else if (typeFlag == ViewController.ACTION_UPDATE_BET_SLIP) {
            // Redraws the rows already held without rebuilding them.
            adapter.notifyDataSetChanged();
        } else if (!levels.isEmpty() && typeFlag == levels.get(levels.size() - 1)) {
            progress.setVisibility(View.GONE);
            showRows();
        }
    }
}
