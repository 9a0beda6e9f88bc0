/*
 * Holds one payment form field as Jackson reads it from JSON. The setter annotations bind keys
 * such as "trans_key" to fields. getOptsTitles and getOptsValue work together to turn a chosen
 * option title back into that option's key.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets the JSON carry keys with no matching setter without failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentField {
    String key;
    String title;
    String type;
    String value;
    String regexp;
    String transKey;
    Opts[] opts;


    public String getRegexp() {
        return regexp;
    }

    @JsonProperty("regexp")
    public void setRegexp(String regexp) {
        this.regexp = regexp;
    }

    public String getTransKey() {
        return transKey;
    }

    @JsonProperty("trans_key")
    public void setTransKey(String transKey) {
        this.transKey = transKey;
    }

    public Opts[] getOpts() {
        return opts;
    }

    @JsonProperty("opts")
    public void setOpts(Opts[] opts) {
        this.opts = opts;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The text includes key, type, title and value only; regexp, transKey and opts are left out.
     */
    @Override
    public String toString() {
        return "PaymentField{" +
                "key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * The result has the same length and order as opts, so titles[i] belongs to opts[i]. opts must
     * already be set, since reading its length on null throws.
     */
    public String[] getOptsTitles() {
        String[] titles = new String[opts.length];
        for (int i = 0; i < opts.length; i++) {
            titles[i] = opts[i].getTitle();
        }

        return titles;
    }

    /**
     * Does a linear scan with exact, case-sensitive title matching. The first match wins if titles
     * repeat. "" comes back when no title matches, for example a title that is not in the list.
     */
    public String getOptsValue(String opt) {

        for (int i = 0; i < opts.length; i++) {
            if (opts[i].getTitle().equals(opt)) {
                return opts[i].getKey();
            }
        }

        return "";
    }
}
