package com.calteto.deepgalidesawar.model;

/**
 * Request body of the support-number call, which needs only the subdomain.
 */
public class TransferSendData {
    String username, token, subdomain, amount, mobile;

    public TransferSendData(String username, String token, String subdomain, String amount, String mobile) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.amount = amount;
        this.mobile = mobile;
    }
}
