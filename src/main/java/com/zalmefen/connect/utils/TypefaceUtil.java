package com.zalmefen.connect.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (e.g. "SERIF") with a font from the assets.
 */
public class TypefaceUtil {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetPath)
            throws NoSuchFieldException, IllegalAccessException {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
        field.setAccessible(true);
        field.set(null, typeface);
    }
}
