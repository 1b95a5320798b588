/*
 * Wraps a wallet's balance and currency together with the list of past redemptions, mapped from
 * JSON by Gson.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletRedemptionHistoryData {
    /**
     * Balance kept as text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @SerializedName("currency")
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Gson leaves this null when redeem_history is missing from the JSON, so check before
     * iterating; the getter hands back the stored list itself.
     */
    @SerializedName("redeem_history")
    private ArrayList<WalletRedemptionHistory> redeemHistory;

    public ArrayList<WalletRedemptionHistory> getRedeemHistory() {
        return redeemHistory;
    }

    public void setRedeemHistory(ArrayList<WalletRedemptionHistory> redeemHistory) {
        this.redeemHistory = redeemHistory;
    }
}
