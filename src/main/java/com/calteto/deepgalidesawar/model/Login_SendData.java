package com.calteto.deepgalidesawar.model;

/**
 * Sign-in by password or PIN; the one not used is sent empty. token is the device's push id.
 */
public class Login_SendData {
    String username, password, pin, subdomain, token;

    public Login_SendData(String username, String password, String pin, String subdomain, String token) {
        this.username = username;
        this.password = password;
        this.pin = pin;
        this.subdomain = subdomain;
        this.token = token;
    }
}
