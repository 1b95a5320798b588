/*
 * Builds every network and web-page address the app uses as a string, mostly by appending a fixed
 * relative path to a base chosen at call time. getBaseAPIURL picks that base in a fixed order: an
 * active redirection switches to the offline base and bundle; otherwise a stored "prefix"
 * preference wins when prefix changes are enabled; otherwise the online production base plus
 * bundle from CLibController is used. Redemption history, messaging and analytics have their own
 * base getters, each with its own preference key and no redirection check. External service URLs
 * and web pages are filled from format templates instead, and a few getters return unfilled
 * templates for callers to format. No base is cached, so each call rereads preferences and flags.
 */
package com.zalmefen.connect.common;

import android.text.TextUtils;

import com.zalmefen.connect.comunicationutils.EUtils;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.wlutils.WLAppConfigurations;
import com.zalmefen.frqentertainer.AppClass;

import java.util.Locale;

/**
 * Holds only constants and static methods; nothing is instantiated or kept between calls.
 */
public class WebservicesLinks {

    /**
     * Paths below are joined to a base by plain concatenation, so any separator must come from the
     * path itself. This one has no leading slash because it follows USERS, which already ends in
     * one, giving base + "/users/exists".
     */
    private static final String IS_USER_ESISTS = "exists";
    private static final String MARCHENTL_LINK = "/merchants/";
    private static final String MERCHANTS_ALL_LINK = "/merchants";
    private static final String OUTLETS_ALL_LINK = "/outlets";
    private static final String MARCHENTS_LOCATIONS = "/locations";
    private static final String CUISINES = "/cuisines";
    private static final String SIGNUP_LINK = "/users";
    private static final String LOGIN_LINK = "/sessions";
    private static final String PLAYER_PROFILE = "/get_user/profile";
    private static final String PLAYER = "/user/profile";
    private static final String USERS = "/users/";
    /**
     * The %s is the user id, which getMyProducts fills before the base is prepended.
     */
    private static final String USER_PRODUCTS = "/user/%s/products";
    private static final String PURCHASES_OFFERS = "/purchases";
    private static final String SAVINGS = "/savings";
    private static final String CURREINES = "/currencies";
    private static final String COUNTRIES = "/country";
    private static final String NEIGHBORHOODS = "/neighborhoods";
    private static final String MALLS = "/malls";
    private static final String HOTELS = "/hotels";
    private static final String OFFERS_ALL_LINK = "/offers";
    private static final String SERWARY_QUESTIONS = "/question";
    private static final String PLAYER_ANSWERS = "/player/answers";
    private static final String ANLYTICS_CONFIG_LINK = "/configs";
    private static final String GET_USERS = "/get_users/";
    private static final String VALIDATION_LINK = "/validates";
    private static final String VIP_VALIDATE = "/validate/key";
    /**
     * An asset-scheme template rather than a server path; the %s is left for the caller to fill.
     */
    private static final String ATTRIBUTES_ASSETS_LINK = "assets://attributes_icons/%s.png";
    private static final String TABS = "/app/tabs";
    private static final String PRODUCTS = "/products";
    private static final String PRODUCTS_DETAIL = "/product/details";
    private static final String LOGOUT_USER = "/session/logout";
    private static final String FILTERS = "/filters";
    private static final String RESET_PASSWORD = "/passwords";
    private static final String HELP_LINKS = "https://www.offers-app.example/index.php/%s-FAQs";
    private static final String TERMS_LINKS = "https://www.offers-app.example/new-terms-of-use";
    private static final String LICENSE_AGREEMENT = "https://www.offers-app.example/WL-End-User-License-Agreement";
    private static final String HOTAL_USE_OF_USE_LINKS = "https://www.offers-app.example/%s-Hotel-Rules-Of-Use";
    private static final String FAVOURITE_OUTLETS_UPDATE = "/merchantnames";
    private static final String FRIENDS_LIST = "/user/friends/ranking";
    private static final String RULES_OF_USE_LINKS = "https://www.offers-app.example/%s-rules-of-use";
    private static final String PRIVACY_POLICY = "https://www.offers-app.example/WL-Privacy-Policy?language=%s&wl_company=%s";
    private static final String GOOGLE_DIRECTON_API = "https://maps.google.com/maps?saddr=";
    private static final String RESEND_EMAIL_KEY = "/resend_email";
    private static final String SEND_OTP_KEY = "/otp/send";
    private static final String VERIFY_OTP_KEY = "/otp/verify";
    private static final String UPDATE_NUMBER_KEY = "/number/update";
    private static final String OFFER_ENGLISH_INFO = "/merchantname";
    private static final String HOME_INFO = "/home";
    private static final String WALLET_REDEMPTION = "/wallet/redeem";
    private static final String WALLET_REDEMPTION_HISTORY = "/wallet/redeem/history";
    private static final String UPDATE_USER_LANGUAGE = "/userlanguages";
    private static final String KEY_VALIDATION_SCREEN_CONTENT_INFO = "/app/key/validation/config";
    private static final String TUTORIAL = "/app/tutorial";
    private static final String RECEIVED_SHARED_OFFERS = "/sharing/receivedoffers";
    private static final String SENT_SHARED_OFFERS = "/sharing/sendoffers";
    private static final String PENDING_SHARE_OFFERS = "/sharing/pending";
    private static final String SEND_SHARE_OFFERS = "/sharing/send";
    private static final String ACCEPT_REJECT_SHARED_OFFERS = "/sharing/accept";
    /**
     * Both templates take the location id first and an access key second, matching the argument
     * order in getGetOutletTripAdvInfo and getGetRecentReviewsUrl.
     */
    private static final String TRIP_ADVISOR_LOCATION_REVIEW_INFO = "https://api.tripadvisor.com/api/partner/2.0/location/%s?key=%s";
    private static final String TRIP_ADVISOR_RECENT_REVIEWS = "https://api.tripadvisor.com/api/partner/2.0/location/%s/reviews/?key=%s";
    private static final String CODE_VERIFICATION = "/user/verify/code";
    private static final String VERIFICATION_STATE_UPDATE = "/user/update/demographic/state";
    private static final String SEND_CODE_VERIFICATION = "/user/send/verification/code";
    private static final String APP_BOY_FEEDS = "/feed/appboy";
    private static final String CHEERS_CONFIG = "/configurations/cheers";
    private static final String MAGENTO_AUTO_LOGIN_TOKEN = "/magento_autologin_token";
    private static final String GETAWAY_INFO_LINK = "/kaligo/deeplink";
    private static final String IN_APP_MESSAGE_API = "get_inApp_MessageById";
    private static final String IN_APP_MESSAGE_SEEN = "inapp_Message_Seen";
    private static final String SYNC_IN_APP_API = "get_CustomerMessages";
    private static final String API_RULES = "/password/rules";
    private static final String POST_FIX_REDEMPTION_HISTORY = "/user/redemption/history";
    private static final String API_REDEMPTION_SUMMARY = "/user/redemption/summary";
    private static final String API_BUY_BACK_OFFER = "/smiles/purchase";

