/*
 * Shows the general transaction history, with a spinner that narrows it to one transaction type.
 * onCreateView stores a localized transaction type map in DataController, loads the spinner labels
 * and the position-to-type index array, registers itself with ViewController and sends a first
 * request. historyCall joins the date window from getHistoryCallString with the optional type text
 * held in the type field, and sends it through IntegrationNetworkController or NetworkController
 * depending on operator integration. drawHistoryList renders what DataController then holds and
 * ends the history loader; showError ends the loader and shows a failure dialog. from, to and type
 * persist between calls, so each spinner pick reuses the current date window.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.HistoryListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.rey.material.widget.Spinner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the transaction history, filtered by the transaction type chosen in the spinner. The index
 * array is static and shared across instances.
 */
public class HistoryFragment extends Fragment {

    private ListView historyListView;
    private HistoryListAdapter historyListAdapter;
    private static String[] transactionIndex;
    private Context context;
    /**
     * Text appended after the date window. Empty means no type filter, which is the state for the
     * first request and for spinner position 0.
     */
    private String type = "";
    private Resources resource;
    private TextView noHistoryData;
    private List<History> historyList;
    private Calendar from;
    private Calendar to;
    private ViewController viewController;
    private Spinner transactionsSpinner;
    private String[] spinnerData;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyListView = (ListView) view.findViewById(R.id.history_listView);
        context = getActivity();
        resource = context.getResources();
        viewController = ViewController.getViewController();
        // This must run after resource is assigned, because initTransactionTypeMap reads every
        // label through it.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());
        // Both branches load the same spinner labels; only the index array differs. It is read by
        // spinner position, so each index array has to line up entry for entry with the labels.
        if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);
        }
        View headerView = inflater.inflate(R.layout.history_listview_header, historyListView, false);
        // Header and footer are added as non-selectable rows before any adapter is set.
        historyListView.addHeaderView(headerView, null, false);
        View footerView = inflater.inflate(R.layout.list_footer_view, historyListView, false);
        historyListView.addFooterView(footerView, null, false);
        transactionsSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, spinnerData);
        dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionsSpinner.setAdapter(dataAdapter);
        transactionsSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                // Each pick clears the filter and rebuilds it. Position 0 sends no type; any other
                // position p appends ,"type": followed by transactionIndex[p], so p = 3 adds the
                // fourth entry of the active index array.
                transactionsSpinner.setSelection(position);
                HistoryFragment.this.type = "";
                if (position != 0)
                    HistoryFragment.this.type = ",\"type\":" + HistoryFragment.transactionIndex[position];
                // The loader is started and the caller disabled before the request goes out. The
                // date window already stored in from and to is kept.
                viewController.getHistoryLoader().start();
                viewController.enableTransactionHistoryCaller(false);
                historyCall();
                return false;
            }

        });
        noHistoryData = (TextView) view.findViewById(R.id.no_data);
        ViewController.getViewController().setHistoryFragment(this);
        // The first request carries no type filter because type starts empty. Unlike a spinner
        // pick, it does not start the loader here.
        historyCall();
        return view;
    }

    public void enableHistoryCaller(boolean flag) {
        // Only the spinner is toggled, so while it is disabled no new type pick can trigger a
        // request.
        transactionsSpinner.setEnabled(flag);
    }

    private String getHistoryCallString() {
        // If either bound is missing, both are reset: from to midnight 90 days back when
        // isHaveUKGC is set (otherwise 6 days back), and to to the current moment.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DATE, DataController.getInstance().getAppConfig().getMain().isHaveUKGC() ? -90 : -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to = Calendar.getInstance();
        }
        // Unlike the casino screen, to is not moved to the end of its day. The first ten digits of
        // the millisecond value give epoch seconds, e.g. 1234567890123 gives 1234567890.
        String toDate = Long.toString(to.getTimeInMillis()).substring(0, 10);

        return "\"from_date\":" + Long.toString(from.getTimeInMillis()).substring(0, 10) + ",\"to_date\":" + toDate;
    }

    public void historyCall() {
        // For example: "from_date":A,"to_date":B, followed by the type text when a type is chosen,
        // or nothing when it is not.
        String params = getHistoryCallString() + type;
        // With operator integration enabled, the same parameter string goes through
        // IntegrationNetworkController instead of NetworkController.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled())
            IntegrationNetworkController.getNetworkController().getTransactionHistoryCall(params);
        else
            NetworkController.getNetworkController().getTransactionHistoryCall(params);
    }

    /**
     * Maps integer transaction type codes to localized labels and returns them as a raw HashMap.
     * The spring server gets 8 codes and the other server 20, so a code missing from the active
     * set has no label in this map. It reads resource, so it needs onCreateView to have assigned
     * it first.
     */
    public HashMap initTransactionTypeMap() {
        HashMap<Integer, String> transTypeMap = new HashMap<>();
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transTypeMap.put(0, resource.getString(R.string.trans_type_0));
            transTypeMap.put(1, resource.getString(R.string.trans_type_1));
            transTypeMap.put(3, resource.getString(R.string.trans_type_3));
            transTypeMap.put(9, resource.getString(R.string.trans_type_9));
            transTypeMap.put(10, resource.getString(R.string.trans_type_10));
            transTypeMap.put(12, resource.getString(R.string.trans_type_12));
            transTypeMap.put(14, resource.getString(R.string.trans_type_14));
            transTypeMap.put(15, resource.getString(R.string.trans_type_15));
        } else {
            transTypeMap.put(0, resource.getString(R.string.trans_type_0));
            transTypeMap.put(1, resource.getString(R.string.trans_type_1));
            transTypeMap.put(2, resource.getString(R.string.trans_type_2));
            transTypeMap.put(3, resource.getString(R.string.trans_type_3));
            transTypeMap.put(5, resource.getString(R.string.trans_type_5));
            transTypeMap.put(6, resource.getString(R.string.trans_type_6));
            transTypeMap.put(7, resource.getString(R.string.trans_type_7));
            transTypeMap.put(8, resource.getString(R.string.trans_type_8));
            transTypeMap.put(9, resource.getString(R.string.trans_type_9));
            transTypeMap.put(10, resource.getString(R.string.trans_type_10));
            transTypeMap.put(12, resource.getString(R.string.trans_type_12));
            transTypeMap.put(13, resource.getString(R.string.trans_type_13));
            transTypeMap.put(14, resource.getString(R.string.trans_type_14));
            transTypeMap.put(15, resource.getString(R.string.trans_type_15));
            transTypeMap.put(16, resource.getString(R.string.trans_type_16));
            transTypeMap.put(17, resource.getString(R.string.trans_type_17));
            transTypeMap.put(31, resource.getString(R.string.trans_type_31));
            transTypeMap.put(32, resource.getString(R.string.trans_type_32));
            transTypeMap.put(37, resource.getString(R.string.trans_type_37));
            transTypeMap.put(40, resource.getString(R.string.trans_type_40));
        }
        return transTypeMap;
    }

    public void drawHistoryList() {
        // A null list changes nothing, not even the loader. An empty list shows the no-data label,
        // and any other list hides it.
        historyList = DataController.getInstance().getHistoryList();
        if (historyList != null) {
            // A fresh adapter is built on each draw instead of reusing the previous one.
            historyListAdapter = new HistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                noHistoryData.setVisibility(View.VISIBLE);
            } else {
                noHistoryData.setVisibility(View.GONE);
            }
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(final Calendar to) {
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(final Calendar from) {
        this.from = from;
    }

    public void setHistoryList(final List<History> hList) {
        this.historyList = hList;
    }

    public void showError() {
        // Ends the shared history loader and shows the failure string in an error dialog. The
        // spinner's enabled state is left as it is.
        ViewController.getViewController().getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(), context.getString(R.string.fail), false);
    }
}
