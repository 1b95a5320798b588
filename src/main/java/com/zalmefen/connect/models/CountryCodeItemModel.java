package com.zalmefen.connect.models;

/**
 * A country offered for phone numbers: its name, dial code ("+971") and ISO code ("AE").
 */
public class CountryCodeItemModel {
    private String name;
    private String dial_code;
    private String code;

    public CountryCodeItemModel(String name, String dial_code, String code) {
        this.name = name;
        this.dial_code = dial_code;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getCode() {
        return code;
    }
}
