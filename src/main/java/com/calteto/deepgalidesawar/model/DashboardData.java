package com.calteto.deepgalidesawar.model;

/**
 * Limits: bid (mbt..mabt), withdraw (mw..maw), deposit (md..mad), transfer (mt..mat), and the withdraw window wot..wct as "HH:mm".
 */
public class DashboardData {
    private String mbt, mabt, wot, wct, mw, maw, md, mad, mt, mat;

    public String getMbt() {
        return mbt;
    }

    public String getMabt() {
        return mabt;
    }

    public String getWot() {
        return wot;
    }

    public String getWct() {
        return wct;
    }

    public String getMw() {
        return mw;
    }

    public String getMaw() {
        return maw;
    }

    public String getMd() {
        return md;
    }

    public String getMad() {
        return mad;
    }

    public String getMt() {
        return mt;
    }

    public String getMat() {
        return mat;
    }
}
