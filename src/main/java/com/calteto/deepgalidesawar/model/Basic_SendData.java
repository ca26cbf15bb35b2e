package com.calteto.deepgalidesawar.model;

/**
 * The session and the app's name, as the dashboard call sends them.
 */
public class Basic_SendData {
    String username, token, subdomain, app;

    public Basic_SendData(String username, String token, String subdomain, String app) {
        this.username = username;
        this.token = token;
        this.subdomain = subdomain;
        this.app = app;
    }
}
