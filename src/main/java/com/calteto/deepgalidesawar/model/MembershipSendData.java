package com.calteto.deepgalidesawar.model;

/**
 * A wallet request (type withdraw, deposit or bid), or, with an empty type, the wallet statement between the two dates.
 */
public class MembershipSendData {
    String token, username, amount, game, mode, subdomain, type, end_date, start_date, remark;

    public MembershipSendData(String token, String username, String amount, String game, String mode, String subdomain, String type, String end_date, String start_date, String remark) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.game = game;
        this.mode = mode;
        this.subdomain = subdomain;
        this.type = type;
        this.end_date = end_date;
        this.start_date = start_date;
        this.remark = remark;
    }
}
