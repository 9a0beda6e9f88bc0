/*
 * Lets a signed-in user pick a withdrawal method, fill in its fields and send them to the payment
 * system through PaymentGateway tasks, which are given this fragment as their
 * IPaymentSystemHandler. onCreateView reads profile and config state in initVar, and then
 * withdrawCall asks for the method list. drawPaymentMethods builds one selectable row per method
 * and a form that is rebuilt each time a row is clicked. The withdraw button collects that form
 * into a key-to-value map, checks it and submits it. When drawPaymentMethodFields gets second-step
 * fields, it rebuilds the form and swaps in the confirm button, whose confirm() sends that form;
 * other replies open SendToPaymentPage or a fee confirmation dialog, and enableWithdrawButton
 * starts and ends the shared loader around each request.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.Opts;
import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentType;
import com.renbevia.payment.entities.WithdrawFields;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.renbevia.payment.utils.PaymentGateway;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.SendToPaymentPage;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holds the form views and the selected method between callbacks. paymentList and withdrawFragment
 * are static, so every instance shares them, and they keep the values last set by initVar and
 * drawPaymentMethods.
 */
public class WithdrawFragment extends Fragment implements IPaymentSystemHandler {

    /**
     * Payment system id handled as the buddy-to-buddy transfer: it gets its own icon and button
     * text, and a direct transfer call instead of a gateway request.
     */
    private static final int BUDDY_TO_BUDDY_ID = 9999;
    /**
     * Per-method row views keyed by payment system id, filled in drawPaymentMethods and switched
     * by setGreenChooserOnRadioButton; a repeated id replaces the earlier row's entry.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();
    private ViewController viewController;
    private Button withdrawButton;
    /**
     * Methods from the last drawPaymentMethods call; getPaymentMethodById searches this list to
     * map a clicked radio button id back to its method.
     */
    private static List<PaymentMethod> paymentList;
    private Context context;
    private Button infoButton;
    private TextView infoTextView;
    private LinearLayout fields;
    private LayoutInflater layoutInflater;
    private NetworkConstants constants;
    /**
     * Method whose form is showing; it is null until the first row click and is read by both
     * submit paths.
     */
    private PaymentMethod currentPaymentMethod;
    private UserProfileGlobal userProfile;
    private String passwordHash;
    private String userId;
    private LinearLayout withdrawItems;
    /**
     * Handler passed to the submit and confirm PaymentGateway tasks; initVar sets it to this
     * instance.
     */
    private static IPaymentSystemHandler withdrawFragment;
    private LinearLayout paymentSubmitContainer;
    private Button confirmButton;
    private String paymentUrl;
    private LinearLayout fieldsContainer;
    private TextView emptyMethods;
    private ScrollView scrollView;
    private TextView minMaxAmount;
    private RelativeLayout minMaxLayout;
    /**
     * Radio button of the selected method, which the amount watcher clicks again to rebuild the
     * first-step form.
     */
    private View currentPaymentView;
    private LinearLayout widCont;
    /**
     * Stays false unless app config exists and enables operator integration; it is passed to every
     * gateway call.
     */
    private boolean isOpIntegration;
    private View shadowView;
    /**
     * View tag ids for every spinner. key holds the field key and value holds the Opts array when
     * the field has one, so confirm() can send an option key instead of its title.
     */
    int key = R.id.key_withdraw;
    int value = R.id.value_withdraw;

