package com.calteto.deepgalidesawar.model;

import java.io.Serializable;

/**
 * One chart row: a date and the two parts of that day's result.
 */
public class DashboardGameResult implements Serializable {
    private String date, one, two;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }
}
