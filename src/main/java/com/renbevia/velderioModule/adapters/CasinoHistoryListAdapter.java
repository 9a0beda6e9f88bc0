/*
 * Lists casino history entries by passing them and the context to HistoryListAdapter, adding no
 * behaviour of its own.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;

import com.renbevia.loginregistration.entity.History;

import java.util.List;

/**
 * The casino transactions, as the sports ones.
 */
public class CasinoHistoryListAdapter extends HistoryListAdapter {

    public CasinoHistoryListAdapter(List<History> historyList, Context context) {
        super(historyList, context);
    }
}
