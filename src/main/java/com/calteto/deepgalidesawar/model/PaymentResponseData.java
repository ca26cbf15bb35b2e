/*
 * Holds one row's values as text, read only through getters; with no constructor or setters, the
 * fields are filled by reflection when a JSON answer is turned into objects.
 */
package com.calteto.deepgalidesawar.model;

import java.io.Serializable;

/**
 * One wallet entry, history row or notification. It travels in intents, hence Serializable.
 */
public class PaymentResponseData implements Serializable {
    /**
     * Amounts and the balances before and after an entry stay as strings, exactly as received.
     */
    private String mode, type, status, remark, amount, date, time, before, after, title;

    public String getMode() {
        return mode;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }

    public String getTitle() {
        return title;
    }
}
