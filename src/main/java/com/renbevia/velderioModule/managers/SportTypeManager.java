/*
 * Drives a game screen's list header and markets. setMainView inflates the header into the list
 * and registers this manager with DataController. setMatchMainInfo then fills the title, the
 * competition line, the score, the favourite star and the visibility of the last-event line.
 * updateVideoStream attaches a video button that opens the URL in another app, and the markets
 * feed an expandable adapter through setListViewAdapter. setMainView must come before every other
 * call, since every view field is null until it runs, and setMatchMainInfo must come before
 * anything that reads the game.
 */
package com.renbevia.velderioModule.managers;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.LastEvent;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.renbevia.velderioModule.interfaces.ManagerInterface;
import com.renbevia.velderioModule.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a game screen for its sport: the header with the teams, the score as the sport counts it,
 * the live game's last event and its video, and the game's markets with their prices. The last
 * event shows as a line of text, and a video opens in the phone's player.
 */
public abstract class SportTypeManager implements ManagerInterface, IVideoStream {

    public boolean wasStreamPlaying;
    /**
     * The line that shows the last event of a live game.
     */
    public View animatedLayout;
    /**
     * Becomes true once setMatchMainInfo has run; this class never sets it back to false.
     */
    public boolean isAnimatedLayoutReady;

    /**
     * Fixed at construction; the shown score depends on game.isLive() instead.
     */
    protected final boolean isLive;
    /**
     * Set by setMainView; the markets code casts it to ExpandableListView, so the view passed in
     * must be one for markets to show.
     */
    protected ListView listView;
    /**
     * Protected so HorseRacingManager can write the race name and each-way text into them.
     */
    protected TextView titleView, infoView;
    private TextView scoreView, videoView, quickBetView, favoriteView;
    /**
     * Null until setMatchMainInfo; the favourite tap, showFavorite, updateMatchMainInfo and
     * onLastEvent all dereference it.
     */
    private Game game;
    /**
     * Null means no event is shown; the two getCurrentLastEvent methods throw while it is null.
     */
    private LastEvent lastEvent;
    /**
     * One adapter per manager; setListViewAdapter swaps its list in place rather than creating a
     * new adapter.
     */
    private final MarketsAdapter marketsAdapter = new MarketsAdapter();

