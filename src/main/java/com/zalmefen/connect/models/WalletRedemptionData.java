/*
 * Carries one wallet redemption record as read from JSON by Gson. It records who redeemed (user),
 * where (merchant, outlet, country) and how much, along with the transaction and reference
 * identifiers and the outcome with its failure code. Annotated fields take their JSON key from
 * @SerializedName, and plain getters and setters expose each field without checks.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class WalletRedemptionData {

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("merchant_id")
    private int merchantId;

    @SerializedName("failure_code")
    private int failureCode;

    @SerializedName("ref_code")
    private String refCode;
    /**
     * No annotation here, so Gson matches a JSON key named exactly id; the same holds for amount
     * below.
     */
    private int id;

    @SerializedName("tx_id")
    private int txId;

    /**
     * Outcome kept as text, not a boolean, so callers compare the string value themselves.
     */
    @SerializedName("is_successful")
    private String isSuccessful;

    @SerializedName("user_id")
    private int userId;
    /**
     * Whole number here, while WalletRedemptionHistory stores its amount as a double.
     */
    private int amount;

    @SerializedName("outlet_id")
    private int outletId;

    public int getAmount() {
        return amount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getFailureCode() {
        return failureCode;
    }

    public int getId() {
        return id;
    }

    public String getIsSuccessful() {
        return isSuccessful;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getOutletId() {
        return outletId;
    }

    public String getRefCode() {
        return refCode;
    }

    public int getTxId() {
        return txId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSuccessful(String isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setTxId(int txId) {
        this.txId = txId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
