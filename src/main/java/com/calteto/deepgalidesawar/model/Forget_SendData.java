package com.calteto.deepgalidesawar.model;

/**
 * Password reset: with only mobile set it asks for a code; with the code it sets the new password and PIN.
 */
public class Forget_SendData {
    String password, mobile, otp, subdomain, pin;

    public Forget_SendData(String password, String mobile, String otp, String subdomain, String pin) {
        this.password = password;
        this.mobile = mobile;
        this.otp = otp;
        this.subdomain = subdomain;
        this.pin = pin;
    }
}
