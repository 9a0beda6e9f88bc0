package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A way to pay in or out, as the payment system lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethod {

    @JsonProperty("payment_system_id")
    private int paymentSystemId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("icon_url")
    private String paymentSystemIconUrl;
    @JsonProperty("fields")
    private List<PaymentField> fields = new ArrayList<>();
    @JsonProperty("has_amount")
    private boolean hasAmount;
    @JsonProperty("amount_field_title")
    private String amountFieldTitle;
    @JsonProperty("info_text")
    private String infoText;
    @JsonProperty("min_amount")
    private String minAmount;
    @JsonProperty("max_amount")
    private String maxAmount;
    @JsonProperty("has_active_request")
    private boolean hasActiveRequest;
    @JsonProperty("active_request_method")
    private String activeRequestMethod;
    @JsonProperty("verify_request_url")
    private String verifyRequestUrl;

    /**
     * The transfer to another user: the user's login, then the amount.
     */
    public static PaymentMethod buddyToBuddy(int id, String name, String loginTitle, String amountTitle) {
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
