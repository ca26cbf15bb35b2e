package com.calteto.deepgalidesawar.api;

/**
 * Profile update: the bank and wallet details in the nine middle fields, and the result
 * notification flag ("1" or "0") last. Empty fields leave the stored value as it is.
 */
public class UpdateSendData {
    String username, token, subdomain, bankname, ifsc, accountno, holder, gpay, phonepay, paytm, upi, email, result;

    public UpdateSendData(String username, String token, String subdomain, String bankname, String ifsc, String accountno, String holder,
                          String gpay, String phonepay, String paytm, String upi, String email, String result) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.bankname = bankname;
        this.ifsc = ifsc;
        this.accountno = accountno;
        this.holder = holder;
        this.gpay = gpay;
        this.phonepay = phonepay;
        this.paytm = paytm;
        this.upi = upi;
        this.email = email;
        this.result = result;
    }
}
