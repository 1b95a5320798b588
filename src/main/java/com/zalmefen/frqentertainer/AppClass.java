/*
 * Application subclass that publishes itself and its context through static getters and prepares
 * shared services in onCreate. It builds two shared Volley queues, one over CustomHurlStack with a
 * TLSSocketFactory and one with Volley's default stack. It then sets up fonts, GTM, the image
 * loader, Branch, Appboy, map metadata and Adjust. Device language is mapped to a stored code in
 * AppPreferences, mostly on short-lived background threads; Chinese also switches the app
 * Resources locale on the main thread. A lifecycle callback counts started activities so that the
 * analytics session starts when the first one becomes visible.
 */
package com.zalmefen.frqentertainer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.engagement.EngagementSdk;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.CustomHurlStack;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.TLSSocketFactory;
import com.zalmefen.connect.utils.TypefaceUtil;
import com.zalmefen.connect.utils.UILImageDecoder;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import io.branch.referral.Branch;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLSocketFactory;

public class AppClass extends Application {

    /**
     * Shared queue over CustomHurlStack; built in onCreate and rebuilt by its getter only if it is
     * still null.
     */
    private static RequestQueue volleyRequestQueue;
    /**
     * Shared queue using Volley's default network stack, with no custom socket factory.
     */
    private static RequestQueue volleyRequestQueueNonSSLClient;
    private static AppClass appClassInstance;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * Started minus stopped activities; going from 0 to 1 marks the app coming to the foreground.
     */
    private int currentNoOfActivities = 0;

