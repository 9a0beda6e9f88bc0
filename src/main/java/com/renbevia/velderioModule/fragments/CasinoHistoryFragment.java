/*
 * Lists casino transaction history for a date window. onCreateView builds the list with a header
 * and footer and registers the fragment with ViewController. When the payment config has casino
 * enabled, it calls historyCall, which turns from and to into a "from_date"/"to_date" parameter
 * string in epoch seconds and passes it to NetworkController. drawCasinoHistoryList then fills the
 * list from the casino history list that DataController holds, and ends the shared history loader.
 * from and to are kept between calls, so a range set through the setters is reused by later
 * requests.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;

import java.util.Calendar;
import java.util.List;

/**
 * Shows casino transaction history for a date range. The index array is static, so every instance
 * of this fragment shares it.
 */
public class CasinoHistoryFragment extends Fragment {
    private ListView historyListView;
    private CasinoHistoryListAdapter historyListAdapter;
    private static String[] transactionIndex;
    private Context context;
    private Resources resource;
    private TextView noData;
    private List<History> historyList;
    private View shadowView;
    private ViewController viewController;
    private Calendar from;
    private Calendar to;

    public static CasinoHistoryFragment newInstance() {
        return new CasinoHistoryFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_casino_history, container, false);
        shadowView = view.findViewById(R.id.shadow);
        // The shadow is hidden for LanguageTypes.FAS and shown for every other language type.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        historyListView = (ListView) view.findViewById(R.id.casino_history_listView);
        context = getActivity();
        viewController = ViewController.getViewController();
        resource = context.getResources();
        noData = (TextView) view.findViewById(R.id.no_data);
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
        }
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = layoutInflater.inflate(R.layout.list_footer_view, historyListView, false);
        // Header and footer are added here as non-selectable rows, before drawCasinoHistoryList
        // sets any adapter on the list.
        historyListView.addFooterView(footerView, null, false);
        View headerView = layoutInflater.inflate(R.layout.header, historyListView, false);
        historyListView.addHeaderView(headerView, null, false);
        viewController.setCasinoHistoryFragment(this);
        // Without casino payment support no request is sent, and the list gets no adapter until
        // drawCasinoHistoryList runs.
        if (DataController.getInstance().getAppConfig().getPayment().isHaveCasino()) {
            historyCall();
        }
        return view;
    }

    public void historyCall() {
        String params = getHistoryCallString();
        viewController.enableCasinoHistoryCaller(false);
        NetworkController.getNetworkController().getCasinoTransactionHistoryCall(params);
    }

    private String getHistoryCallString() {
        // If either bound is missing, both are reset. from becomes midnight 90 days back when
        // isHaveUKGC is set, otherwise midnight 6 days back, and to becomes the current moment. A
        // range given through only one setter is therefore discarded.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DATE, DataController.getInstance().getAppConfig().getMain().isHaveUKGC() ? -90 : -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to = Calendar.getInstance();
        }
        // A copy is moved to the end of the day, so the stored to value itself is not changed.
        Calendar tmpCalendar = Calendar.getInstance();
        tmpCalendar.setTime(to.getTime());
        // Calendar is lenient by default, so hour 24 rolls over to 00:00:00 of the following day.
        // A to of 15:30 becomes the midnight after it, and that whole day is included.
        tmpCalendar.set(Calendar.HOUR_OF_DAY, 24);
        tmpCalendar.set(Calendar.MINUTE, 0);
        tmpCalendar.set(Calendar.SECOND, 0);
        // Taking the first ten digits of the 13-digit millisecond value drops the last three,
        // which gives epoch seconds: 1234567890123 becomes "1234567890".
        String toDate = Long.toString(tmpCalendar.getTimeInMillis()).substring(0, 10);

        // The string has no surrounding braces, for example
        // "from_date":1234000000,"to_date":1234600000.
        return "\"from_date\":" + Long.toString(from.getTimeInMillis()).substring(0, 10) + ",\"to_date\":" + toDate;
    }

    public void drawCasinoHistoryList() {
        // The list is read from DataController, not passed in. A null list leaves the screen and
        // the history loader untouched.
        historyList = DataController.getInstance().getCasinoHistoryList();
        if (historyList != null) {
            // A new adapter is built on every redraw rather than updating the previous one.
            historyListAdapter = new CasinoHistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();
            // The no-data label shows only for an empty list that is not null.
            if (historyList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(final Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(final Calendar to) {
        this.to = to;
    }
}
