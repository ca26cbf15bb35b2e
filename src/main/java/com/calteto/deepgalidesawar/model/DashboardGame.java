/*
 * Holds one market as Gson reads it from the dashboard's game list. Gson matches each private
 * field to a JSON key of the same name, and getters return what was read, or null for keys the
 * server left out. The class and its chart rows are Serializable, so a game or its chart can be
 * put into an intent extra.
 */
package com.calteto.deepgalidesawar.model;

import java.io.Serializable;
import java.util.List;

/**
 * One market: its names, shown and "HH:mm" times, today's results and its chart.
 */
public class DashboardGame implements Serializable {
    /**
     * Field names are the JSON keys, so renaming a field stops it from being filled.
     */
    private String game_name, game_name_hindi, time1, time2, result, result2, open_time, close_time, max_time;
    /**
     * DashboardGameResult is also Serializable, which lets this list travel in an intent extra of
     * the kind Chart reads under "list".
     */
    private List<DashboardGameResult> chart;

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getResult() {
        return result;
    }

    public String getResult2() {
        return result2;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMax_time() {
        return max_time;
    }

    public List<DashboardGameResult> getChart() {
        return chart;
    }
}
