package com.renbevia.velderioModule.entities;

import java.util.List;

/**
 * A bet about to be placed: what do_bet sends.
 */
public class BetBlank {

    private final int type;
    private final String source;
    private final double amount;
    private final int mode;
    private final boolean eachWay;
    private final List<BetItem> bets;

    /**
     * @param source the app's betting source (the app config's "source")
     */
    public BetBlank(int type, String source, double amount, int mode, boolean eachWay, List<BetItem> bets) {
        this.type = type;
        this.source = source;
        this.amount = amount;
        this.mode = mode;
        this.eachWay = eachWay;
        this.bets = bets;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public double getAmount() {
        return amount;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEachWay() {
        return eachWay;
    }

    /**
     * The selections as the inside of do_bet's "bets" array: {"event_id":..,"price":..},...
     */
    public String getBetsString() {
        StringBuilder builder = new StringBuilder();
        for (BetItem item : bets) {
            // A comma goes before every item but the first, so there is no trailing comma; an
            // empty list gives an empty string.
            if (builder.length() > 0) {
                builder.append(',');
            }
            // Ids and prices go in unquoted, as JSON numbers. E.g. id 42 and price 1.85 give
            // {"event_id":42,"price":1.85}.
            builder.append("{\"event_id\":").append(item.getBetId())
                    .append(",\"price\":").append(item.getCurrentPrice()).append('}');
        }
        return builder.toString();
    }
}
