/*
 * The request starts in the constructor, so creating the object is what triggers the load. Each of
 * the three handled outcomes hands the listener a list, never null. On success that list holds the
 * parsed codes; both error callbacks and a failed parse give an empty list.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.credentials.otp.model.CountryCodeModel;
import com.zalmefen.connect.credentials.otp.model.CountryResponse;
import com.zalmefen.connect.models.CountryCodeItemModel;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the countries' dialling codes and hands the listener those whose short name is in
 * WLAppConfigurations.DEFAULT_OTP_ENABLED_COUNTRY_CODES, in that order. A failed call gives an
 * empty list.
 */
public class CountriesCodesLoadingController {

    public interface OnCountriesCodesLoadedListener {
        void onCountriesCodesLoaded(List<CountryCodeItemModel> countriesCodes);
    }

    public CountriesCodesLoadingController(Context context, final OnCountriesCodesLoadedListener listener) {
        ApisRequestManager.getCountries(context, new VolleyRequestListener() {
            @Override
            public void requestCompleted(String responce) {
                listener.onCountriesCodesLoaded(parse(responce));
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                listener.onCountriesCodesLoaded(new ArrayList<CountryCodeItemModel>());
            }

            @Override
            public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                listener.onCountriesCodesLoaded(new ArrayList<CountryCodeItemModel>());
            }
        });
    }

    /**
     * Walks the configured short names in their order and takes the first country matching each
     * one. The result therefore follows the configuration, not the answer. Example: with "AE,SA"
     * and an answer listing SA before AE, the result is AE then SA. A name with no match is
     * skipped.
     */
    private static List<CountryCodeItemModel> parse(String body) {
        List<CountryCodeItemModel> codes = new ArrayList<>();
        try {
            List<CountryCodeModel> all = new Gson().fromJson(body, CountryResponse.class).getData().getCountriesMsisdnCc();
            // split keeps spaces, so " SA" in "AE, SA" would match no country.
            for (String shortName : WLAppConfigurations.DEFAULT_OTP_ENABLED_COUNTRY_CODES.split(",")) {
                for (CountryCodeModel country : all) {
                    if (shortName.equals(country.getShortName())) {
                        codes.add(new CountryCodeItemModel(country.getName(), country.getDialCode(), country.getShortName()));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return codes;
    }
}
