package com.renbevia.velderioModule.controllers;

/**
 * Switches the game screen to another game once the data it asked for has come.
 */
public class VelderioController {

    /**
     * Set when a game was chosen while the game screen was open; the next reply shows it.
     */
    public static boolean changeSpinnerForGame;

    private static VelderioController sInstance;

    public static VelderioController getInstance() {
        if (sInstance == null) {
            sInstance = new VelderioController();
        }
        return sInstance;
    }

    public void goToGame() {
        changeSpinnerForGame = false;
        ViewController.getViewController().updateActiveGameView(false);
    }
}
