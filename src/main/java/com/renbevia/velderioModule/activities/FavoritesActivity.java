/*
 * Lists the games whose ids DataController holds as favourites. The list is requested on each
 * resume and dropped on each pause. Each favourite-games reply refills the adapter and shows the
 * empty note when there are none. Tapping a game makes it DataController's current game and opens
 * GameActivity, which reads that game.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.GamesListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;

/**
 * The games the user starred (kept on the phone), followed while the screen shows them; a game
 * opens its screen.
 */
public class FavoritesActivity extends ScreenActivity {

    /**
     * Created with the screen; its rows are replaced on every favourite-games reply.
     */
    private final GamesListAdapter adapter = new GamesListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_my_lists);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be set before GameActivity starts, as GameActivity reads the current game
                // in onCreate.
                DataController.getInstance().setCurrentGame((Game) adapter.getItem(position));
                startActivity(new Intent(FavoritesActivity.this, GameActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on each resume also picks up games starred elsewhere while the screen was
        // hidden.
        notifyViewUpdate(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the favourite-games updates while the screen is not shown.
        NetworkController.getNetworkController().unsubscribeList(RIdValues.FAVORITE_GAMES);
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        NetworkController.getNetworkController().getFavoriteGames(DataController.getInstance().getFavoriteGamesId());
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.FAVORITE_GAMES) {
            // Copies the games into a new list, so the adapter does not hold DataController's list
            // itself.
            adapter.rows = new ArrayList<Object>(DataController.getInstance().getFavoriteGames());
            adapter.notifyDataSetChanged();
            // The empty note shows only when there are no rows.
            findViewById(R.id.no_data).setVisibility(adapter.rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
