package com.renbevia.velderioModule.interfaces;

/**
 * A game view told when the user turns quick-bet mode on or off.
 */
public interface QuickBetModeInterface {

    /**
     * checked is the new state; true means quick-bet is on.
     */
    void onQuickBetModeChange(boolean checked);
}