    /**
     * Package-private, so only classes in this package can construct a subclass.
     */
    SportTypeManager(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * The score of the game as its sport counts it.
     */
    protected abstract String getScoreText(Game game);

    /**
     * The list of the game screen; the game's header goes on its top.
     */
    public void setMainView(View view) {
        // Any view that is not a ListView throws ClassCastException here.
        listView = (ListView) view;
        View header = LayoutInflater.from(view.getContext()).inflate(R.layout.game_header, listView, false);
        // Added as a non-selectable header, so taps on its background are not delivered as list
        // item clicks.
        listView.addHeaderView(header, null, false);
        titleView = (TextView) header.findViewById(R.id.game_title);
        infoView = (TextView) header.findViewById(R.id.game_info);
        scoreView = (TextView) header.findViewById(R.id.game_score);
        videoView = (TextView) header.findViewById(R.id.game_video);
        quickBetView = (TextView) header.findViewById(R.id.game_quick_bet);
        favoriteView = (TextView) header.findViewById(R.id.game_favorite);
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the game from the last setMatchMainInfo, so a tap before that throws. The
                // star is redrawn at once, and the count request then sends the updated id set.
                DataController.getInstance().toggleFavoriteGame(game.getId());
                showFavorite();
                NetworkController.getNetworkController().getFavoriteGamesCount(DataController.getInstance().getFavoriteGamesId());
            }
        });
        animatedLayout = header.findViewById(R.id.game_last_event);
        // Registers this as the current sports manager; releaseResources undoes it.
        DataController.getInstance().setSportsManager(this);
    }

    /**
     * Every market opens the first time the list shows; false once done.
     */
    public boolean expandHeaderRows(boolean firstTimeExpanding) {
        // Expands only the markets already present: with three markets it opens groups 0, 1 and 2
        // and returns false, so the caller's flag stops later calls from expanding again. A plain
        // ListView, or false as input, returns the input unchanged.
        if (firstTimeExpanding && listView instanceof ExpandableListView) {
            for (int i = 0; i < marketsAdapter.getGroupCount(); i++) {
                ((ExpandableListView) listView).expandGroup(i);
            }
            return false;
        }
        return firstTimeExpanding;
    }

    /**
     * The last-event line shows for a live game of a sport that animates its events.
     */
    public void checkRadioAnimations() {
        // Also hidden while no game has been set.
        animatedLayout.setVisibility(game != null && game.isAnimationExist() ? View.VISIBLE : View.GONE);
    }

    public String getStakeCurrency() {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // Before a profile is loaded, falls back to the default registration currency of the app
        // config.
        return profile == null ? DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getDefaultCurrency() : profile.getCurrencyName();
    }

    public boolean isStreamingPlaying() {
        // True only between onStartStreaming after a listener is set and the next onStopStreaming.
        return videoView.getVisibility() == View.VISIBLE;
    }

    public void onQuickBetModeChange(boolean checked) {
        quickBetView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void setMatchMainInfo(Game game, String competitionName, String sportAlias, String regionAlias) {
        // The video is requested only for the first game set on this manager; later calls, such as
        // refreshes of the same game, skip the request.
        if (this.game == null) {
            requestVideoUri(game);
        }
        this.game = game;
        titleView.setText(ViewUtils.getGameTitle(game));
        // For example, sport "Tennis", region "France" and competition "Open" give "Tennis /
        // France / Open", followed by the full date on a new line.
        infoView.setText(sportAlias + " / " + regionAlias + " / " + competitionName + "\n" + game.getFormattedDateFull());
        isAnimatedLayoutReady = true;
        showFavorite();
        // this.game must be stored first, because showFavorite, updateMatchMainInfo and
        // checkRadioAnimations all read it.
        updateMatchMainInfo();
        checkRadioAnimations();
    }

    /**
     * The star, filled while the game is among the user's favorites; a tap stars it or takes the
     * star away.
     */
    private void showFavorite() {
        // Reads the id list on each call, so it reflects a toggle made just before.
        favoriteView.setText(DataController.getInstance().getFavoriteGamesId().contains(game.getId()) ? R.string.favorite_on : R.string.favorite_off);
    }

    public void updateMatchMainInfo() {
        // A game that is not live shows an empty score; a live one shows the subclass's text.
        scoreView.setText(game.isLive() ? getScoreText(game) : "");
    }

    public void setListViewAdapter(List<MarketMarged> marketList, boolean isUpdate) {
        // Keeps the caller's list itself, so the adapter shows whatever that list holds at its
        // next redraw.
        marketsAdapter.markets = marketList;
        // The first call installs the adapter and later calls only refresh it; the cast fails
        // unless the list is an ExpandableListView.
        if (listView.getAdapter() == null) {
            ((ExpandableListView) listView).setAdapter(marketsAdapter);
        } else {
            marketsAdapter.notifyDataSetChanged();
        }
    }

    public void releaseResources() {
        // Clears the registration only while this instance still holds it, so a newer manager that
        // has taken over is left in place.
        if (DataController.getInstance().getSportsManager() == this) {
            DataController.getInstance().setSportsManager(null);
        }
    }

    /**
     * Asks for the game's video where the app config and the server's video providers allow it.
     */
    public void requestVideoUri(Game game) {
        // All three checks must pass. updateVideoStream later reads the URL from DataController's
        // current game, not from the game passed in here.
        if (DataController.getInstance().getAppConfig().getMain().isVideoEnabled() && game.isVideoExist()
                && DataController.getInstance().getAppData().isVideoProviderEnabled(game.getTvType())) {
            NetworkController.getNetworkController().getVideoUrl();
        }
    }

    /**
     * The video's address has come: the game screen offers it.
     */
    @Override
    public void updateVideoStream() {
        // The URL is captured once per call; a later call replaces the listener with one that
        // holds the new URL.
        final String url = DataController.getInstance().getCurrentGame().getVideoUrl();
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens in whichever app handles the URL; if no app can, startActivity throws
                // ActivityNotFoundException.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        onStartStreaming();
    }

    public void onStartStreaming() {
        // Stays hidden until updateVideoStream has set a listener, so starting before a URL has
        // arrived shows nothing.
        videoView.setVisibility(videoView.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStopStreaming() {
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void clearAnimSets() {
        // animatedLayout must be a TextView for this cast and the one in onLastEvent.
        lastEvent = null;
        ((TextView) animatedLayout).setText("");
    }

    @Override
    public LastEvent getLastEvent() {
        return lastEvent;
    }

    @Override
    public boolean isCurrentAnimationNull() {
        return lastEvent == null;
    }

    /**
     * Shows the last event and the team it was for.
     */
    @Override
    public void onLastEvent(LastEvent lastEvent, boolean isUpdate) {
        // Side 1 names team 1; any other value, such as 2 or 0, names team 2. Both lastEvent and
        // game must be non-null.
        this.lastEvent = lastEvent;
        ((TextView) animatedLayout).setText(animatedLayout.getContext().getString(R.string.last_event, lastEvent.getTypeId(),
                lastEvent.getSide() == 1 ? game.getTeam1Name() : game.getTeam2Name()));
    }

    @Override
    public int getCurrentLastEventTypeId() {
        // Throws NullPointerException while no event is stored; check isCurrentAnimationNull
        // first.
        return lastEvent.getTypeId();
    }

    @Override
    public int getCurrentLastEventSide() {
        return lastEvent.getSide();
    }

    /**
     * The markets, each with its events and their prices.
     */
    private class MarketsAdapter extends BaseExpandableListAdapter {

        /**
         * Starts empty, so every count is 0 before the first setListViewAdapter.
         */
        private List<MarketMarged> markets = new ArrayList<>();

        @Override
        public int getGroupCount() {
            return markets.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each of a market's events is one row; a market with no events has no rows.
            return markets.get(groupPosition).getEvent().size();
        }

        @Override
        public MarketMarged getGroup(int groupPosition) {
            return markets.get(groupPosition);
        }

        @Override
        public Event getChild(int groupPosition, int childPosition) {
            return markets.get(groupPosition).getEvent().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids, which is why hasStableIds returns false: the same id can
            // mean a different market after the list is replaced.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; the root of market_row must be a TextView.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.market_row, parent, false));
            List<Event> events = getGroup(groupPosition).getEvent();
            // The title comes from the first event's market, so a market with no events shows an
            // empty title.
            view.setText(events.isEmpty() ? "" : events.get(0).getCurrentMarket().getName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Event event = getChild(groupPosition, childPosition);
            return ViewUtils.getPriceRow(convertView, parent, event.getName(), event);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Price rows are never selectable as list items.
            return false;
        }
    }
}
