package com.zalmefen.connect.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalmefen.connect.wlutils.WLCompanyConstants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Colour, image, validation and broadcast helpers.
 */
public class EntertainerStaticMethods {

    public static void tintDrawableToColor(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be missing); black when it cannot be read.
     */
    public static int getParsedColor(String color) {
        return getParsedColor(color, Color.BLACK);
    }

    /**
     * Like getParsedColor(String), with the given colour when the text cannot be read.
     */
    public static int getParsedColor(String color, int fallback) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static void loadSingleImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions().build());
    }

    /**
     * Decodes in ARGB_8888, keeping transparency and full colour.
     */
    public static void loadSingleARGBImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions().bitmapConfig(Bitmap.Config.ARGB_8888).build());
    }

    private static DisplayImageOptions.Builder imageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    /**
     * True when the regex is found anywhere in the password; false for a null password or rule.
     */
    public static boolean isPasswordValid(String password, String regex) {
        return password != null && regex != null && Pattern.compile(regex).matcher(password).find();
    }

    public static void sendBroadcastForHomeRefresh(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(WLCompanyConstants.HOME_REFRESH_ACTION));
    }

    /**
     * Grouped, with up to two decimals: 1500 gives "1,500" and 12.5 gives "12.5".
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(amount);
    }
}
