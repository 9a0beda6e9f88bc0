package com.renbevia.velderioModule.interfaces;

/**
 * A game screen that plays the game's video; told when a new video URL has come.
 */
public interface IVideoStream {

    /**
     * Takes no argument; SportTypeManager reads the URL from the current game.
     */
    void updateVideoStream();
}
