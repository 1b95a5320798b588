package com.zalmefen.connect.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.CountryItemModel;

import java.util.List;

/**
 * Loads the countries list and hands the listener its "countries" (null when the answer cannot be
 * read). A failed call does not reach the listener.
 */
public class CountriesLoadingController {

    public interface OnCountriesLoadedListener {
        void onCountriesLoaded(List<CountryItemModel> countries);
    }

    public CountriesLoadingController(Context context, final OnCountriesLoadedListener listener) {
        ApisRequestManager.getCountries(context, new VolleyRequestListener() {
            @Override
            public void requestCompleted(String responce) {
                listener.onCountriesLoaded(parseList(responce, "countries"));
            }
        });
    }

    /**
     * The array under data.key of a countries answer, as CountryItemModels.
     */
    static List<CountryItemModel> parseList(String body, String key) {
        try {
            return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get(key),
                    new TypeToken<List<CountryItemModel>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
