/*
 * Extends RegistrationResponse, so it also carries the status and message that screens read
 * through isStatus and getMessage before using anything else. Gson fills every private field from
 * the JSON key of the same name. Any key the server leaves out stays null, so each getter here can
 * return null. The five lists hold the games, slides, limit sets, saved payment details and
 * notifications, each parsed into its own model type.
 */
package com.calteto.deepgalidesawar.model;

import java.util.List;

/**
 * Everything the home screen shows and stores: wallet, texts, links, rates, games, slides, limits, saved details and notifications.
 */
public class DashboardResponse extends RegistrationResponse {
    /**
     * Each name must match its JSON key exactly. Several values come in numbered pairs (digit1 and
     * digit11, panna1 and panna11, sangam1 and sangam11, star1 and star11, and so on). GameRates
     * shows values read from storage under matching key names.
     */
    private String result, account, wallet, notification, phonepay, paytm, website, whatsapp, call, call2, urll, yvideo, usercall, withdrawtime, htp, email, name, digit1, digit2, digit3, digit4, digit5, digit11, digit22, digit33, digit44, digit55, panna1, panna2, panna3, panna11, panna22, panna33, sangam1, sangam2, sangam11, sangam22, star1, star2, star3, star4, star11, star22, star33, star44;
    /**
     * This is the list GaliDesawar hands to its GReferal adapter after a true status.
     */
    private List<DashboardGame> game;
    /**
     * These are entries of the same type SliderAdapter turns into slider pages.
     */
    private List<DashboardSlider> slider;
    /**
     * This is a list of limit sets, not a single DashboardData object.
     */
    private List<DashboardData> data;
    private List<DashboardPayment> payment;
    /**
     * The element type matches the list TransferPoint reads from its "list" extra and hands to
     * NotificationsAdapter.
     */
    private List<PaymentResponseData> notifications;

    public String getResult() {
        return result;
    }

    public String getAccount() {
        return account;
    }

    public String getWallet() {
        return wallet;
    }

    public String getNotification() {
        return notification;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getWebsite() {
        return website;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getCall() {
        return call;
    }

    public String getCall2() {
        return call2;
    }

    public String getUrll() {
        return urll;
    }

    public String getYvideo() {
        return yvideo;
    }

    public String getUsercall() {
        return usercall;
    }

    public String getWithdrawtime() {
        return withdrawtime;
    }

    public String getHtp() {
        return htp;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getDigit1() {
        return digit1;
    }

    public String getDigit2() {
        return digit2;
    }

    public String getDigit3() {
        return digit3;
    }

    public String getDigit4() {
        return digit4;
    }

    public String getDigit5() {
        return digit5;
    }

    public String getDigit11() {
        return digit11;
    }

    public String getDigit22() {
        return digit22;
    }

    public String getDigit33() {
        return digit33;
    }

    public String getDigit44() {
        return digit44;
    }

    public String getDigit55() {
        return digit55;
    }

    public String getPanna1() {
        return panna1;
    }

    public String getPanna2() {
        return panna2;
    }

    public String getPanna3() {
        return panna3;
    }

    public String getPanna11() {
        return panna11;
    }

    public String getPanna22() {
        return panna22;
    }

    public String getPanna33() {
        return panna33;
    }

    public String getSangam1() {
        return sangam1;
    }

    public String getSangam2() {
        return sangam2;
    }

    public String getSangam11() {
        return sangam11;
    }

    public String getSangam22() {
        return sangam22;
    }

    public String getStar1() {
        return star1;
    }

    public String getStar2() {
        return star2;
    }

    public String getStar3() {
        return star3;
    }

    public String getStar4() {
        return star4;
    }

    public String getStar11() {
        return star11;
    }

    public String getStar22() {
        return star22;
    }

    public String getStar33() {
        return star33;
    }

    public String getStar44() {
        return star44;
    }

    public List<DashboardGame> getGame() {
        return game;
    }

    public List<DashboardSlider> getSlider() {
        return slider;
    }

    public List<DashboardData> getData() {
        return data;
    }

    public List<DashboardPayment> getPayment() {
        return payment;
    }

    public List<PaymentResponseData> getNotifications() {
        return notifications;
    }
}
