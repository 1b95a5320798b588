package com.zalmefen.connect.wlutils;

/**
 * This is the class to configure In App feature's enable/disable
 */
public class WLAppConfigurations {

    /**
     * This variable is to set extend user app configuration
     */
    public static final boolean EXISTING_USER_WITHOUT_KEYVALIDATION  = true;
    /**
     * This variable to enable or disable smile feature.
     */
    public static final  boolean IS_SMILE_ENABLED                    = false;

    /**
     * This variable to enable or disable ping feature
     */
    public static final  boolean IS_PING_OPTION_ENABLED              = false;

    /**
     * This variable to enable or disable purchase history feature.
     */
    public static final boolean  IS_PURCHASE_HISTORY_ENABLED         = false;

    /**
     * This variable is the whitelabel company name.
     */
    public static final String   WL_COMPANY                          = "FRQ";

    /**
     * Always true here. A primitive static final boolean with a constant value is inlined into
     * classes that read it, so changing it means rebuilding every class that uses it.
     */
    public static final boolean     IS_WL_APP = true;

    /**
     * This variable is main company name.
     */
    public static final  String  COMPANY_NAME                        = "FRQ";

    /**
     * This variable if to turn on/off App key option in menu and home page shortcut link.
     */
    public static final boolean  IS_NEW_KEY_ENABLED                  = false;

    /**
     * This variable if enable, then the app will not launch if device is rooted. <br/>
     * User must disabled it for development
     */
    public static final Boolean  IS_ROOTED_DEVICE_BLOCKED              = true;

    /**
     * This variable is used to enabled/disable nearby live offer feature
     */
    public static final  boolean IS_LIVE_OFFER_ENABLED               = true;

    /**
     * This variable is to on/off sharing feature.
     */
    public static final  boolean IS_SHARING_ENABLED                  = false;

    /**
     * This feature on/off the existing user flow.
     */
    public static final  boolean IS_EXITING_USER_FLOW_ENABLE         = false;

    /**
     * This is to enable captcha verification.
     */
    public static final Boolean DEFAULT_CAPTCHA_VERIFICATION_ENABLED = false;

    /**
     * Whether demographics are enabled or not.
     */
    public static final Boolean DEFAULT_DEMOGRAPHICS_ENABLED         = false;

    /**
     * Whether demographics can be called or not.
     */
    public static final Boolean DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED = false;

    /**
     * Whether GTM is enabled or not.
     */
    public static final Boolean IS_GTM_ENABLED                       = false;

    /**
     * This feature is disabled, dont toggle its value
     */
    public static final boolean  IS_INVITE_ENABLED                   = false;

    /**
     * Boxed Boolean, unlike the primitive flags, so it is not inlined as a constant. It unboxes
     * when tested in an if, but == against another Boolean object compares references.
     */
    public static final  Boolean         IS_NON_MUSLIM               = true;

    /**
     * Whether OTP verification is enabled or not.
     */
    public static final boolean   IS_OTP_ENABLE                      = true;

    /**
     * Country codes that has support for OTP verification
     */
    public static final String    DEFAULT_OTP_ENABLED_COUNTRY_CODES  = "AE,EG,QA";

    /**
     * This flag is use to on app flayer SDK
     */
    public static final Boolean   IS_APP_FLAYER_ENABLED              = false;

    /**
     * Boxed Boolean, false in this configuration.
     */
    public static final Boolean   IS_FIREBASE_ANAYLTICS_ENABLED      = false;

    /**
     * Whether offer tags are shown or not.
     */
    public static final boolean  IS_OFFER_TAG_ENABLE                 = true;

    /**
     * Whether trip advisor is enabled or not.
     */
    public static final  boolean         IS_TRIP_ADVISER_ENABLED     = false;
    /**
     * If buy tab is shown in bottom bar.
     */
    public static final Boolean          IS_BUY_TAB_ENABLED          = false;

    /**
     * If notification tab is shown in bottom bar.
     */
    public static final Boolean          IS_NOTIFICATION_TAB_ENABLED = true;
    /**
     * If hermes is enabled on app
     */
    public static final Boolean          IS_HERMES_ENABLED           = false;

    /**
     * Whether appboy is enabled or not.
     */
    public static final Boolean          IS_APPBOY_ENABLED           = true;


    /**
     * This is for static background on home screen.
     */
    public static final Boolean IS_STATIC_HOME_BG_ENABLED            = true;

    /**
     * Whether welcome text is shown on home screen or not.
     */
    public static final Boolean IS_HOME_WELCOME_TEXT_ENABLED         = true;

    /**
     * Whether home category WL logo is shown or not.
     * This is on featured deal screen, category v tiles
     */
    public static final Boolean IS_HAS_HOME_CATEGORY_WL_LOGO         = true;

    /**
     * Whether Home screen WL logo is shown or not.
     * This is on home screen
     */

    public static final Boolean IS_HAS_HOME_WL_LOGO         = false;

    /**
     * Whether Branch is set up, used for detecting the initial key.
     */
    public static final Boolean IS_BRANCH_IO_VIPKEY_ENABLED          = true;

    /**
     * Whether live chat is enabled or not
     */
    public static final Boolean DEFAULT_LIVE_CHAT_ENABLED            = false;

    /**
     * This feature enables the demographic question wizard, e.g age, marital status, etc.
     */
    public static final Boolean   IS_DEMOGRAPHIC_WIZARD_ENABLE       = true;

    /**
     * This feature enables the user to confirm their email
     */
    public static final Boolean   IS_CONFIRM_EMAIL_ENABLE            = true;

    /**
     * Make it true, if app requires SSL pinning.
     */
    public static final  Boolean  IS_SSL_PINNING                     = IS_ROOTED_DEVICE_BLOCKED;
    /**
     * Dont use this PLEASE
     */
    public static final  boolean IS_KEY_VALIDATION_ENABLED           = false;

    /**
     * This variable is make it true, if gamification is on
     */
    public static final boolean IS_GAMIFICATION_ON  = false;

    /**
     * Primitive flag, false in this configuration.
     */
    public static final boolean IS_SHUKRAN_CODE_ENABLED       = false;

    /**
     * Enable getaways
     */
    public static final Boolean IS_GETAWAYS_ENABLED       = false;

    /**
     * Whether cuckoo is enabled or not
     */
    public static final Boolean DEFAULT_CUCKOO_ENABLED       = false;

    /**
     * Boxed Boolean, false here. Like the other boxed flags, it is read through unboxing wherever
     * it is tested.
     */
    public static final Boolean IS_HAS_AMAZON_REDIRECTION = false;
    
    /**
     * This and the next two flags are primitive constants set to false, so the compiler can drop
     * code guarded only by them.
     */
    public static final boolean IS_FRIEND_SECTION_ENABLED = false;

    public static final boolean IS_VIP_KEY_ENABLED = false;

    public static final boolean IS_SOCIAL_LOGIN_ENABLED = false;
}
