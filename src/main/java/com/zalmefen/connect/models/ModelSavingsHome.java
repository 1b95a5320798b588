/*
 * Holds the yearly saving as a decimal number with its display label beside it; smiles_earned and
 * offers_used are whole counts.
 */
package com.zalmefen.connect.models;

/**
 * The savings tile's figures.
 */
public class ModelSavingsHome {
    private double savings_this_year;
    private String savings_this_year_label;
    private int smiles_earned;
    private int offers_used;

    public double getSavings_this_year() {
        return savings_this_year;
    }

    public String getSavings_this_year_label() {
        return savings_this_year_label;
    }

    public int getSmiles_earned() {
        return smiles_earned;
    }

    public int getOffers_used() {
        return offers_used;
    }
}
