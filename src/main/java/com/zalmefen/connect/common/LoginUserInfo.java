/*
 * Reads and writes the signed-in user's fields in one private preferences file. Every getter and
 * setter goes through getValueForKey or setValueForKey with a fixed key, so a field saved by
 * processSessionInfo under its JSON name is the same entry a getter reads back. Setters without a
 * Context use the application context. Every value is kept as text, so flags come back as strings
 * such as "true" or "1", not as booleans.
 */
package com.zalmefen.connect.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.frqentertainer.AppClass;

import java.util.Map;

/**
 * The signed-in user's data, kept in SharedPreferences as strings. The user's fields are stored
 * under their JSON names (user_id, email, currency, date_of_birth, ...).
 */
public class LoginUserInfo {

    /**
     * Every read and write here uses this file name; renaming it would leave values already stored
     * out of reach.
     */
    private static final String PREFS_NAME = "login_user_info";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getValueForKey(Context context, String key) {
        // Returns null when the key was never stored or has been removed.
        return getValueForKey(context, key, null);
    }

    public static String getValueForKey(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Stores the value; null removes the key.
     */
    public static void setValueForKey(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after already sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores every non-null text, number or flag field of the given info (of its actual class,
     * so a subclass's own fields too) under its JSON name. Null fields are skipped and leave the
     * stored value as it was; nested objects are not stored.
     */
    public static void processSessionInfo(ModelLoginInfo info, Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Gson leaves null fields out of the tree by default, which is why null fields never
        // overwrite what is stored.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(info).getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                // getAsString turns numbers and booleans into text: an int 5 is stored as "5", a
                // double 5.0 as "5.0" and true as "true".
                editor.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // A single apply for all the fields, so they are committed together.
        editor.apply();
    }

    public static void setIsPhoneLinked(Context context, boolean isPhoneLinked) {
        // Stored as the text "true" or "false".
        setValueForKey(context, "is_phone_linked", String.valueOf(isPhoneLinked));
    }

    public static String getMobileNo(Context context) {
        return getValueForKey(context, "mobile_phone");
    }

    public static void setMobileNo(Context context, String mobileNo) {
        setValueForKey(context, "mobile_phone", mobileNo);
    }

    public static String getUserLocationID(Context context) {
        return getValueForKey(context, "location_id");
    }

    public static String getCurrencyCode(Context context) {
        return getValueForKey(context, "currency");
    }

    public static void setCurrencyCode(String currencyCode) {
        // Uses the application context, so it reaches the same preferences file as the getter that
        // takes a context.
        setValueForKey(AppClass.getContext(), "currency", currencyCode);
    }

    public static String getCurrencyName(Context context) {
        return getValueForKey(context, "currency_name");
    }

    public static void setCurrencyName(String currencyName) {
        setValueForKey(AppClass.getContext(), "currency_name", currencyName);
    }

    public static String getCountryOfRedes(Context context) {
        return getValueForKey(context, "country_of_residence");
    }

    public static String getNationality(Context context) {
        return getValueForKey(context, "nationality");
    }

    public static String getFirstName(Context context) {
        return getValueForKey(context, "first_name");
    }

    public static String getLastName(Context context) {
        return getValueForKey(context, "last_name");
    }

    public static String getUserEmail(Context context) {
        return getValueForKey(context, "email");
    }

    public static String getDoNotEmailThirdParties(Context context) {
        return getValueForKey(context, "do_not_email_third_parties");
    }

    public static String getDoNotEmail(Context context) {
        return getValueForKey(context, "do_not_email");
    }

    public static String getSendNotifications(Context context) {
        return getValueForKey(context, "push_notifications");
    }

    public static String getSmsPromotions(Context context) {
        return getValueForKey(context, "sms_promotions");
    }

    public static String getDOB(Context context) {
        return getValueForKey(context, "date_of_birth");
    }

    public static String getMemberType(Context context) {
        return getValueForKey(context, "member_type");
    }

    public static String getMemberExpiray(Context context) {
        return getValueForKey(context, "member_expiry");
    }

    public static String getAffiliatedCode(Context context) {
        return getValueForKey(context, "affiliated_code");
    }
}