    private static final String SMILES_PURCHASE = "/smiles/purchase";
    private static final String BOOKING_REQUEST_URL = "/hotel/enquiry";
    /**
     * Placeholder order is start latitude, start longitude, end latitude, end longitude, then the
     * token or product id. The format calls pass arguments in that order, so reordering
     * placeholders would swap coordinates with no error.
     */
    private static final String UBER_ESTIAMTE_PRICE = "https://api.uber.com/v1/estimates/price?start_latitude=%s&start_longitude=%s&end_latitude=%s&end_longitude=%s&server_token=%s";
    private static final String UBER_ESTIAMTE_TIME = "https://api.uber.com/v1/estimates/time?start_latitude=%s&start_longitude=%s&server_token=%s";
    private static final String CAREEM_ESTIAMTE_PRICE = "https://interface.careem.com/v1/estimates/price?start_latitude=%s&start_longitude=%s&end_latitude=%s&end_longitude=%s&booking_type=NOW&product_id=%s";
    private static final String CAREEM_ESTIAMTE_TIME = "https://interface.careem.com/v1/estimates/time?start_latitude=%s&start_longitude=%s";
    private static final String UN_FRIENDS = "/user/unfriend";
    private static final String UBER_APP_LINK = "https://m.uber.com/sign-up?client_id=";
    private static final String REDEEM_OFFER = "/redemptions";
    private static final String REDEEMPTION_SYNC = "/redemptions/sync";
    /**
     * The %s sits in the middle of the path, so the customer id is inserted by String.format
     * rather than appended.
     */
    private static final String CLEAR_DEVICE_TOKEN = "/customerdevices/%s/deleteallbycustomerid";
    private static final String HELP_LINKS_AR = "https://www.offers-app.example/support/help-ar.html";
    private static final String HELP_LINKS_CN = "https://www.offers-app.example/support/help-cn.html";

