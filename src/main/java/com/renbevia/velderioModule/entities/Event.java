/*
 * Holds one odds selection read from JSON by Jackson, with unknown properties skipped. It keeps a
 * decimal price and a display string made from that price. setPrice parses the incoming text and,
 * for a non-negative price, formats it in the odd type currently chosen in
 * DataController.appSettings. The static helpers turn a decimal price into fractional, American,
 * Hong Kong, Malay, Indonesian or plain decimal text. update copies the price from an event with
 * the same id back through setPrice, and compareTo sorts events by their order field.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.horses.Horse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Represent an Event
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Comparable<Event> {

    /**
     * Sentinel used as the starting value of every event's base field until setBase replaces it.
     */
    public static final float BASE_VALUE = -9999;
    private static final DecimalFormat df = new DecimalFormat();

    static {
        // Sets at least two fraction digits, no grouping separator and a period as the decimal
        // point whatever the device locale, so 1234.5 formats as "1234.50".
        df.setMinimumFractionDigits(2);
        df.setGroupingUsed(false);
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
    }

    private String id;
    private String name;
    /**
     * -1 means no price has been set; setPrice stores any parsed value, negative ones included,
     * but shows a negative one as "null".
     */
    private float price = -1;
    private float base = BASE_VALUE;
    private boolean deleted = false;
    /**
     * Defaults to -1 for events read from JSON; the Horse constructor sets -2 instead.
     */
    private int nonrunner = -1;
    private String type;
    private int order;
    private String spEnabled;
    private boolean ewAllowed;
    private Market currentMarket;
    private Game singleMarketGame;
    /**
     * Holds the literal text "null", not a null reference. setPrice writes it back for negative or
     * unparseable prices.
     */
    private String eventPriceString = "null";

    public Event() {
    }

    /**
     * Copies the horse's name into type and its cloth number into order, so compareTo sorts such
     * events by cloth number. A non-numeric cloth number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Event(Horse horse) {
        type = horse.get_name();
        nonrunner = -2;
        order = Integer.valueOf(horse.getCloth().get_number());
    }

    /**
     * Return formatted fraction
     *
     * @param price price
     * @return price as fractional
     */
    public static String getFractional(float price) {
        // Counts the digits after the point in the float's text and turns them into a power of
        // ten. For 1.75 the text is "1.75", so length is 2 and nk becomes 100.
        String priceTmp = String.format(Locale.US, Float.toString(Math.abs(price)));

        int dot = priceTmp.indexOf('.');
        int length = priceTmp.length() - dot - 1;
        int nk = 10;
        while (length > 1) {
            nk *= 10;
            length--;
        }
        // Scales the price to a whole number over nk, for example 1.75 * 100 = 175.
        // asFraction(175, 100) then reduces by gcd 25 to 7/4 and returns "3/4".
        int guess = (int) (price * nk);
        return asFraction(guess, nk);
    }

    /**
     * Reduces a/b by their gcd, then subtracts the denominator from the numerator, which turns
     * total return into profit per stake. For example, 25/10 reduces to 5/2 and gives "3/2".
     */
    public static String asFraction(long a, long b) {
        long gcd = gcd(a, b);
        long first = a / gcd;
        long second = b / gcd;
        return String.valueOf(first - second) + '/' + String.valueOf(second);
    }

    /**
     * Euclid's algorithm; gcd(a, 0) returns a.
     */
    public static long gcd(long a, long b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /**
     * Return american representenion
     *
     * @param price price
     * @return price as american
     */
    public static String getAmerican(float price) {
        // Prices up to 2 become negative American odds and prices above 2 become positive ones.
        // For example, 1.5 gives 100 / 0.5 = "-200", 2 gives "-100", and 3 gives "+200". The int
        // cast drops any fraction.
        if (price <= 2) {
            // -
            return "-" + String.valueOf((int) (100 / (price - 1)));
        } else {
            // +
            return "+" + String.valueOf((int) (100 * (price - 1)));
        }
    }

    /**
     * Return indonesian representation
     *
     * @param price price as equals to decimal format
     * @return price as indonesian
     */
    public static String getIndonesian(float price) {
        // Uses the same split at 2 as the American form, rounded half-up to three places. For
        // example, 1.5 gives "-2.000" and 3 gives "+2.000".
        if (price <= 2) {
            // -
            return "-" + new BigDecimal(1f / (price - 1)).setScale(3, RoundingMode.HALF_UP);
        } else {
            // +
            return "+" + new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP);
        }
    }

    /**
     * Return malay representation
     *
     * @param price price as equals to decimal format
     * @return price as malay
     */
    public static String getMalay(float price) {
        // Reverses the Indonesian split. For example, 1.5 gives "+0.500" and 3 gives 1 / 2 =
        // "-0.500".
        if (price <= 2) {
            // +
            return "+" + new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP);
        } else {
            // -
            return "-" + new BigDecimal(1f / (price - 1)).setScale(3, RoundingMode.HALF_UP);
        }
    }

    /**
     * Return hong kong representation
     *
     * @param price price as equals to decimal format
     * @return price as hong kong
     */
    public static String getHongKong(float price) {
        // Subtracts the stake from the price, so 2.5 gives "1.500".
        return new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP).toString();
    }

    /**
     * Return decimal representation
     *
     * @param price price
     * @return price as string
     */
    public static String getDecimal(float price) {
        return df.format(price);
    }

    /**
     * @return price represetation in account selected format
     */
    public String getEventPriceString() {
        return eventPriceString;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Parses the text and recomputes eventPriceString. Any text that Float.parseFloat rejects sets
     * the display to "null" and leaves the previous price field as it was.
     */
    public void setPrice(String price) {
        try {
            this.price = Float.parseFloat(price);
            if (this.price < 0) {
                eventPriceString = "null";
            } else {
                // Chooses the format from the global setting at the moment of the call. Changing
                // the odd type later does not reformat this event until setPrice runs again.
                switch (DataController.appSettings.getCurrentOddType()) {
                    case DECIMAL:
                        eventPriceString = getDecimal(this.price);
                        break;
                    case FRACTIONAL:
                        eventPriceString = getFractional(this.price);
                        break;
                    case AMERICAN:
                        eventPriceString = getAmerican(this.price);
                        break;
                    case HONG_KONG:
                        eventPriceString = getHongKong(this.price);
                        break;
                    case MALAY:
                        eventPriceString = getMalay(this.price);
                        break;
                    case INDO:
                        eventPriceString = getIndonesian(this.price);
                        break;
                }
            }
        } catch (NumberFormatException nfe) {
            eventPriceString = "null";
        }
    }

    public float getBase() {
        return base;
    }

    public void setBase(float base) {
        this.base = base;
    }

    public boolean getEwAllowed() {
        return ewAllowed;
    }

    @JsonProperty("ew_allowed")
    public void setEwAllowed(boolean ewAllowed) {
        this.ewAllowed = ewAllowed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int compareTo(Event another) {
        // Sorts events in ascending order of the order field.
        return order - another.getOrder();
    }

    /**
     * Update price of current event.
     *
     * @param event Event entity to update.
     */
    public void update(Event event) {
        // Formats the incoming price back to text, for example 2.5f as "2.5", so that setPrice
        // reparses it and rebuilds the display string.
        float localPrice = event.getPrice();

        // The incoming event must carry a non-null id. Events with a different id are ignored.
        if (event.getId().equals(id)) {
            setPrice(localPrice + "");
        }
    }

    public Game getSingleMarketGame() {
        return singleMarketGame;
    }

    public void setSingleMarketGame(Game singleMarketGame) {
        this.singleMarketGame = singleMarketGame;
    }

    public Market getCurrentMarket() {
        return currentMarket;
    }

    public void setCurrentMarket(Market currentMarket) {
        this.currentMarket = currentMarket;
    }

    public int getNonrunner() {
        return nonrunner;
    }

    @JsonProperty("nonrunner")
    public void setNonrunner(int nonrunner) {
        this.nonrunner = nonrunner;

    }

    public String getSpEnabled() {
        return spEnabled;
    }

    @JsonProperty("sp_enabled")
    public void setSpEnabled(String spEnabled) {
        this.spEnabled = spEnabled;
    }

}
