package com.renbevia.velderioModule.interfaces;

import com.renbevia.velderioModule.entities.LastEvent;

/**
 * The sport's manager of a game screen, as the game fragment drives its video and the animation
 * of the live game's last event.
 */
public interface ManagerInterface {

    void onStopStreaming();

    void clearAnimSets();

    LastEvent getLastEvent();

    boolean isCurrentAnimationNull();

    void onLastEvent(LastEvent lastEvent, boolean isUpdate);

    /**
     * Valid only while isCurrentAnimationNull() is false; SportTypeManager reads the stored last
     * event directly.
     */
    int getCurrentLastEventTypeId();

    int getCurrentLastEventSide();
}
