package com.calteto.deepgalidesawar.model;

/**
 * Sign-in answer: the session token, the account status and the user's saved bank and wallet details.
 */
public class LoginResponse extends RegistrationResponse {
    private String token, account, gpay, phonepay, paytm, bankname, ifsc, accountno;

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getGpay() {
        return gpay;
    }

    public String getPhonepay() {
        return phonepay;
    }

    public String getPaytm() {
        return paytm;
    }

    public String getBankname() {
        return bankname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getAccountno() {
        return accountno;
    }
}