    /**
     * Switches the app's shared Resources to the "zh" locale on the main thread. Called from the
     * background threads started by setLanguage and setLanguageOnStart, it posts itself there.
     */
    private static void changeLocaleToZH() {
        // Off the main thread, the method re-posts itself to the main looper and returns; the
        // posted run passes this check and applies the change.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(AppClass::changeLocaleToZH);
            return;
        }
        try {
            Resources res = getContext().getResources();
            // Change locale settings in the app.
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            // Configuration.setLocale exists from API 17; older devices assign the public locale
            // field instead.
            if (Build.VERSION.SDK_INT >= 17) {
                conf.setLocale(new Locale("zh"));
            } else
                conf.locale = new Locale("zh");

            // Only the application Resources from getContext() are updated; activities already
            // created keep their own configuration.
            res.updateConfiguration(conf, dm);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs synchronously and matches by substring on the language code, e.g. "zh" stores "cn", and
     * any unmatched code stores "en". It stores the code only; it sets no change flag and does not
     * call changeLocaleToZH.
     */
    public static void checkSystemLanguage() {
        String currentLanguage = Locale.getDefault().getLanguage();

        if (currentLanguage.contains("el")) {
            AppPreferences.setSystemLanguage(getContext(), "el");
        } else if (currentLanguage.contains("ar")) {
            AppPreferences.setSystemLanguage(getContext(), "ar");
        } else if (currentLanguage.contains("cn") || currentLanguage.contains("zh")) {
            AppPreferences.setSystemLanguage(getContext(), "cn");
        } else {
            AppPreferences.setSystemLanguage(getContext(), "en");
        }

    }

    /**
     * Same body as setLanguageOnStart: on a new thread it compares the device language with the
     * stored code, sets the language-change flag, stores the new code and switches Resources to
     * "zh" for Chinese. Example: stored "en", device "ar" gives flag true and stored "ar".
     */
    public static void checkSystemLanguageOnMerchantDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentLanguage = Locale.getDefault().getLanguage();

                    if (currentLanguage.contains("el")) {
                        // If getSystemLanguage returns null, equalsIgnoreCase throws; the catch
                        // below only prints it, so neither the flag nor the code is written.
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("el")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "el");
                    } else if (currentLanguage.contains("ar")) {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("ar")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "ar");
                    } else if (currentLanguage.contains("cn") || currentLanguage.contains("zh")) {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("cn")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "cn");
                        changeLocaleToZH();
                    } else {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("en")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "en");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    public static Context getContext() {

        // Null until onCreate assigns it, so calls made before onCreate get null.
        return appContext;
    }

    private static Context appContext;

    /**
     * Synchronization covers only this read; the field is written in onCreate without a lock.
     */
    public static synchronized AppClass getInstance() {

        return appClassInstance;
    }


    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate and the SDK setup it runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before setVolleyRequestQues, which reads getContext() to build the queue.
        appContext = this;
        appClassInstance = this;
        setVolleyRequestQues();
        setVolleyRequestQuesNonSSLClient();

        // Hermes messaging starts only when the white-label flag is on; its URL comes from
        // CLibController for "production".
        if(WLAppConfigurations.IS_HERMES_ENABLED) {
            EngagementSdk.sdkInitialize(this, CLibController.getInstance().getMessagingUrl("production"));
        }
        setUpFont();
        GTMController.setupGTM(this);
        initImageLoader(this);
        // Starts a background thread; onCreate goes on without waiting, so the stored language may
        // not be updated yet when the first activity starts.
        setLanguageOnStart();
        registerActivityLifecycle();
        setupBranchIO();
        // A Hermes user is registered only when a user_id was saved by an earlier login.
        if (LoginUserInfo.getValueForKey(this, "user_id", null) != null) {
            EntertainerConstants.registerHermesUser();
        }
        // Appboy
        AppBoyController.initSdk(this);
        setMapMetaData();
        setUpAdjustSDK();
    }

    @Override
    public void onTerminate() {
        // Removes the callback registered in registerActivityLifecycle; the null check covers a
        // run where onCreate never registered it.
        if (activityLifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        super.onTerminate();
    }

    public static RequestQueue getVolleyRequestQueue() {
        if (volleyRequestQueue == null) {
            setVolleyRequestQues();
        }
        return volleyRequestQueue;
    }

    private static void setVolleyRequestQues() {
        // pinnedSSLSocketFactory returns null when TLSSocketFactory construction throws, and that
        // null is passed on to CustomHurlStack.
        volleyRequestQueue = Volley.newRequestQueue(getContext(), new CustomHurlStack(null, pinnedSSLSocketFactory()));
        // VolleyLog.DEBUG is a global static, so both queue builders set it to false.
        VolleyLog.DEBUG = false;
    }

    public static RequestQueue getVolleyRequestQueueNonSSLClient() {
        if (volleyRequestQueueNonSSLClient == null) {
            setVolleyRequestQuesNonSSLClient();
        }
        return volleyRequestQueueNonSSLClient;
    }

    private static void setVolleyRequestQuesNonSSLClient() {
        volleyRequestQueueNonSSLClient = Volley.newRequestQueue(getContext());
        VolleyLog.DEBUG = false;
    }


    public static void updateAnalyticsSession() {
        // Uses appContext directly, so it depends on onCreate having run.
        AnalyticsEventHandler.onUpdateSession(appContext);
    }

    /**
     * Like checkSystemLanguage but on a new thread, and it also switches Resources to "zh" for
     * Chinese; it leaves the language-change flag untouched.
     */
    public static void setLanguage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentLanguage = Locale.getDefault().getLanguage();

                    if (currentLanguage.contains("el")) {
                        AppPreferences.setSystemLanguage(getContext(), "el");
                    } else if (currentLanguage.contains("ar")) {
                        AppPreferences.setSystemLanguage(getContext(), "ar");
                    } else if (currentLanguage.contains("cn") || currentLanguage.contains("zh")) {
                        AppPreferences.setSystemLanguage(getContext(), "cn");
                        changeLocaleToZH();
                    } else {
                        AppPreferences.setSystemLanguage(getContext(), "en");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Called from onCreate. It records whether the device language differs from the stored code
     * before overwriting that code, so later screens can tell the language changed.
     */
    public static void setLanguageOnStart() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String currentLanguage = Locale.getDefault().getLanguage();

                    if (currentLanguage.contains("el")) {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("el")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "el");
                    } else if (currentLanguage.contains("ar")) {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("ar")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "ar");
                    } else if (currentLanguage.contains("cn") || currentLanguage.contains("zh")) {

                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("cn")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "cn");
                        changeLocaleToZH();
                    } else {
                        if (AppPreferences.getSystemLanguage(getContext()).equalsIgnoreCase("en")) {
                            AppPreferences.setIsLanguageChange(getContext(), false);
                        } else {

                            AppPreferences.setIsLanguageChange(getContext(), true);
                        }
                        AppPreferences.setSystemLanguage(getContext(), "en");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    public static void initImageLoader(Context context) {
        try {
            // Up to 20 loader threads at priority 4, tasks in FIFO order, disk cache files named
            // by MD5, one cached size per image in memory, and decoding through UILImageDecoder.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(4).denyCacheImageMultipleSizesInMemory().threadPoolSize(20).discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).imageDecoder(new UILImageDecoder(false)).writeDebugLogs().build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            // Any failure while building or initializing the loader is only printed, so startup
            // continues.
            e.printStackTrace();
        }
    }

    private void setUpAdjustSDK() {
        // The token and production environment are given to AdjustConfig together; Adjust.onCreate
        // starts the SDK with verbose logging and lets it send while the app is in the background.
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setSendInBackground(true);
        Adjust.onCreate(config);
    }

    private void registerActivityLifecycle() {
        activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Do nothing.
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Lifecycle callbacks run on the main thread, so the counter is updated from one
                // thread only.
                currentNoOfActivities++;
                if (currentNoOfActivities == 1) {
                    // The session starts only on the change from 0 to 1, so moving between
                    // activities does not start another session.
                    AnalyticsEventHandler.onStartSession(appContext);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Do nothing.
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Do nothing.
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the count is lowered here; nothing is sent when it reaches 0.
                currentNoOfActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // Do nothing.
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Do nothing.
            }
        };

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private void setUpFont() {
        try {
            // Replaces each typeface family by name with a bundled font: MONOSPACE gets weight
            // 300, DEFAULT and SANS_SERIF get 500, SERIF gets 700.
            TypefaceUtil.setDefaultFont(this, "MONOSPACE", "fonts/MuseoSans_300.otf");
            TypefaceUtil.setDefaultFont(this, "DEFAULT", "fonts/MuseoSans_500.otf");
            TypefaceUtil.setDefaultFont(this, "SERIF", "fonts/MuseoSans_700.otf");
            TypefaceUtil.setDefaultFont(this, "SANS_SERIF", "fonts/MuseoSans_500.otf");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null if TLSSocketFactory throws KeyManagementException or NoSuchAlgorithmException;
     * the exception is only printed.
     */
    private static SSLSocketFactory pinnedSSLSocketFactory() {
        try {
            return new TLSSocketFactory();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void setupBranchIO() {
        if(WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED) {
            // Runs only when the Branch flag in WLAppConfigurations is on.
            Branch.getAutoInstance(this);
        }
    }

    private void setMapMetaData() {
        try {
            // Writes the map key from CLibController under the Google Maps API key name into the
            // metaData Bundle of the ApplicationInfo just fetched.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            ai.metaData.putString("com.google.android.geo.API_KEY", CLibController.getInstance().getGMKey("production"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
