/*
 * Runs one form-encoded POST to the payment system off the main thread and hands the parsed answer
 * to an IPaymentSystemHandler on the main thread. A constructor gathers every form value into
 * params. doInBackground picks the endpoint from the action type, posts the non-null values, and
 * turns the body into a method list, plain text or a PaymentReply subclass, returning an
 * IOException rather than throwing it. onPostExecute then routes the result by its runtime type to
 * one handler method. Each instance is an AsyncTask, so it can be executed once.
 */
package com.renbevia.payment.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.renbevia.loginregistration.utils.Utils;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentReply;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.renbevia.velderioModule.R;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the payment system: "methods" lists a payment type's methods, "pay" sends a
 * payment. An answer with an "action" is a page to open; plain text is the payment's "status=".
 */
public class PaymentGateway extends AsyncTask<ActionType, Void, Object> {

    /**
     * Shared by every task and configured once here. The naming strategy reads snake_case keys
     * into camelCase fields, e.g. payment_system_id into paymentSystemId, and unknown keys are
     * skipped rather than failing the parse.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String paymentUrl;
    private final IPaymentSystemHandler handler;
    private final Context context;
    /**
     * The form values to send; a null value stays in the map but is left out of the form.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Set by the list constructor or by the execute argument. It stays null when a payment
     * constructor is used and execute gets no argument, and null counts as a payment.
     */
    private ActionType actionType;

    public PaymentGateway(String paymentUrl, IPaymentSystemHandler handler, int userId, int siteId, String currency, String country, String paymentType, ActionType actionType, String language, Context context, boolean isOpIntegration, String partnerSharedKey) {
        // The method-list request sends no caller fields, return URL or auth token (these nulls
        // are dropped from the form), and payment_system_id goes out as "0".
        this(paymentUrl, handler, userId, siteId, currency, new HashMap<String, String>(), language, 0, null, paymentType, null, context, isOpIntegration, partnerSharedKey);
        params.put("country", country);
        this.actionType = actionType;
    }

    public PaymentGateway(String paymentUrl, IPaymentSystemHandler handler, int userId, int siteId, String currency, Map<String, String> fields, String language, int paymentSystemId, String returnUrl, String paymentType, String passwordHash, String profileId, Context context, boolean isOpIntegration, String partnerSharedKey) {
        this(paymentUrl, handler, userId, siteId, currency, fields, language, paymentSystemId, returnUrl, paymentType, passwordHash, context, isOpIntegration, partnerSharedKey);
        params.put("profile_id", profileId);
    }

    public PaymentGateway(String paymentUrl, IPaymentSystemHandler handler, int userId, int siteId, String currency, Map<String, String> fields, String language, int paymentSystemId, String returnUrl, String paymentType, String passwordHash, Context context, boolean isOpIntegration, String partnerSharedKey) {
        this.paymentUrl = paymentUrl;
        this.handler = handler;
        this.context = context;
        // Caller fields go in first, so any of them named like a fixed key below, such as
        // "currency", is overwritten.
        params.putAll(fields);
        params.put("user_id", String.valueOf(userId));
        params.put("site_id", String.valueOf(siteId));
        params.put("currency", currency);
        params.put("lang", language);
        params.put("payment_system_id", String.valueOf(paymentSystemId));
        params.put("return_url", returnUrl);
        params.put("type", paymentType);
        params.put("auth_token", passwordHash);
        // This integration adds a hash of the user id joined with the partner key; e.g. user 42
        // hashes the string "42" followed by the key.
        if (isOpIntegration) {
            params.put("hash", Utils.getMd5(userId + partnerSharedKey));
        }
    }

    @Override
    protected Object doInBackground(ActionType... actionTypes) {
        // An argument passed to execute wins over the constructor's action type.
        if (actionTypes.length > 0) {
            actionType = actionTypes[0];
        }
        boolean list = actionType == ActionType.GET_PAYMENT_LIST;
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        try {
            // The endpoint name is appended straight to paymentUrl, so the base needs its trailing
            // separator: a base ending in "/" yields ".../methods" or ".../pay".
            Request request = new Request.Builder().url(paymentUrl + (list ? "methods" : "pay")).post(form.build()).build();
            String body = CLIENT.newCall(request).execute().body().string();
            if (list) {
                // The TypeReference keeps the element type, so the list holds PaymentMethod
                // objects and not maps.
                return MAPPER.readValue(body, new TypeReference<List<PaymentMethod>>() {
                });
            }
            // A body that is not a JSON object, such as a "status=" line, is returned as text.
            if (!body.startsWith("{")) {
                return body;
            }
            // The quoted key "action" anywhere in the body, even inside a nested value, selects
            // the page type; any other object is read as a next-step form.
            Class<? extends PaymentReply> reply = body.contains("\"action\"") ? DepositPaymentFields.class : WithdrawSecondStepFields.class;
            return MAPPER.readValue(body, reply);
        } catch (IOException e) {
            // Returned rather than thrown, so the main thread can report it. Jackson's parse
            // errors extend IOException and also end up here.
            return e;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // The checks run in this order: error, text, method list, then a reply. A reply with
        // status "ok" finishes the payment; any other status, null included, has its fields drawn.
        if (result instanceof IOException) {
            handler.paymentError(context.getString(R.string.service_fault));
        } else if (result instanceof String) {
            handler.resultHandlerPayment((String) result);
        } else if (result instanceof List) {
            handler.drawPaymentMethods((List<PaymentMethod>) result);
        } else if ("ok".equals(((PaymentReply) result).getStatus())) {
            handler.paymentFinish(((PaymentReply) result).getMessage());
        } else {
            handler.drawPaymentMethodFields(result);
        }
    }
}
