/*
 * Holds one game read from JSON by Jackson, with unknown properties skipped, and keeps it current
 * from partial updates. Some setters derive state as fields arrive: type 1 sets live, tv_type and
 * the video id setters set isVideoExist, and start_ts fills the formatted times from DateUtils.
 * initMap must run before update. update merges counts, last event, info and score, then deletes,
 * updates or adds markets while it keeps the market list, marketMap and the name-keyed
 * MarketMarged groups in step. setVideoUrl works out a stream URL for the provider, either inline
 * or through the RequestTask AsyncTask, and then asks the sports manager to refresh the video
 * stream.
 */
package com.renbevia.velderioModule.entities;

import android.os.AsyncTask;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Game implements Comparable<Game> {

    private String id;

    private Info info = new Info();
    private String team2Name;
    /**
     * -1 means the value was absent from the JSON. updateGame copies a count only when the
     * incoming value is not -1, so a partial update leaves it unchanged.
     */
    private int marketsCount = -1;
    private int eventsCount = -1;
    @JsonProperty("is_itf")
    private boolean isITF;
    /**
     * Holds the literal text "null" until a setter stores a real id.
     */
    private String videoId = "null";
    private String videoId4 = "null";
    private VideoProviders providerType;

    /**
     * Game number
     */
    private int gameNumber;

    /**
     * Time in timestamp
     */
    private long startTs;
    private String team1Name;

    /**
     * Blocked flag
     */
    private int isBlocked;

    /**
     * Type of game, 1 for live
     */
    private int type;
    private List<Market> market;
    private HashMap<String, Market> marketMap;
    private String formattedTime;
    private String formattedDateFull;
    private List<LiveEvent> liveEvents = new ArrayList<LiveEvent>();
    private Score score = new Score();
    private LastEvent lastEvent;
    private Competition competition;
    private boolean live;
    private List<MarketMarged> marketMargeds;
    private Map<String, MarketMarged> marketMargedMap;
    private boolean deleted = false;
    private String tvType = "";
    private String videoUrl;
    private boolean isVideoExist = false;
    private boolean isAnimationExist = false;
    private Object externalVideoUrl;
    private int isFeedAvailable = -1;
    /**
     * Starts true, so the first isNeedToUpdateStats call reports true. updateGame sets it again
     * whenever a last event arrives.
     */
    private boolean needToUpdateStats = true;
    private boolean needToUpdateScore = false;
    private String textInfo = "";
    private String addInfoName = "";
    private String addInfo = "";
    private boolean needToUpdateLiveEvents = false;

    public Game() {
        super();
    }

    public Game(String id) {
        this.id = id;
    }

    @JsonProperty("last_event")
    public void setLastEvent(LastEvent lastEvent) {
        this.lastEvent = lastEvent;
    }

    /**
     * Ignores the value it is given; the key's presence alone sets the flag.
     */
    @JsonProperty("is_feed_available")
    public void setIsFeedAvaildable(String feed) {
        isAnimationExist = true;
    }

    /**
     * Recomputes isVideoExist from VideoProviders on every call, so it overrides what setVideoId
     * or setVideoId4 set earlier.
     */
    @JsonProperty("tv_type")
    public void setTvType(String tvType) {
        this.tvType = tvType;
        if (isVideoExist(tvType)) {
            isVideoExist = true;
        } else {
            isVideoExist = false;
        }
    }

    @JsonProperty("text_info")
    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public String getAddInfoName() {
        return addInfoName;
    }

    @JsonProperty("add_info_name")
    public void setAddInfoName(String addInfoName) {
        this.addInfoName = addInfoName;
    }

    public String getAddInfo() {
        return addInfo;
    }

    @JsonProperty("add_info")
    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * While tvType is still empty, any video id marks video as present. If tv_type arrives later,
     * setTvType replaces that flag.
     */
    @JsonProperty("video_id")
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        if (tvType.equals("")) {
            isVideoExist = true;
        }
    }

    private boolean isVideoExist(String tvType) {
        return VideoProviders.isVideoEnabled(tvType);
    }

    /**
     * Null or empty ids are skipped, so videoId4 keeps its "null" default.
     */
    @JsonProperty("video_id4")
    public void setVideoId4(String videoId4) {
        if (videoId4 == null || videoId4.equals("")) return;
        this.videoId4 = videoId4;
        if (tvType.equals("")) {
            isVideoExist = true;
        }
    }

    /**
     * Replaces videoId, skipping null or empty values.
     */
    @JsonProperty("video_id2")
    public void setVideoId2(String videoId) {
        if (videoId == null || videoId.equals("")) return;
        this.videoId = videoId;
        if (tvType.equals("")) {
            // When no tv type has been set, this stores "6" through setTvType so that isVideoExist
            // is recomputed for it.
            setTvType("6");
        }
    }

    public boolean isITF() {
        return this.isITF;
    }

    public void setITF(boolean isITF) {
        this.isITF = isITF;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(Info info) {
        this.info = info;
        info.initInfo();
    }

    public String getVideoId4() {
        return videoId4;
    }

    /**
     * Only type 1 counts as live; any other value clears the live flag.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            this.live = true;
        } else this.live = false;
    }

    /**
     * Sorts the given list in place by Market's ordering and keeps that same list object. It then
     * links each market back to this game.
     */
    public void setMarket(List<Market> market) {
        Collections.sort(market);
        this.market = market;
        addCurrentGame();
    }

    private void addCurrentGame() {
        for (Market market : this.market) {
            market.addCurrentGame(this);
        }
    }

    @JsonProperty("team2_name")
    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    @JsonProperty("markets_count")
    public void setMarketsCount(int marketsCount) {
        this.marketsCount = marketsCount;
    }

    @JsonProperty("events_count")
    public void setEventsCount(int eventsCount) {
        this.eventsCount = eventsCount;
    }

    /**
     * Text that Integer.parseInt rejects, null included, stores -1.
     */
    @JsonProperty("game_number")
    public void setGameNumber(String gameNumber) {
        try {
            this.gameNumber = Integer.parseInt(gameNumber);
        } catch (NumberFormatException e) {
            this.gameNumber = -1;
        }
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    @JsonProperty("start_ts")
    public void setStartTs(long startTs) {
        // DateUtils holds the time it is given, and the two getters that follow read from it. They
        // must run right after setDataTime, before any other caller resets it.
        DateUtils.setDataTime(startTs);
        formattedDateFull = DateUtils.getFormattedDateFull();
        formattedTime = DateUtils.getFormattedTime();
        this.startTs = startTs;
    }

    @JsonProperty("team1_name")
    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    @JsonProperty("is_blocked")
    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String getId() {
        return id;
    }

    public Info getInfo() {
        return info;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public int getMarketsCount() {
        return marketsCount;
    }

    public int getEventsCount() {
        return eventsCount;
    }

    public int getGameNumber() {
        return gameNumber;
    }

    public long getStartTs() {
        return startTs;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public int getType() {
        return type;
    }

    public List<Market> getMarket() {
        return market;
    }

    public String getFormattedDateFull() {
        return formattedDateFull;
    }

    public void setFormattedDateFull(String formattedDateFull) {
        this.formattedDateFull = formattedDateFull;
    }

    /**
     * Init market map from markets list. Need for update without any loops
     */
    public void initMap() {
        // Creates the map before the null check, so update can rely on marketMap being non-null
        // even when the game has no markets.
        marketMap = new HashMap<String, Market>();

        if (getMarket() == null) return;
        for (Market market : getMarket()) {
            marketMap.put(market.getId(), market);
            market.initMap();
        }
    }

    /**
     * Update the game from received update
     *
     * @param game Game entity to update.
     */
    public void update(Game game) {
        updateGame(game);

        // A game with no market list in the update changes only the fields that updateGame merged.
        List<Market> newMarkets = game.getMarket();
        if (newMarkets == null) return;

        for (Market newMarket : newMarkets) {
            Market localMarket = marketMap.get(newMarket.getId());
            if (localMarket != null) {
                // Removes a deleted market from the map, the list and its merged group. It looks
                // the group up by type, which the marge methods set equal to the market's name,
                // and drops the group once it has no events left.
                if (newMarket.isDeleted()) {
                    marketMap.remove(localMarket.getId());
                    market.remove(localMarket);
                    if (marketMargedMap != null) {
                        MarketMarged markedEventHolder = marketMargedMap.get(localMarket.getType());
                        if (markedEventHolder != null) {
                            markedEventHolder.removeEvents(localMarket.getEvent());
                            if (markedEventHolder.getEvent().size() < 1) {
                                marketMargeds.remove(markedEventHolder);
                                marketMargedMap.remove(localMarket.getType());
                            }
                        }
                    }
                } else {
                    localMarket.update(newMarket);
                    // Rebuilds every merged group after each updated market, so the groups show
                    // the market's new events and order.
                    margeAllEvents();
                }
            } else {
                // Prepares an unseen market the way initMap would, adds it to its name group if
                // groups exist, then appends it unsorted to the list and links it to this game.
                newMarket.initMap();
                marketMap.put(newMarket.getId(), newMarket);
                margeNewEvents(newMarket);
                if (market == null) {
                    market = new ArrayList<Market>();
                }
                getMarket().add(newMarket);
                newMarket.addCurrentGame(this);
            }
        }
    }

    private void updateGame(Game game) {
        // Merges the incoming last event into the existing one, or adopts it if there is none, and
        // flags the stats for redraw.
        if (game.lastEvent != null) {
            needToUpdateStats = true;
            if (lastEvent != null) {
                lastEvent.update(game.lastEvent);
            } else {
                lastEvent = game.lastEvent;
            }
        }

        // A non-empty list of live events replaces the current list as a whole. An empty list
        // keeps the current one.
        if (game.liveEvents.size() > 0) {
            needToUpdateLiveEvents = true;
            addLiveEvents(game.liveEvents);
        }

        if (game.getMarketsCount() != -1) {
            marketsCount = game.getMarketsCount();
        }

        if (game.getEventsCount() != -1) {
            eventsCount = game.getEventsCount();
        }

        if (game.info != null) {
            if (info != null) {
                info.update(game.info);
            } else {
                info = game.info;
            }
        }

        // Merges the score and sets needToUpdateScore. The incoming game's score is never null
        // unless setScore was given null, because the field starts as a new Score.
        if (game.score != null) {
            needToUpdateScore = true;
            if (score != null) {
                score.update(game.score);
            } else {
                score = game.score;
            }
        }
    }

    private void addLiveEvents(List<LiveEvent> le) {
        // Clears and refills the same list object, so callers holding the list from getLiveEvents
        // see the new contents.
        liveEvents.clear();
        for (LiveEvent e : le) {
            liveEvents.add(e);
        }
    }

    public LastEvent getLastEvent() {
        return lastEvent;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
        // Sets the score's total title from the competition's sport alias. The score exists from
        // construction, so this works before any stats arrive.
        score.setScoreTotalTitle(competition.getSportsTypesAlias());
    }

    public Competition getCompetition() {
        return competition;
    }

    public String getTvType() {
        return tvType;
    }

    /**
     * Add new event to marged collection.
     *
     * @param newMarket Src market entity to update marketMarged list
     */
    public void margeNewEvents(Market newMarket) {

        // Does nothing until margeAllEvents has built the groups once.
        if (marketMargedMap == null) return;
        // Keyed by name. The name is copied into the type, as margeAllEvents does, so the lookup
        // by type on deletion uses the same key.
        newMarket.setType(newMarket.getName());
        MarketMarged localMarketEventHolder = marketMargedMap.get(newMarket.getName());

        if (localMarketEventHolder != null) {

            localMarketEventHolder.addEvents(newMarket.getEvent());
            // The group takes the order of the market that was added most recently.
            localMarketEventHolder.setOrder(newMarket.getOrder());

        } else {
            MarketMarged newMarketEventHolder = new MarketMarged(newMarket);
            marketMargeds.add(newMarketEventHolder);
            marketMargedMap.put(newMarket.getName(), newMarketEventHolder);
        }
    }

    /**
     * Marge all events in marged collection.
     */
    public void margeAllEvents() {
        // Discards both group collections and rebuilds them from the sorted market list. For
        // example, markets named "Win", "Win" and "Total" give two groups: "Win" is built from the
        // first market, gets the second market's events, and takes the second market's order.
        marketMargeds = new ArrayList<MarketMarged>();
        marketMargedMap = new HashMap<String, MarketMarged>();

        Collections.sort(market);
        for (Market market : this.market) {
            market.setType(market.getName());
            MarketMarged marketMarged = marketMargedMap.get(market.getType());

            if (marketMarged != null) {

                marketMarged.addEvents(market.getEvent());
                marketMarged.setOrder(market.getOrder());

            } else {
                marketMarged = new MarketMarged(market);
                marketMargeds.add(marketMarged);
                marketMargedMap.put(market.getType(), marketMarged);
            }
        }
    }


    @Override
    public int compareTo(Game another) {
        // Sorts games in ascending order of start timestamp.
        return (int) (startTs - another.startTs);
    }

    /**
     * @return marget marges
     */
    public List<MarketMarged> getMarketMarged() {
        // Returns null until margeAllEvents or setMarketMarged has run.
        return marketMargeds;
    }

    @Override
    public String toString() {
        return "";
    }

    public void addCurrentCompetition(Competition competition) {
        this.competition = competition;
    }

    public void setCurrentGame(Competition competition) {
        this.competition = competition;
    }

    public void setMarketMarged(ArrayList<MarketMarged> marketMarged) {
        this.marketMargeds = marketMarged;
    }

    public List<LiveEvent> getLiveEvents() {
        // Sorts the shared list in place on every call.
        Collections.sort(liveEvents);
        return liveEvents;
    }

    @JsonProperty("live_events")
    public void setLiveEvents(List<LiveEvent> l) {
        // Appends to the existing list rather than replacing it.
        for (LiveEvent e : l) {
            liveEvents.add(e);
        }
    }

    public Score getScore() {
        return score;
    }

    @JsonProperty("stats")
    public void setScore(Score score) {
        this.score = score;
        score.initSets();
        // The title follows this game's sport; while the game is read it has no competition yet,
        // and setCompetition sets the title once it gets one.
        if (competition != null) {
            score.setScoreTotalTitle(competition.getSportsTypesAlias());
        }
    }

    public boolean isVideoExist() {
        return isVideoExist;
    }

    public void setIsVideoExist(boolean isVideoExist) {
        this.isVideoExist = isVideoExist;
    }

    public boolean isAnimationExist() {
        // For a live game this needs the competition, its region and the current sport to be set.
        // A game that is not live returns false without touching them.
        return isLive() && SportType.isAnimationExist(getCompetition().getRegion().getCurrentSport().getId());
    }

    public int getIsFeedAvailable() {
        return isFeedAvailable;
    }

    public boolean isNeedToUpdateStats() {
        // Reads the flag and clears it, so a second call returns false until updateGame sets it
        // again.
        boolean isNeed = needToUpdateStats;
        needToUpdateStats = false;
        return isNeed;
    }

    public boolean isNeedToUpdateLiveEvents() {
        boolean isNeed = needToUpdateLiveEvents;
        needToUpdateLiveEvents = false;
        return isNeed;
    }

    public boolean isLive() {
        return this.live;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // Processes the new URL straight away, which may rewrite videoUrl or start a background
        // request.
        getExternalVideoUrl();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void getExternalVideoUrl() {
        // Takes the provider from the current game held by DataController, not from this game's
        // tvType, so a current game must already be set.
        providerType = VideoProviders.getProvider(DataController.getInstance().getCurrentGame().getTvType());

        // Providers not listed here leave videoUrl unchanged and do not refresh the stream.
        switch (providerType) {
            case PERFORM:
            case UNAS:

                System.out.println("videoUrlPERFORM + " + videoUrl);

                try {
                    JSONObject jsonObj = XML.toJSONObject(videoUrl);
                    System.out.println("videoUrljsonObj + " + jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // PERFORM and UNAS then follow the JSON path: videoUrl becomes the "adaptive"
                // value, or stays the raw text if it is not JSON with that key.
                videoUrl = getAdaptiveFromJson(videoUrl);
                DataController.getInstance().getSportsManager().updateVideoStream();
                break;

            case IMG:

                System.out.println("videoUrlIMG + " + videoUrl);

                // videoUrl is treated as an address to fetch. It keeps that address until
                // onPostExecute replaces it on the UI thread.
                new RequestTask().execute(videoUrl);
                break;

            case HORSE_RACING:
                System.out.println("videoUrlHORSE_RACING + " + videoUrl);
                videoUrl = getAdaptiveFromJson(videoUrl);
                DataController.getInstance().getSportsManager().updateVideoStream();
                break;
        }
    }

    /**
     * For example, {"adaptive":"u"} gives "u". Text that is not JSON, or has no such key, is
     * returned unchanged.
     */
    private String getAdaptiveFromJson(String jsonString) {
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            return jsonObj.getString("adaptive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    class RequestTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... uri) {
            // Runs the GET on a worker thread and returns the body as text only for status 200.
            // Any other status or failure is printed and yields null, and the connection manager
            // is shut down in every case.
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;
            String responseString = null;
            try {
                response = httpclient.execute(new HttpGet(uri[0]));
                StatusLine statusLine = response.getStatusLine();
                if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    response.getEntity().writeTo(out);
                    responseString = out.toString();
                    out.close();
                } else {
                    //Closes the connection.
                    response.getEntity().getContent().close();
                    // The thrown exception is caught just below, so a non-200 reply ends with a
                    // null result.
                    throw new IOException(statusLine.getReasonPhrase());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Reads providerType when the request finishes, so it follows whichever provider
                // the latest getExternalVideoUrl call set. An exception in a branch is printed and
                // skips that branch's stream refresh.
                switch (providerType) {
                    case PERFORM:
                        videoUrl = getTagValue(result, "streamLaunchCode");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;

                    case UNAS:
                        videoUrl = getAttribute(result, "url");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;

                    case IMG:
                        JSONObject jsonObj = new JSONObject(result);
                        videoUrl = jsonObj.getString("hlsUrl");
                        DataController.getInstance().getSportsManager().updateVideoStream();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builder factory that refuses DOCTYPE declarations, so remote XML can't pull in external entities
     */
    private static DocumentBuilderFactory newSafeFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // the platform parser does not know the feature
            factory.setExpandEntityReferences(false);
        }
        return factory;
    }

    /**
     * Parses the XML as UTF-8 and selects every token element under data that carries the
     * attribute. The loop keeps the last match, so tokens with url values a and b give "b"; no
     * match gives "".
     */
    private String getAttribute(String xml, String attribute) {
        String data = "";
        try {
            DocumentBuilderFactory dbFactory = newSafeFactory();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8"))));

            XPath xPath = XPathFactory.newInstance().newXPath();
            String expression = "//data/token[@url]";
            NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);

            for (int i = 0; i < nodeList.getLength(); i++) {
                data = nodeList.item(i).getAttributes().getNamedItem("url").getNodeValue();
            }

        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getTagValue(String xml, String tagName) {
        String value = "";
        try {
            DocumentBuilder db = newSafeFactory().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            Document doc = db.parse(is);
            NodeList nodes = doc.getElementsByTagName(tagName);

            // Picks the third matching element when there are more than two, the second when there
            // are exactly two, and otherwise the first. With no match, item(0) is null, and the
            // resulting exception is caught so that "" is returned.
            if (nodes.getLength() > 2) {
                value = nodes.item(2).getTextContent();

            } else if (nodes.getLength() == 2) {
                value = nodes.item(1).getTextContent();

            } else {
                value = nodes.item(0).getTextContent();
            }

            // Strips all whitespace from the text, so " ab c\n" becomes "abc".
            value = value.replaceAll("\\s+", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
