/*
 * Builds and sends the app's server requests through Volley. Each public method builds a parameter
 * map with params, then passes the URL, that map and an optional response class to call. call puts
 * the map into the query string for GET and leaves it as form fields for other methods. It reports
 * requestStarted, queues the request on the app-wide queue, and its callbacks parse bodies with
 * one shared Gson.
 */
package com.zalmefen.connect.comunicationutils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.connect.models.ModelResendEmailApiResponse;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.models.SendOtpApiResponse;
import com.zalmefen.connect.models.UpdatePhoneApiResponse;
import com.zalmefen.connect.models.VerifyOtpApiResponse;
import com.zalmefen.connect.passwordsecurity.models.passwordrules.ModelPasswordRules;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.frqentertainer.AppClass;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's API calls. Each sends the language and, when signed in, the user id and session token;
 * a 2xx body goes to requestCompleted (as the model given, or raw), an error with a body to
 * requestEndedWithErrorResponce, any other failure to requestEndedWithError.
 */
public class ApisRequestManager {

    /**
     * A single Gson is shared by every request; it keeps no per-request state.
     */
    private static final Gson gson = new Gson();

    /**
     * keyValues are read as alternating name and value: ("email", "a@b", "phone", null) adds only
     * email. With an odd count the last name is dropped, because the loop needs i + 1 in range.
     */
    private static Map<String, String> params(Context context, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("language", AppPreferences.getSystemLanguage(context));
        for (String key : new String[]{"user_id", "session_token"}) {
            String value = LoginUserInfo.getValueForKey(context, key);
            // Missing or empty credentials are left out, so a signed-out call carries only the
            // language and the caller's own fields.
            if (!TextUtils.isEmpty(value)) params.put(key, value);
        }
        // Null values are left out (Volley refuses them).
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Caller pairs are added after the credentials, so a repeated key, including
            // "user_id", replaces the earlier value.
            if (keyValues[i + 1] != null) params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static String flag(boolean value) {
        // Booleans go to the server as "1" or "0".
        return value ? "1" : "0";
    }

    /**
     * model null: the raw body goes to requestCompleted(String).
     */
    private static void call(int method, String url, final Map<String, String> params, final Class<?> model,
                             final VolleyRequestListener listener) {
        // Volley sends getParams only as the body of POST and PUT requests, so for GET the map is
        // moved into the URL; without this a GET would carry no parameters.
        if (method == Request.Method.GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // appendQueryParameter encodes each key and value, so spaces or "&" in a value
                // cannot break the query.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        // Called on the caller's thread before the request is even queued, so it always comes
        // before any result callback.
        listener.requestStarted();
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                // With no model class, the body is passed on untouched through the String
                // overload.
                if (model == null) {
                    listener.requestCompleted(body);
                    return;
                }
                Object parsed;
                try {
                    // A body that does not fit the model throws here and is reported as a
                    // ParseError through requestEndedWithError, never through requestCompleted.
                    parsed = gson.fromJson(body, model);
                } catch (Exception e) {
                    listener.requestEndedWithError(new ParseError(e));
                    return;
                }
                // The parsed model is passed as Object, so listeners receive it in
                // requestCompleted(Object) and must cast it to the class they asked for.
                listener.requestCompleted(parsed);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure that has a non-empty body, such as a 4xx with a JSON message, is
                // treated as a server answer. A timeout or lost connection has no networkResponse
                // and goes to requestEndedWithError.
                if (error.networkResponse != null && error.networkResponse.data != null
                        && error.networkResponse.data.length > 0) {
                    ModelErrorResponce errorResponce = null;
                    try {
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        errorResponce = gson.fromJson(new String(error.networkResponse.data, Charset.forName("UTF-8")),
                                ModelErrorResponce.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When parsing fails, errorResponce stays null and null is what the listener
                    // receives, so listeners must handle a null model.
                    listener.requestEndedWithErrorResponce(errorResponce);
                } else {
                    listener.requestEndedWithError(error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built by params; for POST, Volley form-encodes it as the body.
                return params;
            }
        };
        // Requests share the app-wide queue from AppClass, so they run alongside all other calls.
        AppClass.getVolleyRequestQueue().add(request);
    }

    public static void doResendEmailApiCall(Context context, String email, VolleyRequestListener listener) {
        call(Request.Method.POST, WebservicesLinks.getResendEmailLink(), params(context, "email", email),
                ModelResendEmailApiResponse.class, listener);
    }

    public static void doResetPassCall(Context context, String email, VolleyRequestListener listener) {
        // No model class is given, so the reset reply reaches requestCompleted(String) as raw
        // text.
        call(Request.Method.POST, WebservicesLinks.getResetPassword(), params(context, "email", email), null, listener);
    }

    /**
     * email and deviceInstallToken are sent only when not null.
     */
    public static void doDirectLoginCall(Context context, String forceLogin, String email, String phone, String password,
                                         String vipKey, String deviceInstallToken, String captchaToken,
                                         VolleyRequestListener listener) {
        // Every argument goes through params, so any null argument, not only email and the install
        // token, is left out of the form.
        call(Request.Method.POST, WebservicesLinks.getLoginLink(), params(context, "force_login", forceLogin,
                "email", email, "phone", phone, "password", password, "vip_key", vipKey,
                "device_install_token", deviceInstallToken, "captcha_token", captchaToken),
                ModelLoginResponse.class, listener);
    }

    public static void sendOtp(Context context, String countryCode, String phone, String captchaToken,
                               VolleyRequestListener listener) {
        call(Request.Method.POST, WebservicesLinks.getSendOtpLink(), params(context, "country_code", countryCode,
                "phone", phone, "captcha_token", captchaToken), SendOtpApiResponse.class, listener);
    }

    public static void verifyOtp(Context context, String countryCode, String phone, String otp, String captchaToken,
                                 VolleyRequestListener listener) {
        call(Request.Method.POST, WebservicesLinks.getVerifyOtpLink(), params(context, "country_code", countryCode,
                "phone", phone, "otp", otp, "captcha_token", captchaToken), VerifyOtpApiResponse.class, listener);
    }

    public static void updatePhone(Context context, String countryCode, String phone, String otp, String captchaToken,
                                   VolleyRequestListener listener) {
        call(Request.Method.POST, WebservicesLinks.getUpdatePhoneLink(), params(context, "country_code", countryCode,
                "phone", phone, "otp", otp, "captcha_token", captchaToken), UpdatePhoneApiResponse.class, listener);
    }

    public static void doRulesApiCall(Context context, VolleyRequestListener listener) {
        // A GET, so the language, user id and session token travel in the query string.
        call(Request.Method.GET, WebservicesLinks.getRulesLink(), params(context), ModelPasswordRules.class, listener);
    }

    /**
     * homeAddress and workAddress, like the other texts, are sent only when not null.
     */
    public static void updateUserMyInfo(Context context, String currency, String mobile, String countryOfResidence,
                                        String dateOfBirth, String nationality, String homeAddress, String workAddress,
                                        boolean pushNotifications, boolean email, boolean emailThirdParties,
                                        boolean smsPromotions, String affiliatedCode, VolleyRequestListener listener) {
        // The stored user id is part of the path and is also sent again as a field. The flags keep
        // the preference names: email true sends do_not_email=1, which is the key
        // LoginUserInfo.getDoNotEmail reads.
        call(Request.Method.POST, WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getValueForKey(context, "user_id")),
                params(context, "currency", currency, "mobile_phone", mobile, "country_of_residence", countryOfResidence,
                        "date_of_birth", dateOfBirth, "nationality", nationality, "home_address", homeAddress,
                        "work_address", workAddress, "push_notifications", flag(pushNotifications),
                        "do_not_email", flag(email), "do_not_email_third_parties", flag(emailThirdParties),
                        "sms_promotions", flag(smsPromotions),
                        "affiliated_code", affiliatedCode), null, listener);
    }

    public static void makeVipkeyCall(Context context, boolean isCheersDateAccepted, String vipKey,
                                      VolleyRequestListener listener) {
        // The acceptance flag is sent as "1" or "0".
        call(Request.Method.POST, WebservicesLinks.getVIPValidate(), params(context, "vip_key", vipKey,
                "is_cheers_date_accepted", flag(isCheersDateAccepted)), ModelVipKeyApiResult.class, listener);
    }

    public static void getCountries(Context context, VolleyRequestListener listener) {
        // No model class, so the country list arrives as raw text.
        call(Request.Method.GET, WebservicesLinks.getCountries(), params(context), null, listener);
    }

    public static void getPlayerProfile(Context context, VolleyRequestListener listener) {
        // The profile also arrives raw; the listener parses it.
        call(Request.Method.GET, WebservicesLinks.getPlayerProfile(), params(context), null, listener);
    }

    public static void getHomeInfo(Context context, VolleyRequestListener listener) {
        call(Request.Method.GET, WebservicesLinks.getHomeInfoLink(), params(context), ModelHomeScreenInfo.class, listener);
    }

    public static void doWalletRedemption(Context context, int outletId, String amount, VolleyRequestListener listener) {
        // outletId is sent as decimal text; amount is sent exactly as the caller wrote it.
        call(Request.Method.POST, WebservicesLinks.getWalletRedemptionLink(), params(context,
                "outlet_id", String.valueOf(outletId), "amount", amount), null, listener);
    }

    /**
     * The products page for the signed-in user, in the app's language.
     */
    public static String getProductsListUrl() {
        Context context = AppClass.getContext();
        // A missing id becomes empty text so the parameter is still present:
        // "...?user_id=&language=...".
        String userId = LoginUserInfo.getValueForKey(context, "user_id");
        // Unlike params, this link carries the id and language but never the session token.
        return Uri.parse(WebservicesLinks.getProducts()).buildUpon()
                .appendQueryParameter("user_id", userId == null ? "" : userId)
                .appendQueryParameter("language", AppPreferences.getSystemLanguage(context))
                .build().toString();
    }
}
