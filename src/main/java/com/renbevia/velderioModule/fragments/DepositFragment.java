/*
 * Lists the deposit payment methods for the current profile, builds an input form for the chosen
 * method, and submits that form through PaymentGateway. onCreateView runs initVar and then
 * depositCall, which asks for the method list. drawPaymentMethods renders one selectable row per
 * method and selects the first; each selection rebuilds the field views inside `fields`. The
 * deposit button runs paymentCall, after a terms dialog on a first deposit, which reads the field
 * views back into a key-to-value map, checks the amount range and sends it. The reply reaches
 * drawPaymentMethodFields, which either prepares an Intent for SendToPaymentPage through
 * checkDeposit or draws a second set of fields that confirm sends, while depositButtonEnable keeps
 * the button and the shared loader in step.
 */
package com.renbevia.velderioModule.fragments;

import android.app.TimePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.DepositPaymentFields;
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
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.TermsAndConditionDialogListener;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment hands itself, directly or through the static depositFragment, to PaymentGateway as
 * its IPaymentSystemHandler, and the overridden callbacks below handle the list, the field sets
 * and the final result. Several fields are static, so they hold whatever the most recently created
 * instance wrote into them.
 */
public class DepositFragment extends Fragment implements IPaymentSystemHandler {

    /**
     * The last list given to drawPaymentMethods, which getPaymentMethodById searches. Being
     * static, it is shared by every instance of the fragment.
     */
    private static List<PaymentMethod> paymentList;
    public DepositWithdrawActivityTabs activityTabs;
    /**
     * The three maps are keyed by payment system id, filled in drawPaymentMethods and read by
     * setGreenChooserOnRadioButton to move the selected look between rows. A repeated id keeps
     * only the views of the later row.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();
    /**
     * Null until the first row is selected; the radio click listener sets it, and paymentCall and
     * confirm read its id and limits.
     */
    private PaymentMethod currentPaymentMethod;
    /**
     * Holds one row per generated field; paymentCall and confirm tell the kind of row by whether
     * its first child is an EditText or a Spinner, and take the field key from the view's tag.
     */
    private LinearLayout fields;
    private LinearLayout depositItems;
    private Button depositButton;
    private Button confirmButton;
    private Button infoButton;
    private TextView infoTextView;
    private String paymentUrl;
    private static UserProfileGlobal userprofile;
    private LinearLayout fieldsContainer;
    /**
     * Set to this in initVar and passed as the result handler in paymentCall and confirm.
     */
    private static IPaymentSystemHandler depositFragment;
    private static NetworkConstants constants;
    /**
     * Taken from the system service in drawPaymentMethods and used by drawPaymentMethodFields, so
     * the method list must be drawn before any second-step fields.
     */
    private LayoutInflater layoutInflater;
    private TextView minMaxAmount;
    private RelativeLayout minMaxLayout;
    private Context context;
    private LinearLayout paymentSubmitContainer;
    private String userId;
    private TextView emptyMethods;
    private ViewController viewController;
    private String passwordHash;
    private ScrollView scrollView;
    /**
     * Built by checkDeposit and started by the confirm button when isActionExist is true.
     */
    private Intent intent;
    /**
     * Set from the latest server reply: true makes the confirm button open the payment page, false
     * makes it submit the second-step fields through confirm.
     */
    private boolean isActionExist = false;
    /**
     * The inflater passed to onCreateView, used to build the first-step field views.
     */
    private LayoutInflater inflater;
    private LinearLayout depCont;
    /**
     * Stays false when there is no app config at creation time.
     */
    private boolean isOpIntegration;

    public DepositFragment() {
    }

    public static DepositFragment newInstance() {
        return new DepositFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        this.inflater = inflater;
        // initVar has to run first, because depositCall reads constants, userprofile and
        // isOpIntegration, which it sets.
        initVar(rootView);
        // Without app config no request is made; the host activity is flagged to go to the welcome
        // screen instead, and the layout is returned with no methods in it.
        if (DataController.getInstance().getAppConfig() != null) {
            depositCall();
        } else {
            ViewController.getViewController().getDepositWithdrawActivityTabs().get().setGoToWelcomeActivity(true);
        }

        return rootView;
    }

