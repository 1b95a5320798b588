package com.zalmefen.connect.utils;

import android.content.Context;

import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.CountryItemModel;

import java.util.List;

/**
 * Loads the countries list and hands the listener its "nationalities" (null when the answer cannot
 * be read). A failed call does not reach the listener.
 */
public class NationalityLoadingController {

    public interface OnNationalitiesLoadedListener {
        void onNationalitiesLoaded(List<CountryItemModel> nationalities);
    }

    public NationalityLoadingController(Context context, final OnNationalitiesLoadedListener listener) {
        ApisRequestManager.getCountries(context, new VolleyRequestListener() {
            @Override
            public void requestCompleted(String responce) {
                listener.onNationalitiesLoaded(CountriesLoadingController.parseList(responce, "nationalities"));
            }
        });
    }
}
