package com.calteto.deepgalidesawar.model;

/**
 * The user's saved withdraw details: Paytm (ahn), PhonePe (upi), Google Pay (an) and bank IFSC.
 */
public class DashboardPayment {
    private String ahn, upi, an, ifsc;

    public String getAhn() {
        return ahn;
    }

    public String getUpi() {
        return upi;
    }

    public String getAn() {
        return an;
    }

    public String getIfsc() {
        return ifsc;
    }
}
