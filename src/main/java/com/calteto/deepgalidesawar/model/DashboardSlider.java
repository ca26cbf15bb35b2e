package com.calteto.deepgalidesawar.model;

/**
 * One slide: the address of its image.
 */
public class DashboardSlider {
    private String image;

    public String getImage() {
        return image;
    }
}
