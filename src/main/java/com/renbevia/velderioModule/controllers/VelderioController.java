package com.renbevia.velderioModule.controllers;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.utils.networker.ResponseParser;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Switches the game screen to another game once the data it asked for has come, and fetches the
 * horse-racing feed of a race.
 */
public class VelderioController {

    /**
     * Set when a game was chosen while the game screen was open; the next reply shows it.
     */
    public static boolean changeSpinnerForGame;

    /**
     * Created on the first getInstance call and kept for the life of the process, so the
     * OkHttpClient below is shared by every race fetch.
     */
    private static VelderioController sInstance;

    private final OkHttpClient client = new OkHttpClient();

    public static VelderioController getInstance() {
        if (sInstance == null) {
            sInstance = new VelderioController();
        }
        return sInstance;
    }

    /**
     * The flag is cleared before the screen is told, so the next reply does not switch the game
     * again; false redraws the active game without refreshing it.
     */
    public void goToGame() {
        changeSpinnerForGame = false;
        ViewController.getViewController().updateActiveGameView(false);
    }

    /**
     * Fetches the race's XML from the feed of the app config, keeps the race and tells the game
     * screen.
     */
    public void initHorseRacing(String horceBXml) {
        // The argument is appended to the base URL as it is, with no separator or encoding added.
        String url = DataController.getInstance().getAppConfig().getHorseUrls().getHorseXmlBaseUrl() + horceBXml;
        // OkHttp runs both callbacks on its own thread; showErrorMsg and updateHorseView post to
        // the main thread themselves.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.service_fault));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The race is stored before the screen is told, so the screen finds it when
                // ACTION_HORSE_RACE arrives; the body can be read only once.
                DataController.getInstance().getAppData().setHorseRace(ResponseParser.getInstance().convertHorseRace(response.body().string()));
                ViewController.getViewController().updateHorseView();
            }
        });
    }
}
