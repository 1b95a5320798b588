package com.zalmefen.connect.wlutils;

import com.zalmefen.frqentertainer.R;

import java.util.Arrays;
import java.util.List;

/**
 * Intent actions, database names and keys for this whitelabel build. Renaming a database or key
 * here makes the app look under the new name, and data stored under the old one is no longer
 * found. KEY_BOX_PATTERN_VALIDATION is built from the two sizes and reads "3,3,3". LANGUAGES_CODES
 * is not final and Arrays.asList gives a fixed-size list, so add or remove on it throws
 * UnsupportedOperationException.
 */
public class WLCompanyConstants {


    /**
     * Intent action for saving updates
     */
    public static final String        UPDATE_SAVING_INTENT         = "fml_update_saving_intent";

    /**
     * This is for smiles update
     */
    public static final String        UPDATE_SMILES_INTENT         = "fml_update_smiles_intent";
    /**
     * This is for refresh home action, call to update view
     */
    public static final String        HOME_REFRESH_ACTION          = "fml_refresh_home";

    /**
     * GTM property id.
     */
    public static final String        GTM_PROPERTY_ID              = "";

    /**
     * Broadcast sent after in-app sync completes
     */
    public static final String        IN_SYNC_COMPLETE             = "in_app_sync_complete_fml";

    /**
     * Version of the whitelabel validation config.
     */
    public static final String        VALIDATION_CONFIG_VERSION    = "1";

    /**
     * Extend user should be true. Meaning they have paid amount and key before. Extend user: Has paid the amount.
     */
    public static final String        IS_KEY_INVALID_AND_USER_EXIST = "01";

    /**
     * New user should be true without key, Meaning they do not have anything
     */
    public static final String        IS_KEY_INVALID               = "00";

    /**
     * These variable is for restriction logic for user,
     * In case of new key, user needs to pay, meaning this is for new user, but not an extend one
     */
    public static final String        USER_ALREADY_EXISTS          = "11";

    /**
     * New mobile entry, means we dont have any such number in bd
     */
    public static final String        IS_NEW_USER                  = "10";

    /**
     * This is for max alphabet pattern count, dont change this values
     */
    public static final  int         KEY_BOX_COUNT_VALIDATION      = 3;

    /**
     * This is for pattern separate length, dont change this values
     */
    public static final  int         KEY_BOX_LENGTH_VALIDATION     = 3;

    /**
     * This is for alphabet binary pattern, dont change this values
     */
    public static final String        KEY_BOX_PATTERN_VALIDATION   = KEY_BOX_LENGTH_VALIDATION + "," + KEY_BOX_COUNT_VALIDATION + "," + KEY_BOX_LENGTH_VALIDATION;

    /**
     * Whitelabel main logo name. <br/>
     * Must be same name as in drawable folder
     */
    public static final  String HEADER_LOGO_IMAGE_NAME                 = "horizontal_logo";

    /**
     * App Database name
     */
    public static final  String APP_DATABASE_NAME                      = "fml_App_Database.db";

    /**
     * This is for home without tiles in bg_tall.
     */
    public static final  String HOME_BG_NO_TILES_TALL                  = "assets://home_bg_tall.png";

    /**
     * This is for home with tiles in bg_small.
     */
    public static final  String HOME_BG_WITH_TILES_SMALL               = "assets://home_bg_small.png";

    /**
     * Messaging database name
     */
    public static final  String MESSAGING_DATABASE_NAME                = "fml_messaging_db";

    /**
     * Broadcast action for messages
     */
    public static final  String BROADCAST_ENTITY_MESSAGE               = "com.zalmefen.fml";

    /**
     * Broadcast actions for outlets and merchants updates
     */
    public static final  String BROADCAST_ENTITY_OUTLETS_UPDATE        = "com.zalmefen.fml.outlets";
    /**
     * Senders and receivers match on this exact action text, so both sides should use the constant
     * rather than a copy of the string.
     */
    public static final  String BROADCAST_ENTITY_MERCHENT_UPDATE       = "com.zalmefen.fml.merchent.update";

    /**
     * Analytics database name.
     */
    public static final String  MONGO_ANLYTICS_DATABASE_NAME           = "fml_Analytics.db";

    /**
     * Key for push notification data
     */
    public static final String  PUSH_NOTIFICATION_DATA                 = "push_notification_data_fml";

    /**
     * Tag used for this build's log output.
     */
    public static final String  TAG                                    = "FML";

    /**
     * This is to change cuckoo setting screen image
     */
    public static final int     CUCKOO_HEADER_IMAGE_RES         = R.drawable.template_entertainer_horizontal_logo;
    /**
     * This is to change cuckoo splash image
     */
    public static final int     CUCKOO_SPLASH_IMAGE_RES         = R.drawable.template_entertainer_logo_splash;
    /**
     * Interval in miliseconds
     */
    public static final int     CUCKOO_SPLASH_INTERVAL          = 1000;

    /**
     * List of language codes supported in app
     */
    public static List<String> LANGUAGES_CODES                       = Arrays.asList("en", "ar");

}