    /**
     * Returns the same online production base that getBaseAPIURL uses on its fallback path; only
     * getRackspaceEndPoint calls it.
     */
    private static String getBaseUrlRackspace() {


        return CLibController.getInstance().getBaseUrlOnline("production");
    }

    /**
     * Most endpoint getters start from this result, so changing the order or conditions here moves
     * nearly every request to another host. TextUtils.isEmpty treats both null and "" as empty, so
     * a missing or blank "prefix" preference falls through to the online base and bundle.
     */
    public static String getBaseAPIURL() {
        // Order matters here. The redirection check comes first, so while both flags are true it
        // overrides any stored "prefix". In that case the offline base with the offline bundle
        // path comes back, as getAmazoonEndPoint builds it.
        if (WLAppConfigurations.IS_HAS_AMAZON_REDIRECTION && EntertainerConstants.is_redirect_active)
            return getAmazoonEndPoint();
        // Read on every call, so a new prefix stored in preferences applies to the next URL built
        // without a restart.
        String prefixChange = AppPreferences.getValueForKey(AppClass.getContext(), "prefix");
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED && !TextUtils.isEmpty(prefixChange)) {
            return prefixChange;
        } else {
            // The base and bundle are concatenated with no separator added here, so any slash
            // between them must come from CLibController's values.
            return CLibController.getInstance().getBaseUrlOnline("production") + CLibController.getInstance().getBundleUrlOnline("production");
        }
    }

    /**
     * Used only for redemption history and summary. It reads its own "prefix_redemption" key and
     * skips the redirection check, so a redirection that is active for getBaseAPIURL does not move
     * these two endpoints.
     */
    public static String getBaseAPIHistory() {
        String prefixChange = AppPreferences.getValueForKey(AppClass.getContext(), "prefix_redemption");
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED && !TextUtils.isEmpty(prefixChange)) {
            return prefixChange;
        } else {
            return CLibController.getInstance().getRedemptionHistoryUrl("production");
        }
    }

    /**
     * Returns the offline base alone, without a bundle path; getAmazoonEndPoint adds the offline
     * bundle.
     */
    public static String getAmazoonUrlBase() {

        return CLibController.getInstance().getBaseUrlOfline("production");
    }

    /**
     * With base B, the result is B + "/users/exists".
     */
    public static String getIsUserEsists() {

        return getBaseAPIURL() + USERS + IS_USER_ESISTS;
    }

    public static String getSignupLink() {

        return getBaseAPIURL() + SIGNUP_LINK;
    }

    /**
     * This is the value getBaseAPIURL returns while redirection is active.
     */
    public static String getAmazoonEndPoint() {

        return getAmazoonUrlBase() + CLibController.getInstance().getBundleUrlOffline("production");
    }

    //  **************************  start Rackspace Endpoint ************************** //
    public static String getRackspaceEndPoint() {
        // Follows the same prefix rule as getBaseAPIURL but has no redirection check, so while
        // redirection is active the two can return different bases.
        String prefixChange = AppPreferences.getValueForKey(AppClass.getContext(), "prefix");
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED && !TextUtils.isEmpty(prefixChange)) {
            return prefixChange;
        } else {
            return getBaseUrlRackspace() + CLibController.getInstance().getBundleUrlOnline("production");
        }
    }

    public static String getLoginLink() {
        return getBaseAPIURL() + LOGIN_LINK;
    }

    /**
     * The id is appended after the trailing slash of "/merchants/": an id of "17" gives base +
     * "/merchants/17", and a null id gives the text "null".
     */
    public static String getMarchentlLink(String marchentId) {
        return getBaseAPIURL() + MARCHENTL_LINK + marchentId;
    }

    public static String getMerchantsAllLink() {
        return getBaseAPIURL() + MERCHANTS_ALL_LINK;
    }

    /**
     * Whatever the parameter name says, the value is placed after "/get_users/" as the last path
     * segment.
     */
    public static String getProfileInfo(String marchentId) {
        return getBaseAPIURL() + GET_USERS + marchentId;
    }

    public static String getPlayerProfile() {
        return getBaseAPIURL() + PLAYER_PROFILE;
    }

    public static String getUpdatePlayer() {
        return getBaseAPIURL() + PLAYER;
    }

    public static String getMarchentsLocations() {
        return getBaseAPIURL() + MARCHENTS_LOCATIONS;
    }

    public static String getOutletsAllLink() {
        return getBaseAPIURL() + OUTLETS_ALL_LINK;
    }

    public static String getCuisines() {
        return getBaseAPIURL() + CUISINES;
    }

    /**
     * Uses the same "/users/" prefix as the existence check, with the user id as the last segment.
     */
    public static String getUpdateUserInfo(String userId) {
        return getBaseAPIURL() + USERS + userId;
    }

    /**
     * The query is built by concatenation in a fixed order: location_id, language, then the app
     * version from EUtils.getVersionName. Values go in as given, with no encoding done here.
     */
    public static String getServayQuestion(String marchentId, String languageCode) {
        return getBaseAPIURL() + SERWARY_QUESTIONS + "?" + "location_id=" + marchentId + "&" + "language=" + languageCode + "&" + "app_version=" + EUtils.getVersionName();
    }

    public static String getQuizAnwsers() {
        return getBaseAPIURL() + PLAYER_ANSWERS;
    }

    public static String getCheersEndPoint() {
        return getBaseAPIURL() + CHEERS_CONFIG;
    }

    public static String getAnlyticsConfigLink() {
        return getBaseAPIURL() + ANLYTICS_CONFIG_LINK;
    }

    public static String getAppBoyFeeders() {
        return getBaseAPIURL() + APP_BOY_FEEDS;
    }


    public static String getRulesLink() {
        return getBaseAPIURL() + API_RULES;
    }

    /**
     * Messaging has its own "prefix_messaging" override. When that is empty or prefix changes are
     * disabled, the messaging URL from CLibController is used as is, with no bundle path appended.
     */
    public static String getAPIMessaging() {
        String prefixMessaging = AppPreferences.getValueForKey(AppClass.getContext(), "prefix_messaging");
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED && !TextUtils.isEmpty(prefixMessaging)) {
            return prefixMessaging;
        } else {
            return CLibController.getInstance().getMessagingUrl("production");
        }
    }

    /**
     * Mirrors getAPIMessaging, using the "prefix_analytics" key and the analytics URL from
     * CLibController.
     */
    public static String getAnalyticsBaseUrl() {
        String prefixAnalytics = AppPreferences.getValueForKey(AppClass.getContext(), "prefix_analytics");
        if (BuildVariantsConstants.IS_PREFIX_CHANGE_ENABLED && !TextUtils.isEmpty(prefixAnalytics)) {
            return prefixAnalytics;
        } else {
            return CLibController.getInstance().getAnalyticsUrl("production");
        }
    }

    public static String getValidationLink() {
        return getBaseAPIURL() + VALIDATION_LINK;
    }

    public static String getVIPValidate() {
        return getBaseAPIURL() + VIP_VALIDATE;
    }

    /**
     * The user id sits between two fixed segments, so id "42" gives base + "/users/42/purchases";
     * getSavings follows the same shape with "/savings".
     */
    public static String getPurchasesOffers(String userId) {

        return getBaseAPIURL() + USERS + userId + PURCHASES_OFFERS;
    }

    public static String getSavings(String userId) {

        return getBaseAPIURL() + USERS + userId + SAVINGS;
    }

    public static String getOfferEnglishInfo() {

        return getBaseAPIURL() + OFFER_ENGLISH_INFO;
    }

    public static String getCountries() {
        return getBaseAPIURL() + COUNTRIES;
    }

    public static String getCurrenciesApi() {
        return getBaseAPIURL() + CURREINES;
    }

    public static String getNeighborhoods() {
        return getBaseAPIURL() + NEIGHBORHOODS;
    }

    public static String getMalls() {
        return getBaseAPIURL() + MALLS;
    }

    public static String getHotels() {
        return getBaseAPIURL() + HOTELS;
    }

    /**
     * For id "42", String.format yields "/user/42/products", which is then appended to the base.
     */
    public static String getMyProducts(String userId) {

        return getBaseAPIURL() + String.format(Locale.ENGLISH, USER_PRODUCTS, userId);
    }

    public static String getBookingRequestUrl() {
        return getBaseAPIURL() + BOOKING_REQUEST_URL;
    }

    /**
     * The end coordinates are Doubles turned into text by string concatenation, so 25.2 becomes
     * "25.2" and a null becomes "null"; the start coordinates are passed through as strings. The
     * result is a full external URL and does not use getBaseAPIURL.
     */
    public static String getUberEstiamtePrice(String strtLan, String strtLong,
                                              Double endLan, Double endLong, String serverToken) {
        return String.format(Locale.ENGLISH, UBER_ESTIAMTE_PRICE, strtLan, strtLong, "" + endLan, "" + endLong, serverToken);
    }

    /**
     * Query parameters are concatenated in the order customer_id, language, session_token,
     * app_version, each value inserted as given.
     */
    public static String getPendingShareOffers(String userId, String currentLanguage, String session_token) {

        return getBaseAPIURL() + PENDING_SHARE_OFFERS + "?customer_id=" + userId + "&language=" + currentLanguage + "&session_token=" + session_token + "&app_version=" + EUtils.getVersionName();
    }

    /**
     * Handles coordinates the same way as getUberEstiamtePrice, with the product id in the last
     * placeholder.
     */
    public static String getCareemEstiamtePrice(String strtLan, String strtLong,
                                                Double endLan, Double endLong, String productId) {
        return String.format(Locale.ENGLISH, CAREEM_ESTIAMTE_PRICE, strtLan, strtLong, "" + endLan, "" + endLong, productId);
    }

    /**
     * Only the start position is used, and this template carries no token.
     */
    public static String getCareemEstiamteTime(String strtLan, String strtLong) {
        return String.format(Locale.ENGLISH, CAREEM_ESTIAMTE_TIME, strtLan, strtLong);
    }

    public static String getUberEstiamteTime(String strtLan, String strtLong, String serverToken) {
        return String.format(Locale.ENGLISH, UBER_ESTIAMTE_TIME, strtLan, strtLong, serverToken);
    }

    public static String getUnFriends() {
        return getBaseAPIURL() + UN_FRIENDS;
    }

    /**
     * Returns the raw template, so the caller must format it with an icon name.
     */
    public static String getAttributesAssetsLink() {

        return ATTRIBUTES_ASSETS_LINK;
    }

    public static String getTabsUrl() {
        return getBaseAPIURL() + TABS;
    }

    public static String getProducts() {
        return getBaseAPIURL() + PRODUCTS;
    }

    public static String getProductDetail() {
        return getBaseAPIURL() + PRODUCTS_DETAIL;
    }

    /**
     * For customer id "42" the path becomes "/customerdevices/42/deleteallbycustomerid" before the
     * base is prepended.
     */
    public static String getClearDeviceToken(String customerId) {
        return getBaseAPIURL() + String.format(CLEAR_DEVICE_TOKEN, customerId);
    }

    public static String getLogoutUserApi() {
        return getBaseAPIURL() + LOGOUT_USER;
    }

    public static String getFiltersEndPoint() {
        return getBaseAPIURL() + FILTERS;
    }

    public static String getResetPassword() {
        return getBaseAPIURL() + RESET_PASSWORD;
    }


    /**
     * Formats the fixed code "FRQ" into the page template, adds "?language=" with the system
     * language from AppPreferences, then appends whatever
     * EntertainerConstants.appendLiveChatWidgets returns. getLicenseAgreement, getTermsLinks,
     * getHotalRulesLinks and getRulesLinks follow the same three steps, so that appended text
     * always comes after an existing query parameter.
     */
    public static String getHelpLinks() {

        String url = String.format(Locale.ENGLISH, "https://www.offers-app.example/%s-FAQs", "FRQ");
        url = url + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext());
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    public static String getLicenseAgreement() {

        String url = String.format(Locale.ENGLISH, "https://www.offers-app.example/index.php/%s-New-Terms-of-Use-2", "FRQ");
        url = url + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext());
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    /**
     * Returns an unfilled template with one %s for the merchant; the caller formats it.
     */
    public static String getShareInviteLink() {

        return "https://www.offers-app.example/outlets/detail?m=%s";

    }

    /**
     * Returns a template with three placeholders, which the caller fills in the order merchant,
     * outlet, savings.
     */
    public static String getSharePostRedemptionLink() {

        return "https://www.offers-app.example/outlets/detail?m=%s&o=%s&savings=%s";
    }

    /**
     * Returns a template with one %s for the level; getBadgeShareUrl does the same for a badge.
     */
    public static String getLevelShareUrl() {

        return "https://www.offers-app.example/app/levels/%s";

    }

    public static String getBadgeShareUrl() {

        return "https://www.offers-app.example/app/badges/%s";
    }

    public static String getTermsLinks() {

        String url = String.format(Locale.ENGLISH, "https://www.offers-app.example/%s-New-Terms-of-Use-2", "FRQ");
        url = url + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext());
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    public static String getShareTopSavingLink() {

        return "https://www.offers-app.example/tryapp";
    }


    public static String getHotalRulesLinks() {
        // Takes its template from HOTAL_USE_OF_USE_LINKS but otherwise repeats the steps of
        // getHelpLinks.
        String url = String.format(Locale.ENGLISH, HOTAL_USE_OF_USE_LINKS, "FRQ");
        url = url + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext());
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    public static String getRulesLinks() {
        String url = String.format(Locale.ENGLISH, RULES_OF_USE_LINKS, "FRQ");
        url = url + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext());
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    public static String getFavouriteOutletsUpdate() {
        return getBaseAPIURL() + FAVOURITE_OUTLETS_UPDATE;
    }

    public static String getFriendsListLink() {
        return getBaseAPIURL() + FRIENDS_LIST;
    }

    /**
     * Here the language goes through String.format in the second placeholder, next to the code,
     * instead of being concatenated; the live-chat text is then appended directly after it.
     */
    public static String getPrivacyPolicy() {
        String url = String.format(Locale.ENGLISH, "https://www.offers-app.example/%s-Privacy-Policy?language=%s", "FRQ", AppPreferences.getSystemLanguage(AppClass.getContext()));
        url = url + EntertainerConstants.appendLiveChatWidgets();
        return url;
    }

    public static String getResendEmailLink() {
        return getBaseAPIURL() + RESEND_EMAIL_KEY;
    }

    public static String getSendOtpLink() {
        return getBaseAPIURL() + SEND_OTP_KEY;
    }

    public static String getUpdatePhoneLink() {
        return getBaseAPIURL() + UPDATE_NUMBER_KEY;
    }

    public static String getVerifyOtpLink() {
        return getBaseAPIURL() + VERIFY_OTP_KEY;
    }

    public static String getHomeInfoLink() {
        return getBaseAPIURL() + HOME_INFO;
    }

    public static String getWalletRedemptionLink() {
        return getBaseAPIURL() + WALLET_REDEMPTION;
    }

    public static String getWalletRedemptionHistoryLink() {
        return getBaseAPIURL() + WALLET_REDEMPTION_HISTORY;
    }

    public static String getUpdateUserLanguage() {
        return getBaseAPIURL() + UPDATE_USER_LANGUAGE;
    }

    /**
     * Formats both values into the query, then appends two platform parameters that carry the same
     * value.
     */
    public static String getWalletLink(String customerId, String lang) {

        String url = String.format(Locale.ENGLISH, "https://www.offers-app.example/user-wallet?cid=%s&language=%s", customerId, lang);

        url = url + "&platform=android&__platform=android";

        return url;
    }

    public static String getKeyValidationScreenContentInfo() {
        return getBaseAPIURL() + KEY_VALIDATION_SCREEN_CONTENT_INFO;
    }

    public static String getTutorialUrl() {
        return getBaseAPIURL() + TUTORIAL;
    }

    public static String getReceivedSharedOffers() {
        return getBaseAPIURL() + RECEIVED_SHARED_OFFERS;
    }

    /**
     * Returns a fixed value that does not depend on the base URL or any preference.
     */
    public static String getApiVersion() {
        return "v593";
    }

    public static String getSentSharedOffers() {
        return getBaseAPIURL() + SENT_SHARED_OFFERS;
    }

    public static String getSendShareOffers() {
        return getBaseAPIURL() + SEND_SHARE_OFFERS;
    }

    public static String getAcceptRejectSharedOffers() {
        return getBaseAPIURL() + ACCEPT_REJECT_SHARED_OFFERS;
    }

    /**
     * The key comes from CLibController.getTRI called with an empty argument, and the location id
     * fills the first placeholder.
     */
    public static String getGetOutletTripAdvInfo(String locationId) {

        return String.format(Locale.ENGLISH, TRIP_ADVISOR_LOCATION_REVIEW_INFO, locationId, CLibController.getInstance().getTRI(""));
    }

    public static String getGetRecentReviewsUrl(String locationId) {

        return String.format(Locale.ENGLISH, TRIP_ADVISOR_RECENT_REVIEWS, locationId, CLibController.getInstance().getTRI(""));
    }

    public static String getCodeVerificationUrl() {
        return getBaseAPIURL() + CODE_VERIFICATION;
    }

    public static String getVerificationStateUpdateUrl() {
        return getBaseAPIURL() + VERIFICATION_STATE_UPDATE;
    }

    public static String getSendVerificationCodeUrl() {
        return getBaseAPIURL() + SEND_CODE_VERIFICATION;
    }

    public static String getMagentoAutoLoginToken(String userId) {
        return getBaseAPIURL() + USERS + userId + MAGENTO_AUTO_LOGIN_TOKEN;
    }

    public static String getGetAwayInfoLink() {
        return getBaseAPIURL() + GETAWAY_INFO_LINK;
    }

    /**
     * Unlike the other endpoint getters, this method and getApiRedemptionSummary start from
     * getBaseAPIHistory, so the "prefix_redemption" override applies to them.
     */
    public static String getRedemtionHistory() {
        return getBaseAPIHistory() + POST_FIX_REDEMPTION_HISTORY;
    }

    public static String getApiRedemptionSummary() {
        return getBaseAPIHistory() + API_REDEMPTION_SUMMARY;
    }

    /**
     * Builds exactly the same URL as getSmilesPurchase.
     */
    public static String getBuyBackOfferApi() {
        return getBaseAPIURL() + SMILES_PURCHASE;
    }

    public static String getSmilesPurchase() {
        return getBaseAPIURL() + SMILES_PURCHASE;
    }

    public static String getRedeemOffer() {
        return getBaseAPIURL() + REDEEM_OFFER;
    }

    /**
     * The language is appended as the only query parameter, so "en" gives base +
     * "/redemptions/sync?language=en".
     */
    public static String getRedeemptionsSync(String language) {
        return getBaseAPIURL() + REDEEMPTION_SYNC + "?language=" + language;
    }

}
