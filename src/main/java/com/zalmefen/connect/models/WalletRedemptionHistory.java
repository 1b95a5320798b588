/*
 * Describes one entry of a user's wallet redemption history as decoded by Gson, with a getter and
 * setter for each field. Besides the identifiers and outcome that WalletRedemptionData also
 * carries, it adds the redemption time, currency and display details for the merchant and outlet:
 * names, a description and logo image links. Every field names its JSON key explicitly with
 * @SerializedName, and all values are stored as received, with no parsing or checks.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class WalletRedemptionHistory {
    /**
     * The key equals the field name, so the annotation only makes the mapping explicit.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @SerializedName("tx_id")
    private int txId;

    public int getTxId() {
        return txId;
    }

    public void setTxId(int txId) {
        this.txId = txId;
    }

    /**
     * Timestamp stays a raw string; this class never parses it into a date.
     */
    @SerializedName("redeem_datetime")
    private String redeemDatetime;

    public String getRedeemDatetime() {
        return redeemDatetime;
    }

    public void setRedeemDatetime(String redeemDatetime) {
        this.redeemDatetime = redeemDatetime;
    }

    /**
     * Outcome as text, not boolean; compare its string value when checking success.
     */
    @SerializedName("is_successful")
    private String isSuccessful;

    public String getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(String isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    /**
     * Reads as zero when the key is absent from the JSON, since an int field cannot hold null.
     */
    @SerializedName("failure_code")
    private int failureCode;

    public int getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }

    @SerializedName("ref_code")
    private String refCode;

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    @SerializedName("user_id")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @SerializedName("merchant_id")
    private int merchantId;

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    @SerializedName("country_code")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Double, so fractional amounts survive, unlike the int amount in WalletRedemptionData.
     */
    @SerializedName("amount")
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @SerializedName("currency")
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @SerializedName("outlet_id")
    private int outletId;

    public int getOutletId() {
        return outletId;
    }

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    @SerializedName("outlet_name")
    private String outletName;

    /**
     * Accessor names drop the field's final e; Gson reads and writes the field itself, so
     * outlet_name still maps, but bean-style tools would see a property called outletNam.
     */
    public String getOutletNam() {
        return outletName;
    }

    public void setOutletNam(String outletName) {
        this.outletName = outletName;
    }

    /**
     * Merchant name and description are copied into each entry next to merchantId, so no separate
     * merchant lookup is needed to read them.
     */
    @SerializedName("merchant_name")
    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @SerializedName("merchant_description")
    private String merchantDescription;

    public String getMerchantDescription() {
        return merchantDescription;
    }

    public void setMerchantDescription(String merchantDescription) {
        this.merchantDescription = merchantDescription;
    }

    /**
     * Two logo sizes are kept for the merchant and two for the offer, each as an unchecked URL
     * string.
     */
    @SerializedName("logo_small_url")
    private String logoSmallUrl;

    public String getLogoSmallUrl() {
        return logoSmallUrl;
    }

    public void setLogoSmallUrl(String logoSmallUrl) {
        this.logoSmallUrl = logoSmallUrl;
    }

    @SerializedName("logo_url")
    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @SerializedName("logo_offer_small_url")
    private String logoOfferSmallUrl;

    public String getLogoOfferSmallUrl() {
        return logoOfferSmallUrl;
    }

    public void setLogoOfferSmallUrl(String logoOfferSmallUrl) {
        this.logoOfferSmallUrl = logoOfferSmallUrl;
    }

    @SerializedName("logo_offer_url")
    private String logoOfferUrl;

    public String getLogoOfferUrl() {
        return logoOfferUrl;
    }

    public void setLogoOfferUrl(String logoOfferUrl) {
        this.logoOfferUrl = logoOfferUrl;
    }
}
