package com.zalmefen.connect.comunicationutils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalmefen.frqentertainer.AppClass;

public class EUtils {

    /**
     * The app's version name from its package info, "" when it cannot be read.
     */
    public static String getVersionName() {
        try {
            Context context = AppClass.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
