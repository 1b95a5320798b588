/*
 * Holds one home screen tile as read by Gson, adding link, colour, redeem button, wallet and
 * savings data to the fields inherited from ModelCategoryItem. Annotated fields bind to the JSON
 * key given in @SerializedName; the rest bind by their own field name under Gson's default naming,
 * so renaming such a field silently stops it from filling. Every accessor only reads or writes its
 * field, and several pairs are aliases over one field, so either name sees the other's writes.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModelHomeSectionTileItem extends ModelCategoryItem {
    private String identifier;
    /**
     * Independent of messages below: a payload may fill either, both or neither, and each stays
     * null when its key is absent.
     */
    private String message;
    private List<String> messages;
    private String deep_link;
    private String logo;
    /**
     * Bound to the key getaways_sdk_deep_link, not to the field name; it is a separate link from
     * deep_link.
     */
    @SerializedName("getaways_sdk_deep_link")
    private String getAwaySdkDeepLink;
    /**
     * Boxed, so it is null when the key is absent; unboxing getIsDeepLink() or getIs_deep_link()
     * in that case throws NullPointerException.
     */
    private Boolean is_deep_link;
    /**
     * Starts true from this initializer, so a payload without the key leaves it true; an explicit
     * JSON null replaces it with null under Gson's reflective binding.
     */
    private Boolean is_external_link = true;
    @SerializedName("main_top_image")
    private String mainTopImage;
    @SerializedName("main_top_color")
    private String mainTopColor;
    @SerializedName("main_top_text_color")
    private String mainTopTextColor;
    @SerializedName("redeem_button_title")
    private String redeemBtnTitle;
    @SerializedName("redeem_button_background")
    private String redeemBtnBg;
    @SerializedName("redeem_button_text_color")
    private String redeemBtnTxtColor;
    @SerializedName("foreground_text")
    private String foregroundText;
    @SerializedName("foreground_text_additional")
    private String foregroundTextAdditional;
    @SerializedName("adjust_analytic_value")
    private String adjustAnalyticValue;
    @SerializedName("internal_webview_title")
    private String internalWebviewTitle;

    public String getAdjustAnalyticValue() {
        return adjustAnalyticValue;
    }

    public void setAdjustAnalyticValue(String adjustAnalyticValue) {
        this.adjustAnalyticValue = adjustAnalyticValue;
    }

    /**
     * No annotation, so it binds to the key outlets; Gson builds each WalletOutlets element from a
     * JSON array.
     */
    private ArrayList<WalletOutlets> outlets;

    /**
     * Nested object under product_info, parsed into ModelHomeProductInfo by Gson; null when
     * absent.
     */
    @SerializedName("product_info")
    private ModelHomeProductInfo productInfo;

    @SerializedName("welcome_title")
    private String welcomeTitle;

    @SerializedName("wallet_currency")
    private String walletCurrency;

    /**
     * Kept as text as received; no numeric parsing or currency formatting happens here.
     */
    @SerializedName("wallet_balance")
    private String walletBalance;

    @SerializedName("wallet_title")
    private String walletTitle;

    public String getMainTopImage() {
        return mainTopImage;
    }

    public void setMainTopImage(String mainTopImage) {
        this.mainTopImage = mainTopImage;
    }

    public String getMainTopColor() {
        return mainTopColor;
    }

    public void setMainTopColor(String mainTopColor) {
        this.mainTopColor = mainTopColor;
    }

    public String getMainTopTextColor() {
        return mainTopTextColor;
    }

    public void setMainTopTextColor(String mainTopTextColor) {
        this.mainTopTextColor = mainTopTextColor;
    }

    public String getRedeemBtnTitle() {
        return redeemBtnTitle;
    }

    public void setRedeemBtnTitle(String redeemBtnTitle) {
        this.redeemBtnTitle = redeemBtnTitle;
    }

    public String getRedeemBtnBg() {
        return redeemBtnBg;
    }

    public void setRedeemBtnBg(String redeemBtnBg) {
        this.redeemBtnBg = redeemBtnBg;
    }

    public String getRedeemBtnTxtColor() {
        return redeemBtnTxtColor;
    }

    public void setRedeemBtnTxtColor(String redeemBtnTxtColor) {
        this.redeemBtnTxtColor = redeemBtnTxtColor;
    }

    public String getForegroundText() {
        return foregroundText;
    }

    public void setForegroundText(String foregroundText) {
        this.foregroundText = foregroundText;
    }

    public String getForegroundTextAdditional() {
        return foregroundTextAdditional;
    }

    public void setForegroundTextAdditional(String foregroundTextAdditional) {
        this.foregroundTextAdditional = foregroundTextAdditional;
    }

    /**
     * getIsDeepLink and getIs_deep_link, with their setters, all share is_deep_link, so a write
     * through either name is read back by both getters.
     */
    public Boolean getIsDeepLink() {
        return is_deep_link;
    }

    public void setIsDeepLink(Boolean is_deep_link) {
        this.is_deep_link = is_deep_link;
    }
    public Boolean getIs_deep_link() {
        return is_deep_link;
    }

    public void setIs_deep_link(Boolean is_deep_link) {
        this.is_deep_link = is_deep_link;
    }

    public Boolean getIs_external_link() {
        return is_external_link;
    }

    public void setIs_external_link(Boolean is_external_link) {
        this.is_external_link = is_external_link;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> values) {
        messages = values;
    }

    public void setMessage(String value) {
        message = value;
    }

    public String getMessage() {
        return message;
    }

    public String getDeep_link() {
        return deep_link;
    }

    /**
     * setDeepLink and setDeep_link both assign deep_link, and getDeep_link and getDeepLink both
     * return it; deep_link binds by field name to the key deep_link.
     */
    public void setDeepLink(String deep_link) {
        this.deep_link= deep_link;
    }
    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getDeepLink(){
        return deep_link;
    }

    public  String getGetAwaySdkDeepLink()
    {
        return getAwaySdkDeepLink;
    }

    public  void setGetAwaySdkDeepLink(String value)
    {
        getAwaySdkDeepLink = value;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the field declared at the end of the class; with no annotation it binds to the key
     * savings.
     */
    public ModelSavingsHome getSavings() {
        return savings;
    }

    public void setSavings(ModelSavingsHome savings) {
        this.savings = savings;
    }

    /**
     * Bound to on_close_webview_message; null when the payload omits it.
     */
    @SerializedName("on_close_webview_message")
            private String onCloseWebviewMsg;

    public String getOnCloseWebviewMsg() {
        return onCloseWebviewMsg;
    }

    public void setOnCloseWebviewMsg(String onCloseWebviewMsg) {
        this.onCloseWebviewMsg = onCloseWebviewMsg;
    }

    /**
     * Primitive, so a payload without is_internal_web_back_enabled yields false rather than null.
     */
    @SerializedName("is_internal_web_back_enabled")
    private boolean isInternalWebBackEnabled;

    @SerializedName("wallet_bg_image")
    private String walletBgImg;

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getWalletBgImg() {
        return walletBgImg;
    }

    public void setWalletBgImg(String walletBgImg) {
        this.walletBgImg = walletBgImg;
    }

    public String getInternalWebviewTitle() {
        return internalWebviewTitle;
    }

    public void setInternalWebviewTitle(String internalWebviewTitle) {
        this.internalWebviewTitle = internalWebviewTitle;
    }

    public void setInternalWebBackEnabled(boolean internalWebBackEnabled) {
        isInternalWebBackEnabled = internalWebBackEnabled;
    }

    public boolean isInternalWebBackEnabled() {
        return isInternalWebBackEnabled;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this item.
     */
    public ArrayList<WalletOutlets> getOutlets() {
        return outlets;
    }

    public void setOutlets(ArrayList<WalletOutlets> outlets) {
        this.outlets = outlets;
    }

    public ModelHomeProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ModelHomeProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public String getWalletCurrency() {
        return walletCurrency;
    }

    public void setWalletCurrency(String walletCurrency) {
        this.walletCurrency = walletCurrency;
    }

    public String getWalletTitle() {
        return walletTitle;
    }

    public void setWalletTitle(String walletTitle) {
        this.walletTitle = walletTitle;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public void setWelcomeTitle(String welcomeTitle) {
        this.welcomeTitle = welcomeTitle;
    }

    /**
     * Declared last yet used by getSavings and setSavings above; field order has no effect on Gson
     * binding.
     */
    private ModelSavingsHome savings;
}
