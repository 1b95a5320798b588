package com.zalmefen.connect.models;

/**
 * A country or nationality of the countries list.
 */
public class CountryItemModel {
    private int id;
    private String name;
    private String shortname;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }
}
