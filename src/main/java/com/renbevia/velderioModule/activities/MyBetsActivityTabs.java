/*
 * A header with a radio filter and a totals line sits above a list of text rows built from the
 * bets. notifyViewUpdate sends the requests the checked filter calls for, and performAction takes
 * a bets reply only if it matches the filter still checked, turning each bet into one text row.
 * Tapping a bet with a cash-out offer, where the app config shows cash-out, opens a dialog whose
 * buttons send full, partial or automatic cash-out, or cancel the automatic one.
 */
package com.renbevia.velderioModule.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.BetTotals;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * My bets: the open bets, or the history filtered by outcome, with the totals of the history. An
 * open bet with a cash-out offer cashes out in full, in part, or automatically at an amount.
 */
public class MyBetsActivityTabs extends ScreenActivity {

    /**
     * The bets behind the rows, in the same order, so a tapped row finds its bet.
     */
    private final List<Bets> bets = new ArrayList<>();
    /**
     * The ArrayAdapter's backing list; it is changed in place so the adapter keeps seeing it.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private RadioGroup filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_my_bets);
        ListView list = (ListView) findViewById(R.id.list);
        View header = getLayoutInflater().inflate(R.layout.my_bets_header, list, false);
        // Not selectable, yet it takes position 0 in the list.
        list.addHeaderView(header, null, false);
        adapter = new ArrayAdapter<>(this, R.layout.sport_row, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the header, so row 1 is bet 0.
                Bets bet = bets.get(position - 1);
                // The same test as the offer line in show, plus the config switch for cash-out.
                if (bet.getOutcome() == 0 && bet.getCashOut() > 0 && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
                    cashOut(bet);
                }
            }
        });
        filter = (RadioGroup) header.findViewById(R.id.my_bets_filter);
        filter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change of filter sends the requests anew.
                notifyViewUpdate(false);
            }
        });
        // With no button checked, getCheckedRadioButtonId is -1, which takes the history branch
        // with no outcome filter.
        notifyViewUpdate(false);
    }

    /**
     * Asks for the bets that the filter shows (the history by the outcome it names) and the totals.
     */
    @Override
    public void notifyViewUpdate(boolean showError) {
        DataController dataController = DataController.getInstance();
        NetworkController network = NetworkController.getNetworkController();
        if (!dataController.isSignIn()) {
            // Signed out, only the no-data text is shown; the rows keep whatever they held.
            findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else if (filter.getCheckedRadioButtonId() == R.id.my_bets_open) {
            network.getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(), dataController.getRecentBetTypeString());
        } else {
            int checked = filter.getCheckedRadioButtonId();
            // Won is outcome 3 and lost is outcome 1; any other choice gives an empty fragment and
            // with it the whole history; the text goes into the request as a JSON fragment ending
            // in a comma.
            dataController.setBetHistoryDoutcomeS(checked == R.id.my_bets_won ? "\"outcome\":3," : checked == R.id.my_bets_lost ? "\"outcome\":1," : "");
            network.getBetHistory(dataController.getBetHistoryDateS(), dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
            // The totals use the same date range as the history but no outcome filter.
            network.getBetTotals(dataController.getBetHistoryDateS());
        }
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // A reply for the other filter is dropped, so a slow reply can't overwrite the list after
        // the filter changes.
        boolean open = filter.getCheckedRadioButtonId() == R.id.my_bets_open;
        if (typeFlag == RIdValues.RECENT_BETS && open) {
            show(DataController.getInstance().getAppData().getRecentBetHistory());
        } else if (typeFlag == RIdValues.ALL_BETS && !open) {
            show(DataController.getInstance().getAppData().getAllBetsList());
        } else if (typeFlag == RIdValues.BET_HISTORY_TOTALS_RID) {
            // The totals are set whichever filter is checked.
            BetTotals totals = DataController.getInstance().getBetTotals();
            ((TextView) findViewById(R.id.my_bets_totals)).setText(getString(R.string.bet_totals, totals.getTotalBet(), totals.getTotalWin(), totals.getProfit()));
        }
    }

    private void show(List<Bets> list) {
        bets.clear();
        bets.addAll(list);
        rows.clear();
        for (Bets bet : bets) {
            // One string per bet: bet_row with the id, the amount and getK, then one line per
            // event.
            StringBuilder row = new StringBuilder(getString(R.string.bet_row, bet.getId(), bet.getAmount(), bet.getK()));
            for (BetEvents event : bet.getEvents()) {
                row.append('\n').append(event.getTeam1()).append(" - ").append(event.getTeam2()).append(": ").append(event.getEventName());
            }
            if (bet.getOutcome() == 0 && bet.getCashOut() > 0) {
                row.append('\n').append(getString(R.string.cash_out_offer, bet.getCashOut()));
            }
            rows.add(row.toString());
        }
        adapter.notifyDataSetChanged();
        // The no-data text follows the list just shown.
        findViewById(R.id.no_data).setVisibility(bets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The offer cashes out in full; a smaller amount cashes out that part; auto cashes out once
     * the offer reaches the amount.
     */
    private void cashOut(final Bets bet) {
        final EditText amount = new EditText(this);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Prefilled with the whole offer, so Cash out with no edit cashes out in full.
        amount.setText(String.valueOf(bet.getCashOut()));
        new AlertDialog.Builder(this).setTitle(getString(R.string.cash_out_offer, bet.getCashOut())).setView(amount)
                .setPositiveButton(R.string.cash_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The leading 0 lets an empty field parse: "" becomes "0", which is 0.0,
                        // and "12.5" becomes "012.5", which is 12.5.
                        double part = Double.parseDouble("0" + amount.getText());
                        // An amount at or above the offer, e.g. 20 against 15, sends the offer
                        // itself and never more; 5 against 15 sends a partial of 5 with the offer
                        // alongside.
                        if (part >= bet.getCashOut()) {
                            NetworkController.getNetworkController().cashOut(bet.getId(), bet.getCashOut());
                        } else {
                            NetworkController.getNetworkController().partialCashOut(bet.getId(), bet.getCashOut(), part);
                        }
                    }
                })
                .setNeutralButton(R.string.auto_cash_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed amount, parsed the same way, is what the offer must reach.
                        NetworkController.getNetworkController().autoCashOut(bet.getId(), Double.parseDouble("0" + amount.getText()));
                    }
                })
                .setNegativeButton(R.string.cancel_auto_cash_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetworkController.getNetworkController().cancelAutoCashOut(bet.getId());
                    }
                }).show();
    }
}
