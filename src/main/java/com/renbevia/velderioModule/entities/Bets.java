package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A placed bet from the bet history, or the cash-out amount offered for one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bets {

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private int type;

    @JsonProperty("amount")
    private double amount;

    /**
     * The total odds.
     */
    @JsonProperty("k")
    private double k;

    @JsonProperty("outcome")
    private int outcome;

    @JsonProperty("date_time")
    private long dateTime;

    @JsonProperty("payout")
    private double payout;

    /**
     * The amount the bet can be cashed out for now.
     */
    @JsonProperty("cash_out")
    private double cashOut;

    @JsonProperty("possible_win")
    private double possibleWin;

    /**
     * Starts empty, so getEvents is not null when "events" is absent from the reply.
     */
    @JsonProperty("events")
    private List<BetEvents> events = new ArrayList<BetEvents>();

    public List<BetEvents> getEvents() {
        return events;
    }

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getK() {
        return k;
    }

    /**
     * 0 while the bet is open.
     */
    public int getOutcome() {
        return outcome;
    }

    public double getCashOut() {
        return cashOut;
    }

    public void setCashOut(double cashOut) {
        this.cashOut = cashOut;
    }

    /**
     * calculate_cashout_amount names the cash-out amount "cash_out_amount".
     */
    @JsonProperty("cash_out_amount")
    private void setCashOutAmount(double cashOutAmount) {
        // Jackson calls this private setter through the annotation, so both "cash_out" and
        // "cash_out_amount" land in cashOut; if both come, the later one in the JSON wins.
        this.cashOut = cashOutAmount;
    }
}