    /**
     * Reads the user and config from DataController once; later changes there are not seen, except
     * the payment base URL, which each request reads again.
     */
    private void initVar(View rootView) {
        viewController = ViewController.getViewController();
        activityTabs = (DepositWithdrawActivityTabs) getActivity();
        depositFragment = this;
        depCont = (LinearLayout) rootView.findViewById(R.id.dep_cont);
        constants = DataController.getInstance().getNetworkConstants();
        userprofile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // Registers this instance with the ViewController singleton.
        ViewController.getViewController().setDepositFragment(this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_cont);
        emptyMethods = (TextView) rootView.findViewById(R.id.empty_methods);
        if (DataController.getInstance().getAppConfig() != null) {
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }
        context = getActivity();
    }

    /**
     * Needs app config, which callers check, and expects the site id and the profile's unique id
     * to be numeric strings, since Integer.parseInt throws on anything else. The list request runs
     * on AsyncTask's thread pool, while the later requests use execute(), which runs on the serial
     * executor.
     */
    public void depositCall() {
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        if (userprofile != null) {
            int siteId = Integer.parseInt(constants.getSiteId());
            String currencyId = userprofile.getCurrencyName();
            String country = userprofile.getCountryCode();
            // This local shadows the userId field read from DataController.
            int userId = Integer.parseInt(userprofile.getUniqueId());

            // With no profile or no connection nothing is requested, so the loader is ended here
            // rather than left running with no request pending.
            if (NetworkController.isConnected(true, getContext())) {
                new PaymentGateway(paymentUrl, this, userId, siteId, currencyId, country, PaymentType.DEPOSIT.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                viewController.getWithdrawDepositLoader().end();
            }
        } else {
            viewController.getWithdrawDepositLoader().end();
        }
    }

    /**
     * Reads only the status parameter: the text from the first "status=" up to the next '&'.
     * "ok" is checked first, then "cancelled", then "fail", and a status matching none of them
     * changes nothing, so the button stays as it was.
     */
    @Override
    public void resultHandlerPayment(String resp) {
        // Worked example: for "ref=5&status=ok&x=1" the substring from "status=" is
        // "status=ok&x=1", and splitting on '&' leaves "status=ok", so the contains checks also
        // see the "status=" prefix. A reply without "status=" is ignored.
        int statusPosition = resp.indexOf("status=");
        if (statusPosition == -1) {
            return;
        } else {
            String status = resp.substring(statusPosition).split("&")[0];
            if (status.contains("ok")) {
                final String message = getString(R.string.transaction_success);
                // A Handler built with no arguments binds to the calling thread's Looper, so the
                // dialog and the button update run on that thread after the current message
                // finishes.
                new android.os.Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ViewController.getViewController().paymentSuccessDialog(message);
                        sendFirstDepost();
                        depositButtonEnable(true);
                    }
                });
            } else {
                if (status.contains("cancelled")) {
                    final String message = getString(R.string.transaction_cancel);
                    new android.os.Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewController.getViewController().paymentErrorDialog(message);
                            depositButtonEnable(true);
                        }
                    });
                } else if (status.contains("fail")) {
                    final String message = getString(R.string.transaction_failed);
                    new android.os.Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ViewController.getViewController().paymentErrorDialog(message);
                            depositButtonEnable(true);
                        }
                    });
                }
            }
        }
    }

    private void sendFirstDepost() {
        DataController.getInstance().isFirstDeposit();
    }

    @Override
    public void drawPaymentMethods(List<PaymentMethod> paymentMethods) {
        System.out.println("drawPaymentMethods deposit");
        // The loader started for the list request is ended before any view work begins.
        viewController.getWithdrawDepositLoader().end();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paymentList = paymentMethods;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the submit buttons exist as a standalone view until they are
        // added to depCont below.
        paymentSubmitContainer = (LinearLayout) inflater.inflate(R.layout.payment_submit_button, null);
        depositButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_confirm_button);
        LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.payment_header_view, null, false);
        fieldsContainer = (LinearLayout) headerView.findViewById(R.id.fields_container);
        infoButton = (Button) headerView.findViewById(R.id.payment_info_button);
        infoTextView = (TextView) headerView.findViewById(R.id.info_text);
        fields = (LinearLayout) fieldsContainer.findViewById(R.id.fields);
        TextView headerText = (TextView) headerView.findViewById(R.id.listview_header_text);
        headerText.setText(getActivity().getString(R.string.payment_details_deposit_withdraw_view));
        depositItems = (LinearLayout) headerView.findViewById(R.id.payments_methods_items);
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
        minMaxAmount = (TextView) headerView.findViewById(R.id.min_max_value);
        minMaxLayout = (RelativeLayout) headerView.findViewById(R.id.min_max_layout);
        // A null or empty list shows the empty label and hides the scroll view; no buttons are
        // wired then, so depositButton stays null and depositButtonEnable does nothing.
        if (paymentList != null && paymentList.size() > 0) {
            depositItems.removeAllViewsInLayout();
            for (int i = 0; i < paymentList.size(); i++) {
                RelativeLayout inflaterView = (RelativeLayout) inflater.inflate(R.layout.payment_item_view, null);
                final RadioButton paymentMethodItem = (RadioButton) inflaterView.findViewById(R.id.payment_item_radio);
                LinearLayout itemContainer = (LinearLayout) inflaterView.findViewById(R.id.item_cont);
                ImageView greenChooser = (ImageView) inflaterView.findViewById(R.id.payment_methode_chooser);
                ImageView paymentIcon = (ImageView) inflaterView.findViewById(R.id.payment_icon);
                // The icon is loaded only when a non-empty URL is present; otherwise the layout's
                // own image remains.
                if (paymentList.get(i).getPaymentSystemIconUrl() != null && !paymentList.get(i).getPaymentSystemIconUrl().isEmpty()) {
                    Picasso.with(getActivity()).load(paymentList.get(i).getPaymentSystemIconUrl()).into(paymentIcon);
                }
                greenIcons.put(paymentList.get(i).getPaymentSystem_id(), greenChooser);
                ImageView darkCover = (ImageView) inflaterView.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(i).getPaymentSystem_id(), darkCover);
                FrameLayout pmNameContainer = (FrameLayout) inflaterView.findViewById(R.id.pm_name_container);
                pmNamesContainer.put(paymentList.get(i).getPaymentSystem_id(), pmNameContainer);
                TextView paymentMethodName = (TextView) inflaterView.findViewById(R.id.item_name);
                paymentMethodName.setText(paymentList.get(i).getName());
                // The radio's view id becomes the payment system id, which its click listener
                // reads back through view.getId() to find the method, so ids must differ between
                // methods.
                paymentMethodItem.setId(paymentList.get(i).getPaymentSystem_id());
                // Tapping anywhere in the row forwards to the radio button.
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paymentMethodItem.performClick();
                    }
                });
                paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The previous method is un-highlighted before currentPaymentMethod is
                        // replaced; swapping these two lines would hide the highlight of the newly
                        // chosen row instead.
                        setGreenChooserOnRadioButton(currentPaymentMethod, view.getId());
                        currentPaymentMethod = getPaymentMethodById(view.getId());
                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        fields.removeAllViews();

                        // A copy, so adding the amount field below does not change the method's
                        // own list.
                        List<PaymentField> fieldsList = new ArrayList<>(currentPaymentMethod.getFields());
                        // A method with neither an amount nor fields hides the submit buttons
                        // entirely.
                        if (!currentPaymentMethod.isHasAmount() && fieldsList.size() <= 0) {
                            paymentSubmitContainer.setVisibility(View.GONE);
                        } else {
                            paymentSubmitContainer.setVisibility(View.VISIBLE);
                            if (currentPaymentMethod.isHasAmount()) {
                                // Amount goes last with key "amount", which paymentCall reads for
                                // the min/max check. The title has "&nbsp;" removed, with or
                                // without its ';'.
                                PaymentField paymentField = new PaymentField();
                                paymentField.setTitle(currentPaymentMethod.getAmountFieldTitle().replaceAll("&nbsp;?", ""));
                                paymentField.setKey("amount");
                                paymentField.setType("number");
                                fieldsList.add(paymentField);
                            }
                        }
                        // Non-empty info text shows the info button, but the text itself stays
                        // hidden until that button toggles it. The bytes come from the platform
                        // default charset and are read back as UTF-8 before Html.fromHtml renders
                        // the markup.
                        if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                            infoButton.setVisibility(View.VISIBLE);
                            try {
                                infoTextView.setText(Html.fromHtml(new String(currentPaymentMethod.getInfoText().getBytes(), "UTF-8")));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            infoTextView.setVisibility(View.GONE);
                            infoButton.setVisibility(View.GONE);
                        }
                        // The range line is shown only when both limits are present.
                        if (currentPaymentMethod.getMinAmount() == null || currentPaymentMethod.getMaxAmount() == null) {
                            minMaxLayout.setVisibility(View.GONE);
                        } else {
                            minMaxLayout.setVisibility(View.VISIBLE);
                            // Example: min "10", max "500", currency "EUR" gives "10 - 500 EUR";
                            // a profile without a currency name gives "10 - 500 ".
                            String currency = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
                            minMaxAmount.setText(currentPaymentMethod.getMinAmount().concat(" - ").concat(currentPaymentMethod.getMaxAmount() + " ").concat(currency == null ? "" : currency));

                        }
                        if (fieldsList.size() > 0) {
                            fieldsContainer.setVisibility(View.VISIBLE);
                            // "select" fields become spinners tagged with the whole PaymentField,
                            // which paymentCall needs to map the chosen title to its value; every
                            // other type becomes an EditText tagged with the field key.
                            for (int i = 0; i < fieldsList.size(); i++) {
                                if (fieldsList.get(i).getType().equals("select")) {
                                    View fieldsView = DepositFragment.this.inflater.inflate(R.layout.payment_spinner, null);
                                    Spinner spinner = (Spinner) fieldsView.findViewById(R.id.payment_spinner);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, fieldsList.get(i).getOptsTitles());
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    spinner.setTag(fieldsList.get(i));
                                    spinner.setAdapter(adapter);
                                    fields.addView(fieldsView);


                                } else {
                                    View fieldsView = DepositFragment.this.inflater.inflate(R.layout.payment_edit_text, null);
                                    final EditText edt = (EditText) fieldsView.findViewById(R.id.editText);
                                    edt.setBackgroundColor(Color.TRANSPARENT);
                                    edt.setTag(fieldsList.get(i).getKey());
                                    edt.setHint(fieldsList.get(i).getTitle());
                                    edt.requestFocusFromTouch();
                                    // Number fields accept decimals and pass through the currency
                                    // input filter.
                                    if (fieldsList.get(i).getType().equals("number")) {
                                        edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        edt.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                                    } else if (fieldsList.get(i).getType().equals("time")) {
                                        Calendar mCurrentTime = Calendar.getInstance();
                                        final int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
                                        final int minute = mCurrentTime.get(Calendar.MINUTE);
                                        edt.setFocusable(false);
                                        edt.setFocusableInTouchMode(false);
                                        edt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                TimePickerDialog mTimePicker;
                                                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                                                    @Override
                                                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                                        edt.setText(selectedHour + ":" + selectedMinute);
                                                    }
                                                }, hour, minute, true);
                                                mTimePicker.setTitle("");
                                                mTimePicker.show();
                                            }
                                        });
                                    } else {
                                        edt.setInputType(InputType.TYPE_CLASS_TEXT);
                                        edt.setTag(fieldsList.get(i).getKey());
                                        // A hidden field keeps its preset value but is GONE, and
                                        // paymentCall leaves GONE fields out of the map it sends.
                                        if (fieldsList.get(i).getType().equals("hidden")) {
                                            edt.setText(fieldsList.get(i).getValue());
                                            edt.setVisibility(View.GONE);
                                        }
                                    }
                                    // Only the last field gets the Done action on the keyboard.
                                    if (i == fieldsList.size() - 1) {
                                        edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    }
                                    edt.setTag(fieldsList.get(i).getKey());
                                    fields.addView(fieldsView);
                                }
                            }
                        } else {
                            fieldsContainer.setVisibility(View.GONE);
                        }
                    }
                });
                depositItems.addView(inflaterView);
            }
            // The header and the submit buttons are appended after any views already in the
            // container.
            depCont.addView(headerView);
            depCont.addView(paymentSubmitContainer);
            depositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Before a first deposit the terms dialog appears instead of a submit.
                    // Agreeing starts the loader and reports acceptance; the submit itself happens
                    // later, when agreementResponse runs paymentCall. Declining closes the
                    // activity.
                    boolean isFirstDeposit = DataController.getInstance().getIsFirstDeposit();
                    if (isFirstDeposit) {
                        DialogUtils.showTermsAndConditionDialog(getContext(), "TermsAndCondition", new TermsAndConditionDialogListener() {
                            @Override
                            public void agree() {
                                ViewController.getViewController().getWithdrawDepositLoader().start();
                                NetworkController.getNetworkController().termsAndConditionAcceptance();
                            }

                            @Override
                            public void disAgree() {
                                getActivity().finish();
                            }
                        });
                    } else {
                        paymentCall();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a payment-page action the buttons are reset and the Intent from
                    // checkDeposit is started with request code 1. Otherwise
                    // depositButtonEnable(true) ends the loader and the next line restarts it, so
                    // the loader runs while confirm sends the second-step fields.
                    if (isActionExist) {
                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        getActivity().startActivityForResult(intent, 1);
                    } else {
                        depositButtonEnable(true);
                        viewController.getWithdrawDepositLoader().start();
                        confirm();
                    }
                }
            });
            // Clicks the first child of the first row, which selects the first method so a form is
            // shown as soon as the list is drawn.
            if (depositItems.getChildCount() > 0) {
                RelativeLayout radio = (RelativeLayout) depositItems.getChildAt(0);
                radio.getChildAt(0).performClick();
            }
        } else {
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

    }

    public void paymentCall() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() must be non-null here, so this works only while the fragment's view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        Map<String, String> fields_content = new HashMap<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            LinearLayout tableRow = ((LinearLayout) fields.getChildAt(i));
            if (tableRow.getChildAt(0) instanceof EditText) {
                final EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                if (edt.getVisibility() != View.GONE) {
                    // Values are stored under the tag key with every space removed, so "1 000" is
                    // sent as "1000".
                    fields_content.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                }
                // A new watcher is added on each call; when the amount is edited while the confirm
                // button is shown, it brings back the deposit button, so the next tap repeats the
                // first-step request.
                edt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (edt.getTag().equals("amount") && confirmButton.getVisibility() == View.VISIBLE) {
                            confirmButton.setVisibility(View.GONE);
                            depositButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            } else if (tableRow.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                PaymentField paymentField = (PaymentField) spinner.getTag();
                // The spinner's tag is the PaymentField, which turns the selected title into the
                // value to send.
                fields_content.put(paymentField.getKey(), paymentField.getOptsValue(spinner.getSelectedItem().toString()).replace(" ", ""));
            }
        }
        int siteId = Integer.parseInt(constants.getSiteId());
        int userID = Integer.parseInt(userprofile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        String min = currentPaymentMethod.getMinAmount();
        String max = currentPaymentMethod.getMaxAmount();
        // Any empty value blocks the request with a warning and re-enables the button; GONE fields
        // are not in the map, so they are never checked.
        if (!fields_content.containsValue("")) {
            // The range check runs only when both limits exist and reads the "amount" entry added
            // on selection. Bounds are inclusive: with min 10 and max 500, both 10 and 500 pass,
            // while 9.5 shows the minimum warning followed by "10" and the currency.
            if (min != null && max != null) {
                float minFloat = Float.valueOf(min);
                float maxFloat = Float.valueOf(max);
                float currentFloat = Float.valueOf(fields_content.get("amount"));
                if (currentFloat >= minFloat && currentFloat <= maxFloat) {
                    // Disabling the button also starts the loader; the result callbacks re-enable
                    // the button, which ends the loader.
                    depositButtonEnable(false);
                    new PaymentGateway(paymentUrl, depositFragment, userID, siteId, userprofile.getCurrencyName(), fields_content, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(), passwordHash, userprofile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS);
                } else {
                    if (currentFloat < minFloat) {
                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_min_value_message).concat(" " + min).concat(" " + userprofile.getCurrencyName()));
                    } else if (currentFloat > maxFloat) {
                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_max_value_message).concat(" " + max).concat(" " + userprofile.getCurrencyName()));
                    }
                }
            } else {
                // Without both limits the fields are sent with no range check.
                depositButtonEnable(false);
                new PaymentGateway(paymentUrl, depositFragment, userID, siteId, userprofile.getCurrencyName(), fields_content, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(), passwordHash, userprofile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS);
            }
        } else {
            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
            depositButtonEnable(true);
        }
    }

    /**
     * The button and the loader are kept opposite: disabled means the loader runs, enabled means
     * it stops. While depositButton is null this does nothing, the loader included.
     */
    public void depositButtonEnable(boolean enable) {
        if (depositButton != null) {
            depositButton.setEnabled(enable);
            if (enable) {
                viewController.getWithdrawDepositLoader().end();
            } else {
                viewController.getWithdrawDepositLoader().start();
            }
        }
    }

    /**
     * Restores the previous row's unselected look (choice mark hidden, dark cover shown, default
     * name background) and then gives the new row the selected look, so reselecting the same row
     * leaves it selected. Both ids must be keys stored by drawPaymentMethods.
     */
    private void setGreenChooserOnRadioButton(PaymentMethod payCurrent, int paymentSystemId) {
        if (payCurrent != null) {
            greenIcons.get(payCurrent.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(payCurrent.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(payCurrent.getPaymentSystem_id()).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.deposit_footer_color));
        }
        greenIcons.get(paymentSystemId).setVisibility(View.VISIBLE);
        darkCovers.get(paymentSystemId).setVisibility(View.GONE);
        pmNamesContainer.get(paymentSystemId).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.payment_methods_name_background_color_check));
    }

    /**
     * Linear search of paymentList that returns the first method with the given id, or null when
     * none matches.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void drawPaymentMethodFields(Object fields) {
        System.out.println("IsInstanse: " + (fields instanceof WithdrawSecondStepFields) + " paymentFields: " + fields);
        // Objects other than WithdrawSecondStepFields are cast to DepositPaymentFields and go to
        // checkDeposit; a WithdrawSecondStepFields with a status is shown as an error, otherwise
        // its fields replace the form.
        if (!(fields instanceof WithdrawSecondStepFields)) {
            checkDeposit((DepositPaymentFields) fields);
        } else {
            WithdrawSecondStepFields paymentFields = (WithdrawSecondStepFields) fields;
            if (paymentFields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(paymentFields.getMessage());
                depositButtonEnable(true);
            } else {
                if (paymentFields.getFields().size() > 0) {
                    List<WithdrawFields> fieldsList = paymentFields.getFields();
                    fieldsContainer.setVisibility(View.VISIBLE);
                    this.fields.removeAllViews();
                    for (int i = 0; i < fieldsList.size(); i++) {
                        // Second-step spinners are tagged with the field key string rather than
                        // the field object, because confirm reads the tag with toString() as the
                        // key and sends the selected title as it is.
                        if (fieldsList.get(i).getType().equals("select")) {
                            View fieldsView = layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = (Spinner) fieldsView.findViewById(R.id.payment_spinner);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, fieldsList.get(i).getOptsTitles());
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            spinner.setTag(fieldsList.get(i).getKey());
                            spinner.setAdapter(adapter);
                            this.fields.addView(fieldsView);
                        } else if (fieldsList.get(i).getType().equals("country")) {
                            View fieldsView = layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = (Spinner) fieldsView.findViewById(R.id.payment_spinner);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            spinner.setTag(fieldsList.get(i).getKey());
                            spinner.setAdapter(adapter);
                            this.fields.addView(fieldsView);
                        } else if (fieldsList.get(i).getType().equals("text") && fieldsList.get(i).getValue() != null && !fieldsList.get(i).getValue().isEmpty()) {
                            View view = layoutInflater.inflate(R.layout.payment_info_text, null);
                            TextView infoText = (TextView) view.findViewById(R.id.infoText);
                            infoText.setText(fieldsList.get(i).getValue());
                            this.fields.addView(view);
                        } else {
                            View fieldsView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                            EditText edt = (EditText) fieldsView.findViewById(R.id.editText);
                            edt.setBackgroundColor(Color.TRANSPARENT);
                            edt.setTag(fieldsList.get(i).getKey());
                            edt.setHint(fieldsList.get(i).getLabel());
                            edt.requestFocusFromTouch();
                            if (fieldsList.get(i).getType().equals("number")) {
                                edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edt.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                            } else {
                                edt.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            if (i == fieldsList.size() - 1) {
                                edt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                            edt.setTag(fieldsList.get(i).getKey());
                            // Hidden second-step fields keep their preset value while GONE;
                            // confirm still sends them, because their tag is non-empty.
                            if (fieldsList.get(i).getType().equals("hidden")) {
                                edt.setText(fieldsList.get(i).getValue());
                                edt.setVisibility(View.GONE);
                            }
                            this.fields.addView(fieldsView);
                        }
                    }
                    // The deposit button gives way to the confirm button, and isActionExist
                    // records whether confirm opens a payment page.
                    depositButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    isActionExist = paymentFields.isActionExist();
                } else {
                    fieldsContainer.setVisibility(View.GONE);
                }
            }
        }
        // Runs after every branch, the deposit branch included, ending the loader and re-enabling
        // the button.
        depositButtonEnable(true);
    }

    public void checkDeposit(DepositPaymentFields fields) {
        // A reply counts as successful only when it has no status and a non-null field list. The
        // Intent is only prepared here; the confirm button starts it.
        if (fields.getStatus() == null && fields.getFields() != null) {
            intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", fields.getMethod());
            // The method is compared case-insensitively, so "POST" and "post" both send the fields
            // as a body in "data" and leave the action URL unchanged.
            if (fields.getMethod().toLowerCase().equals("post")) {
                String data = getPaymentPageData(fields.getFields(), fields.getMethod());
                System.out.println("paymentPageData: " + data);
                intent.putExtra("data", data);
                intent.putExtra("action", fields.getAction());
            } else {
                // Other methods append each field to the action as a query parameter: an action
                // ending in "/pay" with a=1 and b=2 becomes "/pay?a=1&b=2".
                Uri.Builder builder = Uri.parse(fields.getAction()).buildUpon();
                for (DepositFields depositField : fields.getFields()) {
                    builder.appendQueryParameter(depositField.getKey(), depositField.getValue());
                }
                intent.putExtra("action", builder.build().toString());
            }
            // Tells the opened page which tab started it, as the DEPOSIT ordinal.
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            depositButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            isActionExist = fields.isActionExist();
        } else {
            // On failure the server message is shown, or an empty one when there is no status;
            // drawPaymentMethodFields re-enables the button afterwards.
            if (fields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(fields.getMessage());
            } else {
                ViewController.getViewController().paymentErrorDialog("");
            }
        }
    }

    public void confirm() {
        // Collects the second-step fields and sends them with SEND_PAYMENT_FIELDS_WITHDRAW. Unlike
        // paymentCall there is no empty-value or range check, and the gateway overload used here
        // takes no profile id.
        Map<String, String> fields_content = new HashMap<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            LinearLayout tableRow = ((LinearLayout) fields.getChildAt(i));
            if (tableRow.getChildAt(0) instanceof EditText) {
                EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                // An EditText is sent when it is visible or has a non-empty tag, which covers
                // hidden fields that have a key.
                if (edt.getVisibility() == View.VISIBLE || !edt.getTag().toString().isEmpty()) {
                    fields_content.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                }
            } else if (tableRow.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                String selectedItem;

                // When the key is "country", the chosen country name is looked up in CountryCode
                // and the first match's enum constant name is sent instead of the name; other
                // spinners send the title as shown.
                if (spinner.getTag().toString().equals("country")) {
                    selectedItem = CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name();
                } else {
                    selectedItem = spinner.getSelectedItem().toString();
                }

                // Spaces are removed from the value, as in paymentCall.
                fields_content.put(spinner.getTag().toString(), selectedItem.replace(" ", ""));
            }
        }

        int siteId = Integer.parseInt(constants.getSiteId());
        int userID = Integer.parseInt(userprofile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        new PaymentGateway(paymentUrl, depositFragment, userID, siteId, userprofile.getCurrencyName(), fields_content, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(), PaymentType.DEPOSIT.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
    }

    @Override
    public void paymentError(String errMsg) {
        // The "no payment methods" message shows the empty label instead of a dialog and leaves
        // the scroll view as it is. Either way the loader ends and the button is re-enabled.
        viewController.getWithdrawDepositLoader().end();
        if (errMsg.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            ViewController.getViewController().paymentErrorDialog(errMsg);
        }
        depositButtonEnable(true);
    }

    @Override
    public void paymentFinish(String resultMsg) {
        // Ends the loader, shows the server's message as a success dialog and re-enables the
        // button.
        viewController.getWithdrawDepositLoader().end();
        ViewController.getViewController().paymentSuccessDialog(resultMsg);
        depositButtonEnable(true);
    }

    /**
     * Joins key=value pairs with '&' and drops the trailing one. Keys and values are
     * URL-encoded. Example: [a=1, b=2] gives "a=1&b=2", and an empty list gives "". Methods other
     * than POST return a fixed URL that does not depend on the fields.
     */
    public String getPaymentPageData(List<DepositFields> fieldsList, String method) {
        String result = "";
        if (method.toLowerCase().equals("post")) {

            for (int i = 0; i < fieldsList.size(); i++) {
                // Uri.encode turns a space into "%20" rather than "+", so key "a b" with value "x"
                // adds "a%20b=x&".
                result += Uri.encode(fieldsList.get(i).getKey()) + "=" + Uri.encode(fieldsList.get(i).getValue()) + "&";
            }
            if (!result.equals("")) {
                // A non-empty result always ends in '&' and is at least "=&" long, so the cut
                // always removes exactly that trailing '&'.
                result = result.length() > 1 ? result.substring(0, result.length() - 1) : result;
            }
        } else {
            result = Uri.parse("http://...").buildUpon().appendQueryParameter("key", "val").build().toString();
        }
        return result;
    }

    public void agreementResponse() {
        // Ends the loader and then runs paymentCall on the UI thread, where disabling the button
        // starts the loader again for the payment request. getActivity() must be non-null, so the
        // fragment has to be attached when this is called.
        ViewController.getViewController().getWithdrawDepositLoader().end();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paymentCall();
            }
        });

    }

}
