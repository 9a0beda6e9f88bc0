/*
 * Shows a list of casino profit items for a date range, with a win total and a bet total in a
 * footer panel that slides up and down. onCreateView builds the transaction type label map, binds
 * the views, registers the fragment with ViewController and requests data at once, using the range
 * from getHistoryCallString. drawProfitList later reads the items back from DataController and
 * refreshes the adapter. showError ends the loader and shows a failure dialog. The from and to
 * calendars are kept between calls, so a range set through the setters is used by the next
 * casinoProfitCall.
 */
package com.renbevia.velderioModule.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.ProfitCasinoRecyclerAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.CasinoProfitItem;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfitCasinoFragment extends Fragment {
    /**
     * Length in milliseconds of each footer slide, used for both opening and closing.
     */
    private static final int DURATION_COLLAPSE = 300;


    public  ProfitCasinoFragment(){

    }

    /**
     * Takes no arguments, so the fragment keeps no bundle state; what it needs is read from
     * DataController and the display when the view is created.
     */
    public static ProfitCasinoFragment newInstance() {
        return new ProfitCasinoFragment();
    }
    /**
     * Start of the requested range; it stays null until setFrom supplies one or
     * getHistoryCallString fills in a default.
     */
    private Calendar from;
    private Calendar to;

    /**
     * Arrow rotation in degrees while the footer is open; ROTATED_POSITION (180) marks the closed
     * state that onCreateView starts in.
     */
    private final float INITIAL_POSITION = 0;
    private final float ROTATED_POSITION = 180f;


    private Context         context;
    private RelativeLayout  footerOpenLay;
    private LinearLayout    footerLay;

    private Resources resource;
    private TextView txtTotalBet;
    private TextView txtTotalWin;

    private List<CasinoProfitItem> profitList;
    private RecyclerView           profitRecyclerView;
    private ProfitCasinoRecyclerAdapter profitAdapter;
    private ViewController viewController;
    private TextView noHistoryData;

    /**
     * isOpenedFooter records the state after the last finished slide, and isAnimationStarted
     * blocks a second slide while one runs; both are reset only in onAnimationEnd.
     */
    private boolean             isOpenedFooter      = false;
    private boolean             isAnimationStarted  = false;



    private TextView txtArrowIcon;



    // ----------------------------------------------- LIFE CYCLE METHODS -----------------------------------------------//

    @Override
    public  View    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profit_casino, container, false);


        context = getContext();
        resource = context.getResources();
        viewController = ViewController.getViewController();
        // Built here because initTransactionTypeMap reads resource, which is assigned just above;
        // the map is stored in DataController again on every view creation.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());

        footerLay = (LinearLayout)root.findViewById(R.id.footer_lay);
        footerOpenLay = (RelativeLayout)root.findViewById(R.id.footer_open_lay);
        txtTotalWin =(TextView)root.findViewById(R.id.txt_total_deposits);
        txtTotalBet =(TextView)root.findViewById(R.id.txt_total_withdrawals);

        txtArrowIcon = (TextView)root.findViewById(R.id.arrow_expand_text_iew);
        IconsUtils.setIcon(txtArrowIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        // Starts closed; the arrow turns to 0 degrees only after an open animation finishes.
        txtArrowIcon.setRotation(ROTATED_POSITION);


        // The cast assumes the hosting context is an Activity; height comes from the default
        // display, not from the fragment's container.
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // Places the footer 176dp above the display bottom, e.g. a 1920px display at 480dpi gives
        // 1920 - 528 = 1392px.
        footerLay.setY(height - convertDpToPixel(176));

        // ----- RECYCLER VIEW ------------
        profitRecyclerView = (RecyclerView) root.findViewById(R.id.history_recycler_view);
        profitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with whatever items DataController already holds until drawProfitList
        // replaces them.
        profitList = DataController.getInstance().getCasinoProfitItems();
        profitAdapter = new ProfitCasinoRecyclerAdapter(profitList);
        profitRecyclerView.setAdapter(profitAdapter);

        noHistoryData = (TextView)root.findViewById(R.id.no_data);

        // Registered before the request is sent, so ViewController holds this instance by the time
        // the call is made.
        viewController.setProfitCasinoFragment(this);

        casinoProfitCall();



        // Tapping the handle toggles the footer; a tap during a running slide is dropped by the
        // guard in openFooterLay and closeFooterLay.
        footerOpenLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenedFooter) {
                    closeFooterLay();
                } else {
                    openFooterLay();
                }

            }
        });

        return root;
    }


    // ------------------------------------ FOOTER ANIMATION -------------------------------------------------------------//

    private void openFooterLay() {
        // Returns while a slide is in progress, so rapid taps cannot start overlapping moves whose
        // offsets would stack.
        if(isAnimationStarted){
            return;
        }

        isAnimationStarted = true;
        // The target is the current Y less 100dp (300px at 480dpi); the flags and the arrow change
        // only when the animation ends, so isOpenedFooter lags the motion by DURATION_COLLAPSE.
        footerLay.animate().translationY(footerLay.getY() - convertDpToPixel(100)).setDuration(DURATION_COLLAPSE)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimationStarted = false;
                        isOpenedFooter = true;
                        txtArrowIcon.setRotation(INITIAL_POSITION);
                    }
                }).start();

    }

    private void closeFooterLay() {
        if(isAnimationStarted){
            return;
        }

        isAnimationStarted = true;
        // Mirror of openFooterLay: moves toward the current Y plus 100dp and turns the arrow back
        // to 180 degrees when done.
        footerLay.animate().translationY(footerLay.getY() + convertDpToPixel(100)).setDuration(DURATION_COLLAPSE)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimationStarted = false;
                        isOpenedFooter = false;
                        txtArrowIcon.setRotation(ROTATED_POSITION);
                    }
                }).start();

    }

    private String getHistoryCallString(){
        // check from and to date
        if(from == null || to == null) {
            // If either end is missing, both are replaced: from becomes six days ago at 00:00:00,
            // with milliseconds left as they were, and to becomes now, giving a window of today
            // plus the six days before it.
            from = Calendar.getInstance();
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to =Calendar.getInstance();
        }

        // Keeping the first ten digits of a 13-digit millisecond value leaves whole seconds, e.g.
        // 1234567890123 becomes 1234567890.
        String toDate = Long.toString(to.getTimeInMillis()).substring(0,10);
        String fromDate = Long.toString(from.getTimeInMillis()).substring(0,10);

        // Returns the two fields without surrounding braces, e.g.
        // "from_date":1234567890,"to_date":1235000000, which is handed unchanged to the network
        // controller.
        return "\"from_date\":"+fromDate+",\"to_date\":"+ toDate;
    }

    /**
     * Picks the transport from app config: with operator integration only the range string is
     * sent; otherwise the password hash and partner shared key from DataController go with it.
     */
    public void casinoProfitCall(){
        String historyCall = getHistoryCallString();
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getProfitCasinoCall(historyCall);
        } else {
            NetworkController.getNetworkController().getProfitCasinoCall(historyCall, DataController.getInstance().getPassworHash(), DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey());

        }
    }

    /**
     * Maps integer transaction type codes to localized labels, 8 codes when the server is flagged
     * as Spring and 20 otherwise. Keys are autoboxed Integers in a raw HashMap, so lookups must
     * use Integer keys. Requires resource to be set first.
     */
    public HashMap initTransactionTypeMap(){
        HashMap map = new HashMap();
        if(DataController.getInstance().appConfig.getMain().isServerSpring()){

            map.put(0   ,   resource.getString(R.string.trans_type_0) );
            map.put(1   ,   resource.getString(R.string.trans_type_1) );
            map.put(3   ,   resource.getString(R.string.trans_type_3) );
            map.put(9   ,   resource.getString(R.string.trans_type_9) );
            map.put(10   ,   resource.getString(R.string.trans_type_10) );
            map.put(12   , resource.getString(R.string.trans_type_12) );
            map.put(14   ,   resource.getString(R.string.trans_type_14) );
            map.put(15   ,   resource.getString(R.string.trans_type_15) );

        }else {

            map.put(0   ,   resource.getString(R.string.trans_type_0) );
            map.put(1   ,   resource.getString(R.string.trans_type_1) );
            map.put(2   ,  resource.getString(R.string.trans_type_2)  );
            map.put(3   ,   resource.getString(R.string.trans_type_3) );
            map.put(5   ,   resource.getString(R.string.trans_type_5) );
            map.put(6   ,   resource.getString(R.string.trans_type_6) );
            map.put(7   ,   resource.getString(R.string.trans_type_7) );
            map.put(8   ,   resource.getString(R.string.trans_type_8) );
            map.put(9   ,   resource.getString(R.string.trans_type_9) );
            map.put(10   ,   resource.getString(R.string.trans_type_10) );
            map.put(12   ,  resource.getString(R.string.trans_type_13)  );
            map.put(13   ,  resource.getString(R.string.trans_type_13)  );
            map.put(14   ,   resource.getString(R.string.trans_type_14) );
            map.put(15   ,   resource.getString(R.string.trans_type_15) );
            map.put(16   ,   resource.getString(R.string.trans_type_16) );
            map.put(17   ,   resource.getString(R.string.trans_type_17) );
            map.put(31   ,   resource.getString(R.string.trans_type_31) );
            map.put(32   ,   resource.getString(R.string.trans_type_32) );
            map.put(37   ,   resource.getString(R.string.trans_type_37) );
            map.put(40   ,   resource.getString(R.string.trans_type_40) );
        }

        return map;
    }


    /**
     * Writes both totals first, then reloads the items from DataController. If that list is null
     * the totals still change, but the adapter, the empty message and the loader are left as they
     * were. An empty list shows the no data text.
     */
    public void drawProfitList(String totalWin, String totalBet) {
        txtTotalWin.setText(totalWin);
        txtTotalBet.setText(totalBet);
        profitList=DataController.getInstance().getCasinoProfitItems();
        if (profitList!=null){
            profitAdapter.setProfitItems(profitList);
            profitAdapter.notifyDataSetChanged();

            if(profitList.size()==0) {
                noHistoryData.setVisibility(View.VISIBLE);
            }else {
                noHistoryData.setVisibility(View.GONE);
            }

            // The loader is ended only after a non-null list has been drawn.
            viewController.getHistoryLoader().end();
        }

    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
    }


    /**
     * Ends the same loader that drawProfitList ends, then shows the fail string in an error dialog
     * on the host activity.
     */
    public void showError(){
        viewController.getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(),context.getString(R.string.fail),false);
    }

    /**
     * Scales by densityDpi / 160 from the system display metrics rather than the context's, and
     * rounds to a whole pixel: 176dp at 480dpi gives 528.0.
     */
    public float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }
}
