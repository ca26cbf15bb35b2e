package com.calteto.deepgalidesawar.model;

/**
 * History request: types picks the entries (withdraw, winning, bid), amount "list" asks for the winner list, and the dates bound the range when both are set.
 */
public class PaymentSendData {
    String token, username, amount, mode, remark, subdomain, type, types, start_date, end_date;

    public PaymentSendData(String token, String username, String amount, String mode, String remark, String subdomain, String type, String types, String start_date, String end_date) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.mode = mode;
        this.remark = remark;
        this.subdomain = subdomain;
        this.type = type;
        this.types = types;
        this.start_date = start_date;
        this.end_date = end_date;
    }
}
