package com.zalmefen.connect.models;

/**
 * A day on which an offer is valid, with its colours as text.
 */
public class DayValidity {
    private String title;
    private String dayBackgroundColor;
    private String dayTextColor;

    public String getTitle() {
        return title;
    }

    public String getDayBackgroundColor() {
        return dayBackgroundColor;
    }

    public String getDayTextColor() {
        return dayTextColor;
    }
}
