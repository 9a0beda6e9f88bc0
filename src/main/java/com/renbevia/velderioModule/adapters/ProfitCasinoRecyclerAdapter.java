/*
 * Shows per-game casino profit items with the generic profit rows unchanged: each item's toString
 * is its row.
 */
package com.renbevia.velderioModule.adapters;

import com.renbevia.velderioModule.entities.CasinoProfitItem;

import java.util.List;

/**
 * The casino profit per game.
 */
public class ProfitCasinoRecyclerAdapter extends ProfitMainRecyclerAdapter {

    public ProfitCasinoRecyclerAdapter(List<CasinoProfitItem> profitItems) {
        super(profitItems);
    }
}
