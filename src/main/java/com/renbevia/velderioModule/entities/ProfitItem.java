package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.velderioModule.utils.DateUtils;

/**
 * One row of the net deposit history (an entry of get_client_net_deposit_withdraw_history's
 * "Objects"): a deposit or withdrawal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfitItem {

    @JsonProperty("Date")
    private long date;

    @JsonProperty("Amount")
    private double amount;

    @JsonProperty("OperationName")
    private String operationName;

    /**
     * The row the profit list shows.
     */
    @Override
    public String toString() {
        // DateUtils keeps the time as shared state, so it is set and then formatted at once, in
        // this order.
        DateUtils.setDataTime(date);
        return operationName + "   " + amount + "\n" + DateUtils.getFormattedDateFull();
    }
}