    /**
     * Plain factory with no arguments; all setup happens in onCreateView.
     */
    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // initVar must run first, because withdrawCall reads the userProfile, constants and
        // viewController that it sets.
        initVar(view);
        withdrawCall();
        return view;
    }

    /**
     * init variables
     */
    private void initVar(View view) {
        shadowView = view.findViewById(R.id.shadow);
        // The shadow is hidden only for the FAS and HEB language types.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS || DataController.appSettings.getCurrentLanguageType() == LanguageTypes.HEB ? View.GONE : View.VISIBLE);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_cont);
        emptyMethods = (TextView) view.findViewById(R.id.empty_methods);
        viewController = ViewController.getViewController();
        // userProfile may be null, in which case withdrawCall sends no request.
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        constants = DataController.getInstance().getNetworkConstants();
        context = getActivity();
        widCont = (LinearLayout) view.findViewById(R.id.wid_cont);
        // Stored statically and registered with the view controller, so code outside this fragment
        // can reach the live instance.
        withdrawFragment = this;
        viewController.setWithdrawFragment(this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();
        // Without app config, isOpIntegration keeps its default of false.
        if (DataController.getInstance().getAppConfig() != null) {
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }
    }

    /**
     * Requests the withdraw method list for the user's site, country and currency, and only when a
     * profile exists. Site id and unique id are parsed as ints, so a non-numeric value throws
     * NumberFormatException before any request is made.
     */
    public void withdrawCall() {
        if (userProfile != null) {
            int siteId = Integer.parseInt(constants.getSiteId());
            String countryCode = userProfile.getCountryCode();
            // Currency defaults to an empty string when the profile has none.
            String currency = "";
            if (userProfile.getCurrencyName() != null) {
                currency = userProfile.getCurrencyName();
            }
            int userId = Integer.parseInt(userProfile.getUniqueId());
            paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();

            // executeOnExecutor runs the list request on the shared thread pool rather than the
            // serial queue that execute() uses for the submit calls.
            if (NetworkController.isConnected(true, this.getContext())) {
                new PaymentGateway(paymentUrl, WithdrawFragment.this, userId, siteId, currency, countryCode, PaymentType.WITHDRAW.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(), this.getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // When offline, no request is made and only the loader is stopped, so no method
                // rows are added.
                viewController.getWithdrawDepositLoader().end();
            }
        }
    }

    @Override
    public void onPause() {
        // Only defers to Fragment; no state is saved or restored here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void drawPaymentMethods(List<PaymentMethod> list) {
        System.out.println("drawPaymentMethods:  withdraw");
        viewController.getWithdrawDepositLoader().end();
        // The list returned by addBuddyObjectToMethodList is the one stored and drawn, not the one
        // passed in.
        paymentList = DataController.getInstance().addBuddyObjectToMethodList(list);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and added to widCont later, after the header.
        paymentSubmitContainer = (LinearLayout) layoutInflater.inflate(R.layout.payment_submit_button, null);
        withdrawButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_confirm_button);
        withdrawButton.setText(getString(R.string.tab_withdraw_cashier_view));

        LinearLayout headerViewListView = (LinearLayout) layoutInflater.inflate(R.layout.payment_header_view, null, false);
        infoTextView = (TextView) headerViewListView.findViewById(R.id.info_text);
        infoButton = (Button) headerViewListView.findViewById(R.id.payment_info_button);
        // Toggles the info text; the row click decides whether this button is visible at all.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoTextView.getVisibility() == View.VISIBLE) {
                    infoTextView.setVisibility(View.GONE);
                } else {
                    infoTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        minMaxAmount = (TextView) headerViewListView.findViewById(R.id.min_max_value);
        minMaxLayout = (RelativeLayout) headerViewListView.findViewById(R.id.min_max_layout);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enableWithdrawButton(true) ends the loader and start() shows it again, so the
                // loader stays on while confirm() sends the second-step form.
                enableWithdrawButton(true);
                viewController.getWithdrawDepositLoader().start();
                confirm();
            }
        });

        TextView textView = (TextView) headerViewListView.findViewById(R.id.listview_header_text);
        textView.setText(context.getString(R.string.payment_details_deposit_withdraw_view));
        fieldsContainer = (LinearLayout) headerViewListView.findViewById(R.id.fields_container);
        fields = (LinearLayout) fieldsContainer.findViewById(R.id.fields);
        withdrawItems = (LinearLayout) headerViewListView.findViewById(R.id.payments_methods_items);
        // Rows are drawn only for a non-empty list; removeAllViewsInLayout clears rows left from
        // an earlier call.
        if (paymentList != null && paymentList.size() > 0) {
            withdrawItems.removeAllViewsInLayout();
            for (int i = 0; i < paymentList.size(); i++) {
                RelativeLayout paymentItem = (RelativeLayout) layoutInflater.inflate(R.layout.payment_item_view, null);
                final RadioButton paymentMethodItem = (RadioButton) paymentItem.findViewById(R.id.payment_item_radio);
                LinearLayout itemContainer = (LinearLayout) paymentItem.findViewById(R.id.item_cont);
                ImageView greenIconView = (ImageView) paymentItem.findViewById(R.id.payment_methode_chooser);
                greenIcons.put(paymentList.get(i).getPaymentSystem_id(), greenIconView);
                ImageView iconView = (ImageView) paymentItem.findViewById(R.id.payment_icon);
                // An icon URL is loaded through Picasso; without one, only the buddy method gets a
                // bundled drawable, and other methods keep the layout's image.
                if (paymentList.get(i).getPaymentSystemIconUrl() != null && !paymentList.get(i).getPaymentSystemIconUrl().isEmpty()) {
                    Picasso.with(context)
                            .load(paymentList.get(i).getPaymentSystemIconUrl())
                            .into(iconView);
                } else {
                    if (paymentList.get(i).getPaymentSystem_id() == BUDDY_TO_BUDDY_ID) {
                        iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.buddy_to_buddy_icon));
                    }
                }
                ImageView darkCover = (ImageView) paymentItem.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(i).getPaymentSystem_id(), darkCover);
                FrameLayout namesLayout = (FrameLayout) paymentItem.findViewById(R.id.pm_name_container);
                pmNamesContainer.put(paymentList.get(i).getPaymentSystem_id(), namesLayout);

                TextView paymentNameTextView = (TextView) paymentItem.findViewById(R.id.item_name);
                paymentNameTextView.setText(paymentList.get(i).getName());
                // Setting the id lets the click listener recover the method through view.getId().
                paymentMethodItem.setId(paymentList.get(i).getPaymentSystem_id());
                // A method with an active request opens the verification code dialog right away,
                // with the method name appended to the prompt.
                if (paymentList.get(i).isHasActiveRequest()) {
                    ViewController.getViewController().paymentShowCodeDialog(context.getString(R.string.verification_code_payment) + paymentList.get(i).getName(), paymentList.get(i).getVerifyRequestUrl(), paymentList.get(i).getActiveRequestMethod() + "");
                }

                // A tap anywhere in the row acts as a tap on its radio button.
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paymentMethodItem.performClick();
                    }
                });

                paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row click resets the form to the first step: the withdraw button is
                        // shown, confirm is hidden and the fields are rebuilt.
                        currentPaymentView = view;
                        enableWithdrawButton(true);
                        withdrawButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        // Called before currentPaymentMethod changes, so the old method's row is
                        // reset; clicking the same row again hides and then shows its check,
                        // leaving it checked.
                        setGreenChooserOnRadioButton(currentPaymentMethod, view.getId());
                        currentPaymentMethod = getPaymentMethodById(view.getId());
                        fields.removeAllViews();
                        // A copy, so adding the amount field does not change the method's own
                        // field list.
                        List<PaymentField> fieldList = new ArrayList<>(currentPaymentMethod.getFields());
                        // Only methods with an amount get the "amount" field and the submit
                        // buttons. The submit handler reads fieldValues.get("amount") by this key.
                        if (currentPaymentMethod.isHasAmount()) {
                            paymentSubmitContainer.setVisibility(View.VISIBLE);
                            PaymentField tempPaymentField = new PaymentField();
                            tempPaymentField.setTitle(currentPaymentMethod.getAmountFieldTitle());
                            tempPaymentField.setKey("amount");
                            tempPaymentField.setType("number");
                            fieldList.add(tempPaymentField);
                        } else {
                            paymentSubmitContainer.setVisibility(View.GONE);
                        }
                        // The buddy method gets transfer wording on the button; all other methods
                        // get the withdraw wording.
                        if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                            withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view_transfer));
                        } else {
                            withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view));
                        }
                        // Info text is rendered as HTML. When a method has info, the text view
                        // keeps whatever visibility the last toggle left it with.
                        if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                            infoButton.setVisibility(View.VISIBLE);
                            infoTextView.setText(Html.fromHtml(currentPaymentMethod.getInfoText()));
                        } else {
                            infoTextView.setVisibility(View.GONE);
                            infoButton.setVisibility(View.GONE);
                        }

                        // The range is shown only when both bounds exist, for example "10 - 500 "
                        // followed by the currency name, if the profile has one.
                        if (currentPaymentMethod.getMinAmount() != null && currentPaymentMethod.getMaxAmount() != null) {
                            minMaxLayout.setVisibility(View.VISIBLE);
                            String currency = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
                            minMaxAmount.setText(currentPaymentMethod.getMinAmount().concat(" - ").concat(currentPaymentMethod.getMaxAmount() + " ").concat(currency == null ? "" : currency));
                        } else {
                            minMaxLayout.setVisibility(View.GONE);
                        }
                        // Fields are drawn in list order, so the amount field, added last, is the
                        // last one on screen and gets the done action.
                        if (fieldList.size() > 0) {
                            fieldsContainer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < fieldList.size(); i++) {
                                // A select spinner carries its PaymentField as the plain tag,
                                // which the withdraw handler reads, and its key and options under
                                // the key and value tag ids, which confirm() reads.
                                if (fieldList.get(i).getType().equals("select")) {
                                    View spinnerlayout = layoutInflater.inflate(R.layout.payment_spinner, null);
                                    Spinner paymentSpinner = (Spinner) spinnerlayout.findViewById(R.id.payment_spinner);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, fieldList.get(i).getOptsTitles());
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    paymentSpinner.setTag(fieldList.get(i));
                                    paymentSpinner.setTag(key, fieldList.get(i).getKey());
                                    paymentSpinner.setTag(value, fieldList.get(i).getOpts());
                                    paymentSpinner.setAdapter(adapter);
                                    fields.addView(spinnerlayout);
                                } else if (fieldList.get(i).getType().equals("country")) {
                                    View spinnerlayout = layoutInflater.inflate(R.layout.payment_spinner, null);
                                    Spinner paymentSpinner = (Spinner) spinnerlayout.findViewById(R.id.payment_spinner);
                                    // Country spinners list the bundled country names, not options
                                    // taken from the field.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    // A country spinner is tagged with the field key string.
                                    paymentSpinner.setTag(fieldList.get(i).getKey());
                                    paymentSpinner.setTag(key, fieldList.get(i).getKey());
                                    paymentSpinner.setAdapter(adapter);
                                    fields.addView(spinnerlayout);
                                } else {
                                    View editTextView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                                    EditText editText = (EditText) editTextView.findViewById(R.id.editText);
                                    editText.setBackgroundColor(Color.TRANSPARENT);
                                    editText.setTag(fieldList.get(i).getKey());
                                    editText.setHint(fieldList.get(i).getTitle());
                                    editText.requestFocusFromTouch();
                                    // Number fields accept decimals through the currency input
                                    // filter; fields with a regexp get a filter built from that
                                    // pattern and a numeric keyboard; all other fields are plain
                                    // text.
                                    if (fieldList.get(i).getType().equals("number")) {
                                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                                    } else if (fieldList.get(i).getRegexp() != null) {
                                        editText.setFilters(new InputFilter[]{new UtilsDevice.ShabaFormatInputFilter(Pattern.compile(fieldList.get(i).getRegexp()))});
                                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    } else {
                                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }
                                    if (i == fieldList.size() - 1) {
                                        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    }
                                    editText.setTag(fieldList.get(i).getKey());
                                    fields.addView(editTextView);
                                }
                            }
                        } else {
                            fieldsContainer.setVisibility(View.GONE);
                        }
                    }
                });
                withdrawItems.addView(paymentItem);
            }
            // The header is added before the button container, so the buttons sit below the form.
            widCont.addView(headerViewListView);
            widCont.addView(paymentSubmitContainer);
            // Collects the current form and submits it. Each row is taken as an EditText or a
            // Spinner according to its first child, and values lose their spaces, so "1 000"
            // becomes "1000". For the buddy method, the first two text rows are read as login and
            // amount, and when both are non-empty the transfer goes straight to NetworkController.
            // Otherwise any empty value shows a warning, and a method with both bounds needs the
            // amount to lie inside them before the gateway is called.
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, String> fieldValues = new HashMap<>();
                    boolean isBuddyToBuddy = false;
                    String login = null;
                    String amount = null;
                    for (int k = 0; k < fields.getChildCount(); k++) {
                        final EditText editText = (EditText) fields.getChildAt(k).findViewById(R.id.editText);
                        LinearLayout fieldRow = (LinearLayout) fields.getChildAt(k);
                        // The row's first child decides its kind; rows whose first child is
                        // neither type add nothing.
                        if (fieldRow.getChildAt(0) instanceof EditText) {
                            if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                                // Positions 0 and 1 are taken as login and amount by their order,
                                // not by their key.
                                if (k == 0) {
                                    login = editText.getText().toString();
                                } else if (k == 1) {
                                    amount = editText.getText().toString();
                                }
                                if (login != null && amount != null && !login.isEmpty() && !amount.isEmpty()) {
                                    isBuddyToBuddy = true;
                                }
                            }
                            // Stored under the EditText's tag, which is the field key; a later row
                            // with the same key overwrites the value.
                            fieldValues.put(editText.getTag().toString(), editText.getText().toString().replace(" ", ""));
                            // A watcher is added on each press. When the amount text changes while
                            // confirm is showing, the method row is clicked again, which drops the
                            // second-step form and brings back the withdraw button.
                            editText.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (editText.getTag().equals("amount")) {
                                        if (confirmButton.getVisibility() == View.VISIBLE) {
                                            currentPaymentView.performClick();
                                        }
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                        } else if (fieldRow.getChildAt(0) instanceof Spinner) {
                            Spinner spinner = (Spinner) fields.getChildAt(k).findViewById(R.id.payment_spinner);
                            // First-step select spinners hold their PaymentField, whose
                            // getOptsValue maps the chosen title to the value that is sent.
                            if (spinner.getTag() instanceof PaymentField) {
                                PaymentField paymentField = (PaymentField) spinner.getTag();
                                fieldValues.put(paymentField.getKey(), paymentField.getOptsValue(spinner.getSelectedItem().toString()).replace(" ", ""));
                            } else {
                                // A country spinner sends the ISO code of the shown country,
                                // as confirm() does.
                                fieldValues.put(spinner.getTag().toString(), CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name());
                            }
                        }
                    }
                    if (isBuddyToBuddy) {
                        NetworkController.getNetworkController().buddyToBuddyTransfer(login, amount);
                    } else {
                        // Parsed only on the gateway path; the buddy transfer needs neither id.
                        int siteId = Integer.parseInt(constants.getSiteId());
                        int userId = Integer.parseInt(userProfile.getUniqueId());
                        String minAmount = currentPaymentMethod.getMinAmount();
                        String maxAmount = currentPaymentMethod.getMaxAmount();

                        // containsValue("") stops the request if any collected value is empty, and
                        // the button is re-enabled.
                        if (!fieldValues.containsValue("")) {
                            // Bounds are compared as floats. With min 10 and max 500, an amount of
                            // 5 shows the minimum message with 10 and the currency name, 750 shows
                            // the maximum message with 500, and 10 or 500 are accepted.
                            if (minAmount != null && maxAmount != null) {
                                float minFloat = Float.valueOf(minAmount);
                                float maxFloat = Float.valueOf(maxAmount);
                                // The amount comes from the "amount" key added by the row click;
                                // Float.valueOf throws NumberFormatException for text it cannot
                                // parse.
                                float currentAmount = Float.valueOf(fieldValues.get("amount"));
                                if (currentAmount >= minFloat && currentAmount <= maxFloat) {
                                    // Disabling the button also starts the loader, which stays on
                                    // until a callback re-enables the button.
                                    enableWithdrawButton(false);
                                    (new PaymentGateway(paymentUrl, WithdrawFragment.withdrawFragment, userId, siteId,
                                            userProfile.getCurrencyName(), fieldValues, constants.getLanguage(),
                                            currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                                            PaymentType.WITHDRAW.toString(), passwordHash, userProfile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);

                                } else if (currentAmount < minFloat) {
                                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_min_value_message).concat(" " + minAmount).concat(" " + userProfile.getCurrencyName()));
                                } else if (currentAmount > maxFloat) {
                                    ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_max_value_message).concat(" " + maxAmount).concat(" " + userProfile.getCurrencyName()));
                                }
                            } else {
                                // Without both bounds, the amount is not range-checked before
                                // sending.
                                enableWithdrawButton(false);
                                (new PaymentGateway(paymentUrl, WithdrawFragment.withdrawFragment, userId, siteId,
                                        userProfile.getCurrencyName(), fieldValues, constants.getLanguage(),
                                        currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                                        PaymentType.WITHDRAW.toString(), passwordHash, userProfile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
                            }
                        } else {
                            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                            enableWithdrawButton(true);
                        }
                    }
                }
            });
            if (withdrawItems.getChildCount() > 0) {
                RelativeLayout firstRelativeLayout = (RelativeLayout) withdrawItems.getChildAt(0);
                firstRelativeLayout.getChildAt(0).performClick();
            }
        } else {
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the second-step form shown by drawPaymentMethodFields. Text rows give their text
     * without spaces, and a spinner with options sends the key at the selected position. A spinner
     * whose field key is "country" sends the CountryCode name found for the shown country, so
     * "Germany" gives "DE"; if no country matches, get(0) throws IndexOutOfBoundsException. Any
     * other spinner sends its shown text without spaces.
     */
    public void confirm() {
        Map<String, String> fieldValues = new HashMap<>();
        EditText editText;
        for (int k = 0; k < fields.getChildCount(); k++) {
            LinearLayout fieldRow = (LinearLayout) fields.getChildAt(k);
            if (fieldRow.getChildAt(0) instanceof EditText) {
                editText = (EditText) fields.getChildAt(k).findViewById(R.id.editText);
                fieldValues.put(editText.getTag().toString(), editText.getText().toString().replace(" ", ""));
            } else if (fieldRow.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(k).findViewById(R.id.payment_spinner);

                // Option keys are read by position, so the adapter's titles must be in the same
                // order as the Opts array.
                if (spinner.getTag(value) instanceof Opts[]) {
                    Opts[] opts = (Opts[]) spinner.getTag(value);
                    fieldValues.put(spinner.getTag(key).toString(), opts[spinner.getSelectedItemPosition()].getKey());
                } else {
                    String spinnerItem;
                    // The check is on the field key, not the field type; a country-type spinner
                    // with another key sends the shown name with its spaces removed.
                    if (spinner.getTag(key).toString().equals("country")) {
                        spinnerItem = CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name();
                    } else {
                        spinnerItem = spinner.getSelectedItem().toString();
                    }
                    fieldValues.put(spinner.getTag(key).toString(), spinnerItem.replace(" ", ""));
                }
            }
        }
        int siteId = Integer.parseInt(constants.getSiteId());
        int userId = Integer.parseInt(userProfile.getUniqueId());
        // The base URL is read again from app config on each call, along with the parsed site and
        // user ids.
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        (new PaymentGateway(paymentUrl, withdrawFragment, userId, siteId,
                userProfile.getCurrencyName(), fieldValues, constants.getLanguage(),
                currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                PaymentType.WITHDRAW.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
    }

    /**
     * Builds the same field map as confirm() and adds "confirmed"="1"; confirm(false) returns
     * without sending anything.
     */
    public void confirm(boolean confirmed) {
        if (!confirmed) {
            return;
        }
        Map<String, String> fieldValues = new HashMap<>();
        EditText editText;
        for (int k = 0; k < fields.getChildCount(); k++) {
            LinearLayout fieldRow = (LinearLayout) fields.getChildAt(k);
            if (fieldRow.getChildAt(0) instanceof EditText) {
                editText = (EditText) fields.getChildAt(k).findViewById(R.id.editText);
                fieldValues.put(editText.getTag().toString(), editText.getText().toString().replace(" ", ""));
            } else if (fieldRow.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(k).findViewById(R.id.payment_spinner);
                String spinnerItem;
                if (spinner.getTag(value) instanceof Opts[]) {
                    // As in confirm(), the key of the selected option.
                    spinnerItem = ((Opts[]) spinner.getTag(value))[spinner.getSelectedItemPosition()].getKey();
                } else if (spinner.getTag(key).toString().equals("country")) {
                    spinnerItem = CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name();
                } else {
                    spinnerItem = spinner.getSelectedItem().toString();
                }
                // Here the value is keyed by the spinner's key tag, the field key.
                fieldValues.put(spinner.getTag(key).toString(), spinnerItem.replace(" ", ""));
            }
        }
        // Marks the request as confirmed; a form field whose key is "confirmed" would be
        // overwritten here.
        fieldValues.put("confirmed", "1");
        int siteId = Integer.parseInt(constants.getSiteId());
        int userId = Integer.parseInt(userProfile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        (new PaymentGateway(paymentUrl, withdrawFragment, userId, siteId,
                userProfile.getCurrencyName(), fieldValues, constants.getLanguage(),
                currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                PaymentType.WITHDRAW.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
    }

    /**
     * For "post", returns the fields as a form body: a=1 and b=2 give "a=1&b=2", and the trailing
     * "&" is removed. Keys and values are URL-encoded. Any other method returns a fixed URI string
     * that does not depend on the fields.
     */
    public String getPaymentPageData(List<DepositFields> fields, String method) {
        String result = "";
        if (method.toLowerCase().equals("post")) {
            for (int i = 0; i < fields.size(); i++) {
                result += Uri.encode(fields.get(i).getKey()) + "=" + Uri.encode(fields.get(i).getValue()) + "&";
            }
            // An empty field list leaves result empty, so there is nothing to trim.
            if (!result.equals("") && result.length() > 1) {
                result = result.substring(0, result.length() - 1);
            }
        } else {
            result = Uri.parse("http://...").buildUpon().appendQueryParameter("key", "val").build().toString();
        }
        return result;
    }

    /**
     * Opens SendToPaymentPage only when the reply has no status and has fields; otherwise it does
     * nothing. POST passes the encoded body and the action separately. Other methods append each
     * field to the action as an encoded query parameter, so fields a=1 and b=2 make the action end
     * with ?a=1&b=2.
     */
    public void goToWebView(Object object) {
        DepositPaymentFields depositPaymentFields = (DepositPaymentFields) object;
        if (depositPaymentFields.getStatus() == null) {
            if (depositPaymentFields.getFields() != null) {
                Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
                intent.putExtra("method", depositPaymentFields.getMethod());

                if (depositPaymentFields.getMethod().toLowerCase().equals("post")) {
                    intent.putExtra("data", getPaymentPageData(depositPaymentFields.getFields(), depositPaymentFields.getMethod()));
                    intent.putExtra("action", depositPaymentFields.getAction());
                } else {
                    Uri.Builder builder = Uri.parse(depositPaymentFields.getAction()).buildUpon();
                    for (DepositFields field : depositPaymentFields.getFields()) {
                        builder.appendQueryParameter(field.getKey(), field.getValue());
                    }
                    intent.putExtra("action", builder.build().toString());
                }
                // The fragment extra carries the DEPOSIT tab ordinal. The page is started from the
                // hosting activity with request code 1, so the result goes to that activity rather
                // than to this fragment.
                intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
                this.getActivity().startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Keeps the button and the shared loader in step: disabled means a request is running and the
     * loader is shown. The loader changes even when the button has not been created yet.
     */
    public void enableWithdrawButton(boolean enabled) {
        if (withdrawButton != null) {
            withdrawButton.setEnabled(enabled);
        }
        if (enabled) {
            viewController.getWithdrawDepositLoader().end();
        } else {
            viewController.getWithdrawDepositLoader().start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * hide current green check and show for selected RadioButton
     *
     * @param currentChecked - current green check
     * @param newId          select radioButton id
     */
    private void setGreenChooserOnRadioButton(PaymentMethod currentChecked, int newId) {
        // currentChecked is null on the first selection, so only the new row is marked.
        if (currentChecked != null) {
            greenIcons.get(currentChecked.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(currentChecked.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(currentChecked.getPaymentSystem_id()).setBackgroundColor(context.getResources().getColor(R.color.deposit_footer_color));
        }
        // newId must be a key put by drawPaymentMethods, because get returns null for any other
        // id.
        greenIcons.get(newId).setVisibility(View.VISIBLE);
        darkCovers.get(newId).setVisibility(View.GONE);
        pmNamesContainer.get(newId).setBackgroundColor(context.getResources().getColor(R.color.payment_methods_name_background_color_check));
    }

    /**
     * Linear search that returns the first method with that id, or null; paymentList must be set
     * by drawPaymentMethods before this is called.
     */
    public PaymentMethod getPaymentMethodById(int id) {
        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPaymentSystem_id() == id) {
                return paymentList.get(i);
            }
        }
        return null;
    }

    @Override
    public void drawPaymentMethodFields(Object object) {
        viewController.getWithdrawDepositLoader().end();
        enableWithdrawButton(true);
        System.out.println("Instanse_OF: " + (object instanceof WithdrawSecondStepFields) + "   fildes :" + object.toString());
        if (object instanceof WithdrawSecondStepFields) {
            WithdrawSecondStepFields withdrawSecondStepFields = (WithdrawSecondStepFields) object;
            if (withdrawSecondStepFields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(withdrawSecondStepFields.getMessage());
                enableWithdrawButton(true);
            } else if (withdrawSecondStepFields.getFields().size() > 0) {
                List<WithdrawFields> fieldList = withdrawSecondStepFields.getFields();
                fieldsContainer.setVisibility(View.VISIBLE);
                // First-step rows are removed here, so only the second-step rows are read by
                // confirm().
                fields.removeAllViews();
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getType().equals("select")) {
                        View spinnerlayout = layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner paymentSpinner = (Spinner) spinnerlayout.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, fieldList.get(i).getOptsTitles());
                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);

                        // Select fields without options get only the key tag, so confirm() sends
                        // the shown title for them.
                        if (fieldList.get(i).getOpts() != null) {
                            paymentSpinner.setTag(key, fieldList.get(i).getKey());
                            paymentSpinner.setTag(value, fieldList.get(i).getOpts());
                        } else {
                            paymentSpinner.setTag(key, fieldList.get(i).getKey());
                        }

                        paymentSpinner.setAdapter(adapter);
                        fields.addView(spinnerlayout);
                    } else if (fieldList.get(i).getType().equals("country")) {
                        View spinnerlayout = layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner paymentSpinner = (Spinner) spinnerlayout.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                        paymentSpinner.setTag(fieldList.get(i).getKey());
                        paymentSpinner.setTag(key, fieldList.get(i).getKey());
                        paymentSpinner.setAdapter(adapter);
                        fields.addView(spinnerlayout);
                    } else {
                        View editTextView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                        EditText editText = (EditText) editTextView.findViewById(R.id.editText);
                        editText.setBackgroundColor(Color.TRANSPARENT);
                        editText.setTag(fieldList.get(i).getKey());
                        editText.setHint(fieldList.get(i).getLabel());
                        // A field that arrives with a value is shown filled in and disabled, so it
                        // is sent back unchanged apart from removed spaces.
                        if (fieldList.get(i).getValue() == null || fieldList.get(i).getValue().isEmpty()) {
                            editText.setEnabled(true);
                        } else {
                            editText.setText(fieldList.get(i).getValue());
                            editText.setEnabled(false);
                        }
                        editText.requestFocusFromTouch();
                        if (fieldList.get(i).getType().equals("number")) {
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                        } else {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (i == fieldList.size() - 1) {
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                        editText.setTag(fieldList.get(i).getKey());
                        // Hidden fields keep their value and are not shown, but their row stays in
                        // fields, so confirm() still sends them.
                        if (fieldList.get(i).getType().equals("hidden")) {
                            editText.setText(fieldList.get(i).getValue());
                            editText.setVisibility(View.GONE);
                        }
                        fields.addView(editTextView);
                    }
                }
                // From here, only the confirm button can submit, until a row click brings back the
                // first step.
                withdrawButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                fieldsContainer.setVisibility(View.GONE);
            }
        } else {
            checkWithdraw((DepositPaymentFields) object);
        }
    }

    private void checkWithdraw(DepositPaymentFields depositPaymentFields) {
        // Without a fee confirmation, this opens the payment page as goToWebView does, but without
        // checking the status or a null field list; with one, it shows the confirmation message.
        if (!depositPaymentFields.isFeeConfirmation()) {
            Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", depositPaymentFields.getMethod());
            if (depositPaymentFields.getMethod().toLowerCase().equals("post")) {
                intent.putExtra("data", getPaymentPageData(depositPaymentFields.getFields(), depositPaymentFields.getMethod()));
                intent.putExtra("action", depositPaymentFields.getAction());
            } else {
                Uri.Builder builder = Uri.parse(depositPaymentFields.getAction()).buildUpon();
                for (DepositFields field : depositPaymentFields.getFields()) {
                    builder.appendQueryParameter(field.getKey(), field.getValue());
                }
                intent.putExtra("action", builder.build().toString());
            }
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            this.getActivity().startActivityForResult(intent, 1);
        } else {
            showConfirmDialog(depositPaymentFields.getConfirmationMessage());
        }
    }

    private void showConfirmDialog(String confirmationMessage) {
        ViewController.getViewController().paymentShowPaymentVerificationDialog(confirmationMessage);
    }


    @Override
    public void paymentError(String message) {
        viewController.getWithdrawDepositLoader().end();
        // A message equal to the no_payment_methods string shows the empty label instead of an
        // error dialog; both paths end the loader and re-enable the button.
        if (message.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            ViewController.getViewController().paymentErrorDialog(message);
        }
        enableWithdrawButton(true);
    }

    @Override
    public void paymentFinish(String msg) {
        // Ends the loader, shows the success message and re-enables the button for another
        // request.
        viewController.getWithdrawDepositLoader().end();
        ViewController.getViewController().paymentSuccessDialog(msg);
        enableWithdrawButton(true);
    }

    @Override
    public void resultHandlerPayment(String data) {

    }

    /**
     * Looks up a string resource by name in this package; getIdentifier returns 0 for an unknown
     * name, which gives an empty string.
     */
    private String getStringResourceByName(String name) {
        String packageName = getContext().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return "";
        } else {
            return getString(resId);
        }
    }
}
