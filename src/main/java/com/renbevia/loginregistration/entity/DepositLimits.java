package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's deposit limits per day, week and month, read from the "details" of a get_user_limits
 * reply or filled in by the limits screen for set_user_limits. Each amount is kept as the text the
 * server or the user gave (a JSON number becomes its text); null means no limit was given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositLimits {

    @JsonProperty("max_day_deposit")
    private String maxDayDeposit;
    @JsonProperty("max_week_deposit")
    private String maxWeekDeposit;
    @JsonProperty("max_month_deposit")
    private String maxMonthDeposit;

    /**
     * Jackson needs this no-argument constructor to read a get_user_limits reply.
     */
    public DepositLimits() {
    }

    /**
     * Arguments go in the order day, week, month. A null or blank one is not sent by
     * set_user_limits.
     */
    public DepositLimits(String maxDayDeposit, String maxWeekDeposit, String maxMonthDeposit) {
        this.maxDayDeposit = maxDayDeposit;
        this.maxWeekDeposit = maxWeekDeposit;
        this.maxMonthDeposit = maxMonthDeposit;
    }

    public String getMaxDayDeposit() {
        return maxDayDeposit;
    }

    public String getMaxWeekDeposit() {
        return maxWeekDeposit;
    }

    public String getMaxMonthDeposit() {
        return maxMonthDeposit;
    }
}
