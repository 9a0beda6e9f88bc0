/*
 * Shows a list of profit items for a date range, with totals for deposits, withdrawals and final
 * balance in a footer panel that slides up and down by 150dp. newInstance stores a flag that
 * onCreateView reads to shift the footer's resting position. After the views are bound, the
 * fragment registers with ViewController and calls profitCall, which builds a seconds-based range
 * and sends it through one of two network controllers. drawProfitList then pulls the items from
 * DataController into the adapter, and showError ends the loader and reports failure. The from and
 * to calendars persist, so the setters change what the next profitCall requests.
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
import com.renbevia.velderioModule.adapters.ProfitMainRecyclerAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.ProfitItem;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ProfitMainFragment extends Fragment {
    /**
     * Milliseconds for each footer slide, shared by opening and closing.
     */
    private static final int DURATION_COLLAPSE = 300;
    /**
     * Bundle key under which newInstance stores the flag that onCreateView reads back.
     */
    private static final String EXTRA_IS_VELDERIO = "height_extra";


    public  ProfitMainFragment(){

    }

    /**
     * The only path that sets arguments; onCreateView calls getArguments() without a null check,
     * so a fragment built with the bare constructor fails there.
     */
    public static ProfitMainFragment newInstance(boolean isVelderio) {
        ProfitMainFragment fragment = new ProfitMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_VELDERIO, isVelderio);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Range start; stays null until setFrom or the default in getHistoryCallString fills it.
     */
    private Calendar from;
    private Calendar to;

    /**
     * INITIAL_POSITION is the arrow rotation while open, ROTATED_POSITION (180) while closed.
     */
    private final float INITIAL_POSITION = 0;
    private final float ROTATED_POSITION = 180f;


    private Context         context;
    private RelativeLayout  footerOpenLay;
    private LinearLayout    footerLay;

    private Resources resource;
    private TextView txtTotalDeposit;
    private TextView txtTotalWithdrawals;
    private TextView txtFinalBalance;

    private List<ProfitItem> profitList;
    private RecyclerView           profitRecyclerView;
    private ProfitMainRecyclerAdapter profitAdapter;
    private ViewController viewController;
    private TextView noHistoryData;

    /**
     * isOpenedFooter reflects the last completed slide, and isAnimationStarted rejects new slides
     * until the running one ends.
     */
    private boolean             isOpenedFooter      = false;
    private boolean             isAnimationStarted  = false;



    private TextView txtArrowIcon;



    // ----------------------------------------------- LIFE CYCLE METHODS -----------------------------------------------//

    @Override
    public  View    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profit_main, container, false);


        context = getContext();
        resource = context.getResources();
        viewController = ViewController.getViewController();
        // Must come after resource is assigned, since initTransactionTypeMap reads it; the map in
        // DataController is rebuilt on every view creation.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());

        footerLay = (LinearLayout)root.findViewById(R.id.footer_lay);
        footerOpenLay = (RelativeLayout)root.findViewById(R.id.footer_open_lay);
        txtTotalDeposit =(TextView)root.findViewById(R.id.txt_total_deposits);
        txtTotalWithdrawals =(TextView)root.findViewById(R.id.txt_total_withdrawals);
        // Third total, written from the finalBalance argument of drawProfitList.
        txtFinalBalance =(TextView)root.findViewById(R.id.txt_final_balance);

        txtArrowIcon = (TextView)root.findViewById(R.id.arrow_expand_text_iew);
        IconsUtils.setIcon(txtArrowIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        // The footer starts closed, so the arrow starts at 180 degrees.
        txtArrowIcon.setRotation(ROTATED_POSITION);


        // The cast requires the hosting context to be an Activity.
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // Outside the velderio the footer sits 48dp lower, e.g. 528px + 144px shift at 480dpi.
        boolean isVelderio = getArguments().getBoolean(EXTRA_IS_VELDERIO, false);
        // Places the footer 176dp above the display bottom, less the 48dp offset when not in the
        // velderio. The display height includes system bars.
        footerLay.setY(height - convertDpToPixel(176)+ (isVelderio? 0:convertDpToPixel(48)));

        // ----- RECYCLER VIEW ------------
        profitRecyclerView = (RecyclerView) root.findViewById(R.id.history_recycler_view);
        profitRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Shows whatever DataController already holds until drawProfitList swaps in the new items.
        profitList = DataController.getInstance().getProfitItems();
        profitAdapter = new ProfitMainRecyclerAdapter(profitList);
        profitRecyclerView.setAdapter(profitAdapter);

        noHistoryData = (TextView)root.findViewById(R.id.no_data);

        // Registration happens before profitCall, so ViewController already refers to this
        // instance when the request goes out.
        viewController.setProfitMainFragment(this);

        // Sent on every view creation, with the stored range or the default one.
        profitCall();



        // The handle toggles the footer; taps during a slide are dropped by the isAnimationStarted
        // guard.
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
        // Blocks a second slide while one runs, so offsets cannot stack from repeated taps.
        if(isAnimationStarted){
            return;
        }

        isAnimationStarted = true;
        // The target is the current Y less 150dp (450px at 480dpi); state and arrow change only in
        // onAnimationEnd, after DURATION_COLLAPSE.
        footerLay.animate().translationY(footerLay.getY() - convertDpToPixel(150)).setDuration(DURATION_COLLAPSE)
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
        // Reverse of openFooterLay: targets the current Y plus 150dp and sets the arrow back to
        // 180 degrees on completion.
        footerLay.animate().translationY(footerLay.getY() + convertDpToPixel(150)).setDuration(DURATION_COLLAPSE)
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
            // A missing end resets both: from becomes six days back at 00:00:00, with milliseconds
            // untouched, and to becomes now, so the window spans seven calendar days.
            from = Calendar.getInstance();
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to =Calendar.getInstance();
        }

        // The first ten digits of a 13-digit millisecond count are its whole seconds, e.g.
        // 1234567890123 gives 1234567890.
        String toDate = Long.toString(to.getTimeInMillis()).substring(0,10);
        String fromDate = Long.toString(from.getTimeInMillis()).substring(0,10);

        // The result has no braces, e.g. "from_date":1234567890,"to_date":1235000000, and is
        // passed to the network controller as is.
        return "\"from_date\":"+fromDate+",\"to_date\":"+ toDate;
    }

    /**
     * With operator integration enabled only the range is sent; otherwise the password hash and
     * partner shared key from DataController are added.
     */
    public void profitCall(){
        String historyCall = getHistoryCallString();

        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getProfitMainCall(historyCall);
        } else {
            NetworkController.getNetworkController().getProfitMainCall(historyCall, DataController.getInstance().getPassworHash(), DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey());

        }
    }

    /**
     * Returns code-to-label pairs: 8 entries when the server is flagged as Spring, 20 otherwise.
     * The raw HashMap holds autoboxed Integer keys, so lookups need Integer keys. Depends on
     * resource being assigned.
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
     * Sets the three totals unconditionally, then reloads the items from DataController. A null
     * list leaves the adapter, the no data text and the loader unchanged; an empty list shows the
     * no data text.
     */
    public void drawProfitList(String totalDeposit, String totalWithdrawals,String finalBalance) {
        txtTotalDeposit.setText(totalDeposit);
        txtTotalWithdrawals.setText(totalWithdrawals);
        txtFinalBalance.setText(finalBalance);
        profitList=DataController.getInstance().getProfitItems();
        if (profitList!=null){
            profitAdapter.setProfitItems(profitList);
            profitAdapter.notifyDataSetChanged();

            if(profitList.size()==0) {
                noHistoryData.setVisibility(View.VISIBLE);
            }else {
                noHistoryData.setVisibility(View.GONE);
            }

            // Ends the loader only on the non-null path.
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
     * Ends the loader shared with drawProfitList, then shows the fail string in an error dialog on
     * the host activity.
     */
    public void showError(){
        viewController.getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(),context.getString(R.string.fail),false);
    }

    /**
     * Multiplies by densityDpi / 160 from the system metrics, not the context's, then rounds:
     * 150dp at 480dpi gives 450.0.
     */
    public float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }
}
