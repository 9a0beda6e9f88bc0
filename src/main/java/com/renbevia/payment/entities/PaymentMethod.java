/*
 * A payment method as it comes from the payment system's list, or as built locally for a transfer
 * to another user, with its form fields, amount rules and any open request.
 */
package com.renbevia.payment.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to pay in or out, as the payment system lists it.
 */
public class PaymentMethod {

    private int paymentSystemId;
    private String name;
    private String paymentSystemIconUrl;
    /**
     * Starts empty so buddyToBuddy can add to it; a parsed list replaces it.
     */
    private List<PaymentField> fields = new ArrayList<>();
    private boolean hasAmount;
    private String amountFieldTitle;
    private String infoText;
    /**
     * The amount bounds are kept as text, exactly as received.
     */
    private String minAmount;
    private String maxAmount;
    private boolean hasActiveRequest;
    private String activeRequestMethod;
    private String verifyRequestUrl;

    /**
     * The transfer to another user: the user's login, then the amount.
     */
    public static PaymentMethod buddyToBuddy(int id, String name, String loginTitle, String amountTitle) {
        // Only the login is a form field, so the form ends up with one field keyed "to_user"; the
        // amount is asked for through hasAmount and its title.
        PaymentMethod method = new PaymentMethod();
        method.paymentSystemId = id;
        method.name = name;
        method.hasAmount = true;
        method.amountFieldTitle = amountTitle;
        PaymentField login = new PaymentField();
        login.setKey("to_user");
        login.setTitle(loginTitle);
        login.setType("text");
        method.fields.add(login);
        return method;
    }

    /**
     * Returns the same id as getPaymentSystemId.
     */
    public int getPaymentSystem_id() {
        return paymentSystemId;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public String getName() {
        return name;
    }

    public String getPaymentSystemIconUrl() {
        return paymentSystemIconUrl;
    }

    public List<PaymentField> getFields() {
        return fields;
    }

    public boolean isHasAmount() {
        return hasAmount;
    }

    public String getAmountFieldTitle() {
        return amountFieldTitle;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public boolean isHasActiveRequest() {
        return hasActiveRequest;
    }

    public String getActiveRequestMethod() {
        return activeRequestMethod;
    }

    public String getVerifyRequestUrl() {
        return verifyRequestUrl;
    }
}
