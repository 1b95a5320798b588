package com.zalmefen.connect.common;

public class BuildVariantsConstants {

    /**
     * Lets the stored "prefix" settings point the app at another server (WebservicesLinks).
     */
    public static final boolean IS_PREFIX_CHANGE_ENABLED = true;
}
